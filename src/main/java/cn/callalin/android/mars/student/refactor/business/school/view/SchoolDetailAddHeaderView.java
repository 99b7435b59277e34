/*
 * Shows a logo image and a name text as a RelativeLayout inflated from
 * R.layout.school_detail_add_header. onFinishInflate caches both children, the getters expose them
 * to whatever fills them, and getView returns the header itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class SchoolDetailAddHeaderView extends RelativeLayout implements BaseView {

    private CallalinImageView logo;
    private TextView name;

    public SchoolDetailAddHeaderView(Context context) {
        super(context);
    }

    public SchoolDetailAddHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailAddHeaderView inflateFromParent(ViewGroup parent) {
        // The cast requires the layout root to be this class, or ClassCastException is thrown;
        // inflateFromContext uses the same layout.
        return (SchoolDetailAddHeaderView) ViewInflater.inflate(parent, R.layout.school_detail_add_header);
    }

    public static SchoolDetailAddHeaderView inflateFromContext(Context context) {
        return (SchoolDetailAddHeaderView) ViewInflater.inflate(context, R.layout.school_detail_add_header);
    }

    @Override
    protected void onFinishInflate() {
        // Inflation calls this once every child exists; a header made with a constructor alone
        // keeps both fields null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // logo must be a CallalinImageView or a subclass of it in the layout, or this cast throws.
        logo = (CallalinImageView) findViewById(R.id.logo);
        name = (TextView) findViewById(R.id.name);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getName() {
        return name;
    }

    @Override
    public View getView() {
        return this;
    }
}
