/*
 * Title bar of a school detail page. Seven children are looked up once, when the view is inflated
 * from XML: a separate tool bar view, a back icon, the title, two PK icons, and a share layout
 * with its icon. There is no factory here, so without inflation every getter returns null. Callers
 * drive visibility, clicks and the tool bar's fade through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.callalin.android.ui.framework.mvp.BaseView;
import com.quarador.jiakao.android.R;

/**
 * 驾校详情-页头操作栏: back, title, PK and the more button over a bar that fades in on scroll.
 */
public class SchoolDetailTitleView extends RelativeLayout implements BaseView {
    private View toolBarView;
    private ImageView topBack;
    private TextView title;
    private ImageView ivPk;
    private ImageView ivPk2;
    private View topShareLayout;
    private ImageView topShare;

    public SchoolDetailTitleView(Context context) {
        super(context);
    }

    public SchoolDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // toolBarView and topShareLayout are taken as plain Views, so their ids may name any view
        // type. The other five lookups cast and need an ImageView or a TextView.
        toolBarView = findViewById(R.id.tool_bar_view);
        topBack = (ImageView) findViewById(R.id.top_back);
        title = (TextView) findViewById(R.id.title);
        ivPk = (ImageView) findViewById(R.id.iv_pk);
        ivPk2 = (ImageView) findViewById(R.id.iv_pk2);
        topShareLayout = findViewById(R.id.top_share_layout);
        topShare = (ImageView) findViewById(R.id.top_share);
    }

    public View getToolBarView() {
        return toolBarView;
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getIvPk() {
        return ivPk;
    }

    public ImageView getIvPk2() {
        return ivPk2;
    }

    public View getTopShareLayout() {
        return topShareLayout;
    }

    public ImageView getTopShare() {
        return topShare;
    }

    @Override
    public View getView() {
        return this;
    }
}
