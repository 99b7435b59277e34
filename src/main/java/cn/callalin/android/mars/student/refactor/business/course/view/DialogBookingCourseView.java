/*
 * Content view for the booking dialog, inflated from dialog_booking_course. After inflation it
 * caches a name input, phone and remind labels, a confirm label, a container, two list sub-views
 * and a radio group with two buttons. It exposes each through a getter. Which parts show, and what
 * happens on confirm, is decided by the code that uses these getters.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DialogBookingCourseView extends FrameLayout implements BaseView {

    private EditText edtName;
    private TextView tvPhone;
    private TextView tvKemuRemind;
    private TextView tvKemu;
    private TextView tvSure;
    private DialogBookingCourseWhiteListView whiteListView;
    private DialogNotWhiteListView notWhiteListView;
    private LinearLayout llAboutClass;

    private RadioGroup radioGroup;
    private RadioButton kemu2RadioBtn;
    private RadioButton kemu3RadioBtn;

    public DialogBookingCourseView(Context context) {
        super(context);
    }

    public DialogBookingCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogBookingCourseView inflate(ViewGroup parent) {
        return (DialogBookingCourseView) InflateUtils.inflateWithParent(parent, R.layout.dialog_booking_course);
    }

    public static DialogBookingCourseView create(Context context) {
        // The cast needs the root of dialog_booking_course to be this class.
        return (DialogBookingCourseView) InflateUtils.inflateWithContext(context, R.layout.dialog_booking_course);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each field is null until this runs, so the dialog must be built through inflate or
        // create before its getters are used.
        initView();
    }

    private void initView() {
        // The field is an EditText, so the view at id tv_name must be an EditText or the generic
        // findViewById cast throws ClassCastException.
        edtName = findViewById(cn.callalin.android.pay.R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvKemuRemind = findViewById(R.id.tv_kemu_remind);
        tvKemu = findViewById(R.id.tv_kemu);
        // The confirm id comes from another R class; the layout must use that exact id.
        tvSure = findViewById(cn.callalin.android.libui.R.id.tv_sure);
        llAboutClass = findViewById(R.id.about_class);
        // Both list views are custom types, so the layout must declare them with these classes or
        // assignment throws ClassCastException.
        whiteListView = findViewById(R.id.white_list);
        notWhiteListView = findViewById(R.id.not_white_list);

        // The buttons are fetched separately from the group so callers can check or read one
        // directly. If both are children of radio_group, RadioGroup keeps at most one checked.
        radioGroup = findViewById(R.id.radio_group);
        kemu2RadioBtn = findViewById(R.id.radio_kemu_2);
        kemu3RadioBtn = findViewById(R.id.radio_kemu_3);
    }

    public EditText getEdtName() {
        // Returns the live input, so callers read the typed name from it with getText.
        return edtName;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvKemuRemind() {
        return tvKemuRemind;
    }

    public TextView getTvKemu() {
        return tvKemu;
    }

    public TextView getTvSure() {
        return tvSure;
    }

    public LinearLayout getLlAboutClass() {
        return llAboutClass;
    }

    public DialogBookingCourseWhiteListView getWhiteListView() {
        return whiteListView;
    }

    public DialogNotWhiteListView getNotWhiteListView() {
        return notWhiteListView;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public RadioButton getKemu2RadioBtn() {
        return kemu2RadioBtn;
    }

    public RadioButton getKemu3RadioBtn() {
        return kemu3RadioBtn;
    }

    @Override
    public View getView() {
        return this;
    }
}
