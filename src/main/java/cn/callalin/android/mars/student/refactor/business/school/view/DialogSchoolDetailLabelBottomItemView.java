/*
 * One item row of a bottom label dialog, holding an image, a title and a description. The static
 * factories inflate its layout and onFinishInflate caches the three children for presenters to
 * fill; before that, the getters return null.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class DialogSchoolDetailLabelBottomItemView extends RelativeLayout implements BaseView {

    private CallalinImageView iv;
    private TextView tvTitle;
    private TextView tvDesc;

    public DialogSchoolDetailLabelBottomItemView(Context context) {
        super(context);
    }

    public DialogSchoolDetailLabelBottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogSchoolDetailLabelBottomItemView inflate(ViewGroup parent) {
        // The cast requires the dialog item layout's root to be this class.
        return (DialogSchoolDetailLabelBottomItemView)ViewUtils.inflateFromParent(parent, R.layout.dialog_school_detail_label_bottom_item);
    }

    public static DialogSchoolDetailLabelBottomItemView inflate(Context context) {
        return (DialogSchoolDetailLabelBottomItemView)ViewUtils.inflateFromContext(context, R.layout.dialog_school_detail_label_bottom_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (CallalinImageView) findViewById(R.id.iv);
        // The title id comes from the pay module's R class, unlike the other two ids.
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
    }

    public CallalinImageView getIv() {
        return iv;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    @Override
    public View getView() {
        return this;
    }
}
