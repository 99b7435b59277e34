/*
 * Extends CallalinImageView and is inflated from R.layout.school_bus_pic_item. After inflation it
 * caches the view with id iv and exposes it through getIv, while getView returns the view itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolBusPicItemView extends CallalinImageView  implements BaseView {

    private CallalinImageView iv;

    public SchoolBusPicItemView(Context context) {
        super(context);
    }

    public SchoolBusPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolBusPicItemView inflateFromParent(ViewGroup parent) {
        // The cast requires the layout's root to be this class.
        return (SchoolBusPicItemView) ViewInflater.inflate(parent, R.layout.school_bus_pic_item);
    }

    public static SchoolBusPicItemView inflateFromContext(Context context) {
        return (SchoolBusPicItemView) ViewInflater.inflate(context, R.layout.school_bus_pic_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // findViewById also matches the view it is called on, so when this view's own id is iv, iv
        // refers to this same object. When no view has that id, iv stays null.
        iv = (CallalinImageView) findViewById(R.id.iv);
    }

    public CallalinImageView getIv() {
        return iv;
    }

    @Override
    public View getView() {
        return this;
    }

}
