/*
 * Builds the featured page's header by inflating one layout into a vertical LinearLayout and
 * caching its parts. The three horizontal rows get their cell adapters here. The page fills those
 * rows, the banner, the search bar and the express line through the getters. The picks, hot search
 * words, loan plans and spoken reviews are filled by the update methods, which all go through
 * addLine and bindLine. In those lines a null text hides the line, a null url leaves it without a
 * click action, and a tap logs the line's event before opening the url. Listeners read
 * statProvider when clicked, so setStatProvider only has to come before the first tap.
 */
package com.solvino.qichebaojia.lib.app.homepage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.LoginGuideDialog;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.audio.AudioDetailActivity;
import com.solvino.qichebaojia.lib.app.audio.AudioHomeActivity;
import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.HomepageFinancialPlanItem;
import com.solvino.qichebaojia.lib.model.entity.HotSearchWord;
import com.solvino.qichebaojia.lib.model.entity.NewsEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.TopicEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.UpMarqueeTextView;

import java.util.List;

/**
 * The featured page's header: search box, banner, function row, hot search words, hot brands, the
 * three recommended series, the express lines, the three picks, loan plans and spoken reviews.
 * Lines that carry a link open it when tapped.
 */
public class HomePageFragmentHeader extends LinearLayout {
    private final HomePageSearchBar searchBar;
    private final AdView banner;
    private final HorizontalElementView<EntranceInfo> hevEntrance;
    private final HorizontalElementView<BrandEntity> hevRecommendBrand;
    private final HorizontalElementView<SerialEntity> hevRecommendCar;
    private final View mckbLayout;
    private final UpMarqueeTextView umtvMckb;
    private final View layoutHelpSelectCarMore;
    private final TextView tvSuperDrive;
    private final TextView tvHelpSelectCar;
    private final TextView tvPickupCar;
    private final LinearLayout layoutHotSearchWords;
    private final LinearLayout layoutFinancialPlan;
    private final LinearLayout layoutAudio;
    /**
     * Not final and not set by the constructor; it is read only inside click listeners.
     */
    private UserBehaviorStatProvider statProvider;

    /**
     * A cast to a generic HorizontalElementView cannot be checked at run time, hence the
     * suppression.
     */
    @SuppressWarnings("unchecked")
    public HomePageFragmentHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot is true, which puts the layout's views inside this LinearLayout so that the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.mcbd__homepage_header, this, true);
        searchBar = (HomePageSearchBar) findViewById(R.id.search_bar_homepage);
        banner = (AdView) findViewById(R.id.ad_homepage_banner);
        hevEntrance = (HorizontalElementView<EntranceInfo>) findViewById(R.id.hev_homepage_entrance);
        hevRecommendBrand = (HorizontalElementView<BrandEntity>) findViewById(R.id.hev_homepage_brand);
        hevRecommendCar = (HorizontalElementView<SerialEntity>) findViewById(R.id.hev_homepage_serial);
        mckbLayout = findViewById(R.id.layout_homepage_mckb);
        umtvMckb = (UpMarqueeTextView) findViewById(R.id.umtv_homepage_mckb);
        layoutHelpSelectCarMore = findViewById(R.id.tv_homepage_help_select_more);
        tvSuperDrive = (TextView) findViewById(R.id.tv_homepage_super_drive);
        tvHelpSelectCar = (TextView) findViewById(R.id.tv_homepage_help_select);
        tvPickupCar = (TextView) findViewById(R.id.tv_homepage_pickup);
        layoutHotSearchWords = (LinearLayout) findViewById(R.id.layout_homepage_hot_search);
        layoutFinancialPlan = (LinearLayout) findViewById(R.id.layout_homepage_financial_plan);
        layoutAudio = (LinearLayout) findViewById(R.id.layout_homepage_audio);

        hevEntrance.setAdapter(new HorizontalElementView.HEMAdapter<EntranceInfo>() {
            @Override
            public void getView(View view, EntranceInfo data, int position) {
                ((TextView) view.findViewById(R.id.tv_hev_item_title)).setText(data.getTitle());
                // INVISIBLE rather than GONE keeps the dot's space, so the titles line up whether
                // or not a dot shows.
                view.findViewById(R.id.v_hev_item_red_point).setVisibility(data.isShowRed() ? VISIBLE : INVISIBLE);
            }
        });
        hevRecommendBrand.setAdapter(new HorizontalElementView.HEMAdapter<BrandEntity>() {
            @Override
            public void getView(View view, BrandEntity data, int position) {
                ((TextView) view.findViewById(R.id.tv_hev_item_title)).setText(data.getName());
            }
        });
        hevRecommendCar.setAdapter(new HorizontalElementView.HEMAdapter<SerialEntity>() {
            @Override
            public void getView(View view, SerialEntity data, int position) {
                ((TextView) view.findViewById(R.id.tv_hev_item_title)).setText(data.getName());
                ((TextView) view.findViewById(R.id.tv_hev_item_desc)).setText(McbdUtils.formatPriceWithW(data.getMinPrice(), data.getMaxPrice()));
            }
        });
    }

    public void setStatProvider(UserBehaviorStatProvider statProvider) {
        this.statProvider = statProvider;
    }

    public HomePageSearchBar getSearchBar() {
        return searchBar;
    }

    public AdView getBanner() {
        return banner;
    }

    public HorizontalElementView<EntranceInfo> getHevEntrance() {
        return hevEntrance;
    }

    public HorizontalElementView<BrandEntity> getHevRecommendBrand() {
        return hevRecommendBrand;
    }

    public HorizontalElementView<SerialEntity> getHevRecommendCar() {
        return hevRecommendCar;
    }

    public View getMckbLayout() {
        return mckbLayout;
    }

    public UpMarqueeTextView getUmtvMckb() {
        return umtvMckb;
    }

    public View getLayoutHelpSelectCarMore() {
        return layoutHelpSelectCarMore;
    }

    public void updateSuperDrive(NewsEntity news) {
        // A null news item hides the line and removes its click action; the title and url are read
        // only when the item is present.
        bindLine(tvSuperDrive, news == null ? null : news.getTitle(), news == null ? null : news.getActionUrl(), "点击超级试驾");
    }

    public void updateHelpSelectCar(TopicEntity topic) {
        bindLine(tvHelpSelectCar, topic == null ? null : topic.getTitle(), topic == null ? null : topic.getActionUrl(), "点击帮选车");
    }

    public void updatePickupCar(TopicEntity topic) {
        bindLine(tvPickupCar, topic == null ? null : topic.getTitle(), topic == null ? null : topic.getActionUrl(), "点击提车作业");
    }

    public void updateHotSearchWords(List<HotSearchWord> words) {
        // Rows are rebuilt from scratch on each call, so repeated calls do not pile up.
        layoutHotSearchWords.removeAllViews();
        if (words != null) {
            for (HotSearchWord word : words) {
                addLine(layoutHotSearchWords, word.getWord(), word.getActionUrl(), "点击热门搜索词");
            }
        }
        // The block hides itself when no rows were added, for example for a null or empty list.
        layoutHotSearchWords.setVisibility(layoutHotSearchWords.getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void updateFinancialPlan(List<HomepageFinancialPlanItem> plans) {
        layoutFinancialPlan.removeAllViews();
        if (plans != null) {
            for (HomepageFinancialPlanItem plan : plans) {
                // Title and description share one line, joined by two spaces.
                addLine(layoutFinancialPlan, plan.getTitle() + "  " + plan.getDesc(), plan.getActionUrl(), "点击金融方案");
            }
        }
        layoutFinancialPlan.setVisibility(layoutFinancialPlan.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** The spoken reviews under their title 大咖说车, which opens the audio home; a review opens its page. */
    public void updateAudioList(List<Audio> audios) {
        layoutAudio.removeAllViews();
        // The title row is added only when there is at least one review, so an empty list leaves
        // the block hidden.
        if (!audios.isEmpty()) {
            // addLine runs bindLine first, which sets no click action because the url is null; the
            // listener set afterwards is the one that stays.
            addLine(layoutAudio, "大咖说车", null, null).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击大咖说车");
                    AudioHomeActivity.launch(v.getContext());
                }
            });
        }
        // audio is final so that each row's listener opens its own review.
        for (final Audio audio : audios) {
            addLine(layoutAudio, audio.getTitle(), null, null).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击大咖说车-音频");
                    AudioDetailActivity.launch(v.getContext(), audio);
                }
            });
        }
        layoutAudio.setVisibility(layoutAudio.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * Inflates a line with the parent's layout params but unattached, binds it, then adds it to
     * the parent. The line is returned so that callers can replace its click action.
     */
    private TextView addLine(LinearLayout parent, String text, String url, String event) {
        TextView line = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.mcbd__homepage_header_line, parent, false);
        bindLine(line, text, url, event);
        parent.addView(line);
        return line;
    }

    private void bindLine(TextView line, String text, final String url, final String event) {
        line.setText(text);
        // A null text hides the line with GONE, so it takes no space.
        line.setVisibility(text == null ? GONE : VISIBLE);
        // A null url also clears any listener left from an earlier bind of the same line.
        line.setOnClickListener(url == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the url opens; statProvider is read at click time.
                UserBehaviorStatisticsUtils.onEvent(statProvider, event);
                LoginGuideDialog.openUrl(url);
            }
        });
    }
}
