/*
 * Shows a caller-supplied title and HTML-formatted introduction on a screen with a back top bar.
 * start only opens the screen when content is non-null, passing title and content as intent
 * extras. parseExtras puts the title in the top bar and keeps the content, and afterViews renders
 * that content into the text view found by initViews.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.share.refactor.ShareManager;

import com.quarador.jiakao.android.R;

import cn.callalin.android.core.ui.ToastUtils;

/**
 * 训练场/教练/陪练 - 简介
 */
public class IntroduceDetailActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener {
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TITLE = "title";

    private TextView contentView;

    private String content;

    /**
     * A null content never reaches the screen: the user gets a toast and no activity is started.
     * An empty string still opens it.
     */
    public static void start(Context context, String title, String content) {
        if (content == null) {
            ToastUtils.showToast("没有更多介绍");
            return;
        }
        Intent intent = new Intent(context, IntroduceDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    public void beforeViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__introduce_detail_activity;
    }

    @Override
    public void initViews() {
        contentView = (TextView) findViewById(R.id.text_content);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void parseExtras(Bundle bundle) {
        setTopBarTitle(bundle.getString(EXTRA_TITLE));
        // Read into a field rather than shown here because the text view is only found later in
        // initViews; afterViews does the rendering.
        content = bundle.getString(EXTRA_CONTENT);
    }

    @Override
    public void afterViews() {
        // The extra can be absent when the screen is opened without start, so the view keeps its
        // layout text in that case.
        if (content != null) {
            contentView.setText(TextFormatUtils.fromHtmlText(content));
        }
    }

    @Override
    public String getStatName() {
        return "训练场/教练/陪练简介";
    }

    @Override
    public void onClick(View view) {
        // The back image closes the screen; the top bar action text triggers a share with the
        // fixed key.
        if (view.getId() == R.id.mars__topbar_back_image_view) {
            finish();
        } else if (view.getId() == R.id.mars__topbar_action_text_view) {
            ShareManager.getInstance().share(new ShareManager.Params("jiaxiaozhijia-detail"));
        }
    }
}
