/*
 * Wraps the layout of the dialog that waits for coach confirmation, and exposes its share text
 * view for a caller to fill and wire.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/**
 * 约课已提交、等教练确认：提示把约课分享给教练。
 */
public class DialogNotWhiteListView extends LinearLayout implements BaseView {

    private TextView tvShare;

    public DialogNotWhiteListView(Context context) {
        super(context);
    }

    public DialogNotWhiteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvShare = findViewById(R.id.tv_share);
    }

    public TextView getTvShare() {
        return tvShare;
    }

    @Override
    public View getView() {
        return this;
    }
}
