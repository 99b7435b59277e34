/* Stand-in for the maker SDK's start-up ad view of a full-screen start-up video, shown by its cover here (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.view.AdImageView;

public class AdItemStartUpLargeVideoViewImpl extends AdItemStartUpBaseViewImpl {
    public AdItemStartUpLargeVideoViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpLargeVideoViewImpl(Context context, AttributeSet attrs) {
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
