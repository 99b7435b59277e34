/* Stand-in for the maker SDK's ad video view contract (cn.callalin.android.sdk.advert.priv.video): the views a
 * video ad plays in. */
package cn.callalin.android.sdk.advert.priv.video;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import cn.callalin.android.sdk.advert.view.AdImageView;

public interface VideoView {
    PlayerView getPlayerView();

    AdImageView getCoverImageView();

    View getMuteView();

    Context context();

    View getMuteLayoutView();
}
