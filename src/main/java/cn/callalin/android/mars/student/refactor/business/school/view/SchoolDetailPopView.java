/*
 * A popup menu panel inflated from school_detail_pop that holds seven SchoolDetailPopItemView
 * rows. These rows are check, picture, comment, record, share, bind and switch school. Each row
 * sets its own icon, text and divider from its XML attributes when inflated, so this class only
 * looks the rows up in onFinishInflate. Callers then attach click handling or change labels
 * through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewInflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailPopView extends LinearLayout implements BaseView {

    public SchoolDetailPopView(Context context) {
        super(context);
    }

    public SchoolDetailPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailPopView inflate(ViewGroup parent) {
        return (SchoolDetailPopView) ViewInflateUtils.inflate(parent, R.layout.school_detail_pop);
    }
    
    public static SchoolDetailPopView inflateFromContext(Context context) {
        return (SchoolDetailPopView) ViewInflateUtils.inflateFromContext(context, R.layout.school_detail_pop);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each field stays null if the layout has no row with the matching id.
     */
    private SchoolDetailPopItemView check;
    private SchoolDetailPopItemView picture;
    private SchoolDetailPopItemView comment;
    private SchoolDetailPopItemView record;
    private SchoolDetailPopItemView share;
    private SchoolDetailPopItemView bind;
    private SchoolDetailPopItemView switchSchool;

    private void initView() {
        // The ids are declared in several modules' R classes. findViewById compares only the
        // integer value, so each must be the id the layout gives that row.
        check = (SchoolDetailPopItemView) findViewById(cn.callalin.android.pay.R.id.check);
        picture = (SchoolDetailPopItemView) findViewById(com.flurgle.camerakit.R.id.picture);
        comment = (SchoolDetailPopItemView) findViewById(cn.callalin.android.saturn.R.id.comment);
        record = (SchoolDetailPopItemView) findViewById(R.id.record);
        share = (SchoolDetailPopItemView) findViewById(cn.callalin.android.saturn.R.id.share);
        bind = (SchoolDetailPopItemView) findViewById(R.id.bind);
        switchSchool = (SchoolDetailPopItemView) findViewById(R.id.switch_school);
    }

    /**
     * The getters return the bound rows, or null before inflation finishes.
     */
    public SchoolDetailPopItemView getCheck() {
        return check;
    }

    public SchoolDetailPopItemView getPicture() {
        return picture;
    }

    public SchoolDetailPopItemView getComment() {
        return comment;
    }

    public SchoolDetailPopItemView getRecord() {
        return record;
    }

    public SchoolDetailPopItemView getShare() {
        return share;
    }

    public SchoolDetailPopItemView getBind() {
        return bind;
    }

    public SchoolDetailPopItemView getSwitchSchool() {
        return switchSchool;
    }

    /**
     * Returns the panel itself as its BaseView.
     */
    @Override
    public View getView() {
        return this;
    }
}
