/*
 * Inflates a download row holding a layout, a logo image and a text view, and exposes them through
 * getters for a caller to fill in; BaseView's getView returns the row itself.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

public class MyDownloadItemView extends RelativeLayout implements BaseView {

    private RelativeLayout downloadJiaolianLayout;
    private ImageView jiaolianLogo;
    private TextView downloadText;

    public MyDownloadItemView(Context context) {
        super(context);
    }

    public MyDownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyDownloadItemView inflateInto(ViewGroup parent) {
        // Requires my_download_item's root element to be this class, or the cast throws
        // ClassCastException; inflateFromContext uses the same layout with no parent.
        return (MyDownloadItemView) ViewUtils.inflate(parent, R.layout.my_download_item);
    }

    public static MyDownloadItemView inflateFromContext(Context context) {
        return (MyDownloadItemView) ViewUtils.inflate(context, R.layout.my_download_item);
    }

    @Override
    protected void onFinishInflate() {
        // Children are looked up only after inflation completes; a row made through a constructor
        // alone never binds them, so all three getters return null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        downloadJiaolianLayout = (RelativeLayout) findViewById(R.id.rl_download_jiaolian);
        jiaolianLogo = (ImageView) findViewById(R.id.jiaolian_logo);
        downloadText = (TextView) findViewById(R.id.tv_download);
    }

    /**
     * Getter names follow the layout ids rl_download_jiaolian and tv_download rather than the
     * field names.
     */
    public RelativeLayout getRlDownloadJiaolian() {
        return downloadJiaolianLayout;
    }

    public ImageView getJiaolianLogo() {
        return jiaolianLogo;
    }

    public TextView getTvDownload() {
        return downloadText;
    }

    @Override
    public View getView() {
        return this;
    }
}
