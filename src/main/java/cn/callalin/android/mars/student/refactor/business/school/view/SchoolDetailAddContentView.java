/*
 * Groups five input views in a LinearLayout inflated from R.layout.school_detail_add_content: a
 * MarsFormEditText, three text views and a PictureSelectorGridView. onFinishInflate caches them
 * once, and the getters hand them to callers. The class keeps no state besides these references.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailAddContentView extends LinearLayout implements BaseView {

    private MarsFormEditText telNumber;
    private TextView region;
    private TextView address;
    private TextView selectorName;
    private PictureSelectorGridView pictureSelect;

    public SchoolDetailAddContentView(Context context) {
        super(context);
    }

    public SchoolDetailAddContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailAddContentView inflateFromParent(ViewGroup parent) {
        // The layout root must be this class, or the cast throws ClassCastException.
        return (SchoolDetailAddContentView) ViewInflater.inflate(parent, R.layout.school_detail_add_content);
    }

    public static SchoolDetailAddContentView inflateFromContext(Context context) {
        return (SchoolDetailAddContentView) ViewInflater.inflate(context, R.layout.school_detail_add_content);
    }

    @Override
    protected void onFinishInflate() {
        // Lookups wait until inflation has built every child; without inflation, for example when
        // only a constructor runs, each getter returns null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The views under tel_number and picture_select must be of the custom MarsFormEditText and
        // PictureSelectorGridView types, or these casts throw during inflation.
        telNumber = (MarsFormEditText) findViewById(R.id.tel_number);
        region = (TextView) findViewById(R.id.region);
        address = (TextView) findViewById(R.id.address);
        selectorName = (TextView) findViewById(R.id.selector_name);
        pictureSelect = (PictureSelectorGridView) findViewById(R.id.picture_select);
    }

    public MarsFormEditText getTelNumber() {
        return telNumber;
    }

    public TextView getRegion() {
        return region;
    }

    public TextView getAddress() {
        return address;
    }

    public TextView getSelectorName() {
        return selectorName;
    }

    public PictureSelectorGridView getPictureSelect() {
        return pictureSelect;
    }

    @Override
    public View getView() {
        return this;
    }
}
