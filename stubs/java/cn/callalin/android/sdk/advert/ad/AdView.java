/* Stand-in for the maker SDK's ad view (cn.callalin.android.sdk.advert.ad): the container an ad is shown in;
 * with no ad served it stays empty and hidden, and every load reports an error so the caller takes its
 * no-ad path. */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.ui.framework.mvp.BaseView;

public class AdView extends FrameLayout implements BaseView {

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    private boolean foreverLoop;

    /** Whether several ads shown here rotate without end. */
    public void setForeverLoop(boolean foreverLoop) {
        this.foreverLoop = foreverLoop;
    }

    /** Makes the view that stands for one ad of the custom style. */
    public interface ViewProvider {
        View createNewView();
    }

    private ViewProvider customViewProvider;

    /** No ad is ever shown here, so the provider is kept and never asked for a view. */
    public void addCustomView(ViewProvider provider, int style, boolean replace) {
        customViewProvider = provider;
    }

    public static AdView newInstance(Context context) {
        return new AdView(context);
    }

    public void load(int adId, AdListener listener) {
        AdManager.getInstance().loadAd(this, new AdOptions.Builder(adId).build(), listener);
    }

    /** No ad is ever shown here, so there is nothing to pause. */
    public void pause() {
    }

    /** No ad is ever shown here, so there is nothing to resume. */
    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    public View getView() {
        return this;
    }
}
