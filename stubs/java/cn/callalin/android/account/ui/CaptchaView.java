/* Stand-in for the maker SDK's inline picture-captcha view (cn.callalin.android.account.ui): the
 * picture, a refresh link, a spinner while it loads, an error line and the answer field. */
package cn.callalin.android.account.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

public class CaptchaView extends LinearLayout implements BaseView {
    private final EditText code;
    private final ImageView captcha;
    private final ProgressBar progress;
    private final TextView error;
    private final TextView refresh;

    public CaptchaView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        code = new EditText(context);
        code.setHint("请输入图形验证码");
        addView(code, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        captcha = new ImageView(context);
        captcha.setVisibility(INVISIBLE);
        addView(captcha, new LayoutParams(size * 2, size));
        progress = new ProgressBar(context);
        progress.setVisibility(INVISIBLE);
        addView(progress, new LayoutParams(size, size));
        error = new TextView(context);
        error.setText("加载失败");
        error.setVisibility(INVISIBLE);
        addView(error, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refresh = new TextView(context);
        refresh.setText("换一张");
        addView(refresh, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getCode() {
        return code;
    }

    public ImageView getCaptcha() {
        return captcha;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public TextView getError() {
        return error;
    }

    public TextView getRefresh() {
        return refresh;
    }

    @Override
    public View getView() {
        return this;
    }
}
