/*
 * A share button container in the title bar that looks up no children of its own. Callers get the
 * view from newInstance and attach the click themselves.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 标题栏右侧的分享按钮；点击由调用方设置
 */
public class TopShareLayoutView extends FrameLayout implements BaseView {
    public TopShareLayoutView(Context context) {
        super(context);
    }

    public TopShareLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TopShareLayoutView newInstance(Context context) {
        // The inflated root is cast to this class, so top_share_layout must use it as its root.
        return (TopShareLayoutView) ViewUtils.inflate(context, R.layout.top_share_layout);
    }

    @Override
    public View getView() {
        return this;
    }
}
