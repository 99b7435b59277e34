/*
 * Combines two children from the school_detail_my_coach layout, a ZalroNexEntryUnBindView and a
 * nested SchoolDetailMyCoachListView, and exposes both after inflation. The class sets no
 * visibility on either, so any choice about which one appears is left to code that reads the
 * getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.bind.view.ZalroNexEntryUnBindView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailMyCoachView extends RelativeLayout implements BaseView {
    private ZalroNexEntryUnBindView unbindItem;
    private SchoolDetailMyCoachListView bindItem;

    public SchoolDetailMyCoachView(Context context) {
        super(context);
    }

    public SchoolDetailMyCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the layout's inflated view is a
     * SchoolDetailMyCoachView.
     */
    public static SchoolDetailMyCoachView inflate(ViewGroup parent) {
        return (SchoolDetailMyCoachView) ViewUtils.inflateFromParent(parent, R.layout.school_detail_my_coach);
    }

    public static SchoolDetailMyCoachView create(Context context) {
        return (SchoolDetailMyCoachView) ViewUtils.inflateFromContext(context, R.layout.school_detail_my_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        unbindItem = (ZalroNexEntryUnBindView) findViewById(R.id.unbind_item);
        // The nested list view has already run its own initView by now.
        // getBindItem().getCoachList() is therefore usable as soon as this method returns.
        bindItem = (SchoolDetailMyCoachListView) findViewById(R.id.bind_item);
    }

    public ZalroNexEntryUnBindView getUnbindItem() {
        return unbindItem;
    }

    public SchoolDetailMyCoachListView getBindItem() {
        return bindItem;
    }

    @Override
    public View getView() {
        return this;
    }
}
