/* Stand-in for the maker SDK's start-up ad view of a small start-up picture over the app's bottom bar (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.view.AdImageView;

public class AdItemStartUpSmallViewImpl extends AdItemStartUpBaseViewImpl {
    public AdItemStartUpSmallViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpSmallViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View findCloseLayout() {
        return findViewById(R.id.closeLayout);
    }

    @Override
    protected View findTopContainer() {
        return findViewById(R.id.topContainer);
    }

    @Override
    protected AdImageView findImageStartupView() {
        return findViewById(R.id.imageView);
    }

    @Override
    protected AdImageView findImageBottomView() {
        return findViewById(R.id.imageBottomView);
    }

    @Override
    protected TextView findTimeTextView() {
        return findViewById(R.id.down);
    }

    @Override
    protected ViewGroup findBottomContainer() {
        return findViewById(R.id.bottomContainer);
    }

    @Override
    protected TextView findDescriptionTextView() {
        return null;
    }
}
