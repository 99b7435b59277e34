/* Stand-in for the maker SDK's start-up ad view base (cn.callalin.android.sdk.advert.ad): shows the cover image,
 * counts the show time down in its time text and then asks for the ad to close, as does a tap on its close
 * target; subclasses name the views of their layout. */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.view.AdImageView;

public abstract class AdItemStartUpBaseViewImpl extends AdItemView {
    private CountDownTimer countDown;

    public AdItemStartUpBaseViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpBaseViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemStartUpBaseViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract View findCloseLayout();

    protected abstract View findTopContainer();

    protected abstract AdImageView findImageStartupView();

    protected abstract AdImageView findImageBottomView();

    protected abstract TextView findTimeTextView();

    protected abstract ViewGroup findBottomContainer();

    protected abstract TextView findDescriptionTextView();

    @Override
    public void setUpAdParams(Context context, final Ad ad, final AdItem item, AdItemHandler adItemHandler, AdOptions options) {
        super.setUpAdParams(context, ad, item, adItemHandler, options);
        AdImageView image = findImageStartupView();
        String cover = getCoverImage();
        if (image != null && cover != null) {
            image.displayGifIfNeed(cover, null);
        }
        TextView description = findDescriptionTextView();
        if (description != null) {
            description.setText(adItemHandler.getAdDescription());
        }
        View close = findCloseLayout();
        if (close != null) {
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClose(EventAdCloseRequest.CloseType.USER_CLOSE, true);
                }
            });
        }
    }

    /** The picture the start-up view shows: the item's first image. */
    protected String getCoverImage() {
        return item != null && !item.getAllImages().isEmpty() ? item.getAllImages().get(0).getImage() : null;
    }

    /** Shows the seconds left in the time text and closes the ad when they run out. */
    protected void startShowFinishCountDown(int timeMs) {
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new CountDownTimer(timeMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TextView time = findTimeTextView();
                if (time != null) {
                    time.setText("跳过 " + ((millisUntilFinished + 999) / 1000));
                }
            }

            @Override
            public void onFinish() {
                requestClose(EventAdCloseRequest.CloseType.COUNT_DOWN_FINISH, false);
            }
        }.start();
    }

    private void requestClose(EventAdCloseRequest.CloseType type, boolean fromUser) {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        EventBusFactory.getBus().fireEvent(new EventAdCloseRequest(adViewInnerId, ad, item, type, fromUser, true));
    }

    @Override
    public void release() {
        super.release();
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }
}
