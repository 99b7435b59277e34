/*
 * Renders the user's own school row on a school ranking and loads an ad into the same view.
 * renderMySchool starts an ad load first. It then either hides the school block when the item has
 * no SchoolRankingModel, or fills in name, rank badge, scale index, logo, certification mark and
 * city. The ad listener runs later and shows or hides the ad container. On success it replaces the
 * container's children with the AdView stored in adView.
 */
package app.presenter;

import android.view.View;

import app.booking.EventStatistics;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingItem;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CountrySchoolRankingMySchoolView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

import java.util.List;
import java.util.Locale;

public class MySchoolRankingPresenter extends BasePresenter2 {

    private static final int AD_SLOT_ID = 213;
    /**
     * Replaced on every renderMySchool call. The load listener adds whichever instance this field
     * holds when onAdLoaded runs.
     */
    private AdView adView;

    @Override
    public void bind(BaseModel baseModel) {
        renderMySchool((SchoolRankingItem) baseModel);
    }

    public MySchoolRankingPresenter(CountrySchoolRankingMySchoolView countrySchoolRankingMySchoolView) {
        super(countrySchoolRankingMySchoolView);
    }

    public void renderMySchool(SchoolRankingItem schoolRankingItem) {
        // The ad loads on every bind, even when the school model is null, so the ad container can
        // show while the school block is hidden.
        loadAd();

        final SchoolRankingModel schoolModel = schoolRankingItem.getSchoolRankingModel();
        if (schoolModel == null) {
            ((CountrySchoolRankingMySchoolView) view).getMySchoolLl().setVisibility(View.GONE);
        } else {
            ((CountrySchoolRankingMySchoolView) view).getMySchoolLl().setVisibility(View.VISIBLE);
            ((CountrySchoolRankingMySchoolView) view).getSchoolName().setText(schoolModel.getName());
            // Ranks 1 to 3 show the icon, with the drawable level set to the rank cast to int.
            // Every other rank, including 0 and values over 500, shows the text view.
            if (schoolModel.getRank() >= 1 && schoolModel.getRank() <= 3) {
                ((CountrySchoolRankingMySchoolView) view).getRank().setVisibility(View.INVISIBLE);
                ((CountrySchoolRankingMySchoolView) view).getRankIcon().setVisibility(View.VISIBLE);
                ((CountrySchoolRankingMySchoolView) view).getRankIcon().setImageLevel((int) schoolModel.getRank());
            } else {
                ((CountrySchoolRankingMySchoolView) view).getRank().setVisibility(View.VISIBLE);
                ((CountrySchoolRankingMySchoolView) view).getRankIcon().setVisibility(View.INVISIBLE);
                ((CountrySchoolRankingMySchoolView) view).getRank().setText(String.valueOf(schoolModel.getRank()));
            }

            // A null index leaves the scale index text as it was.
            if (schoolModel.getIndex() != null) {
                ((CountrySchoolRankingMySchoolView) view).getTvStudentNum().setText(String.format(Locale.CHINA, "规模指数%d", schoolModel.getIndex().getNationIndex()));
            }

            // Runs after the rank text is set, so it overrides it: rank 742 is first written as
            // 742, then replaced with 500+.
            if (schoolModel.getRank() > 500) {
                ((CountrySchoolRankingMySchoolView) view).getRank().setText("500+");
            }

            // 点击
            ((CountrySchoolRankingMySchoolView) view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The school id is passed to the detail screen as a string.
                    SchoolDetailActivity.launch(v.getContext(), String.valueOf(schoolModel.getJiaxiaoId()));
                    EventStatistics.recordEvent("jiaxiao201605", "驾校详情-全国排行榜");
                }
            });

            ((CountrySchoolRankingMySchoolView) view).getLogo().loadImage(schoolModel.getLogo(), R.drawable.jiaxiao__bg_morentu);

            // 是否显示认证的标志
            if (schoolModel.getCertificationStatus() == 1) {
                ((CountrySchoolRankingMySchoolView) view).getAuthenticate().setVisibility(View.VISIBLE);
            } else {
                ((CountrySchoolRankingMySchoolView) view).getAuthenticate().setVisibility(View.GONE);
            }

            ((CountrySchoolRankingMySchoolView) view).getTvCity().setText(schoolModel.getCityName());
        }
    }

    /**
     * Builds options for the slot with an item filter and a 400 ms scroll duration. It creates a
     * looping AdView on the application-wide context and asks AdManager to load into it.
     */
    private void loadAd() {
        AdOptions.Builder adOptionsBuilder = new AdOptions.Builder(AD_SLOT_ID);
        adOptionsBuilder.setAdItemFilter(new AdOptions.AdItemFilter() {
            @Override
            public boolean doFilter(AdItem item) throws Exception {
                // Returns true as soon as any image has a zero width or height. Items with no
                // images, or whose images all have nonzero sides, return false.
                if (!CollectionUtils.isEmpty(item.getAllImages())) {
                    for (AdItemImages images : item.getAllImages()) {
                        if (images.getHeight() == 0 || images.getWidth() == 0) {
                            return true;
                        }
                    }
                }

                return false;
            }
        });
        adOptionsBuilder.setAdItemScrollDurationMs(400);
        // The ad view is created with the global context from CallalinConfig, not the row view's
        // context.
        adView = new AdView(CallalinConfig.getContext());
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, adOptionsBuilder.build(), new AdListener() {
            // A load error hides the ad container.
            @Override
            public void onReceiveError(Throwable exception) {
                ((CountrySchoolRankingMySchoolView) view).getApplyExploreAd().setVisibility(View.GONE);
            }

            // Clears the container before adding adView, so repeated successful loads do not stack
            // ad views.
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandler) {
                ((CountrySchoolRankingMySchoolView) view).getApplyExploreAd().setVisibility(View.VISIBLE);
                ((CountrySchoolRankingMySchoolView) view).getApplyExploreAd().removeAllViews();
                ((CountrySchoolRankingMySchoolView) view).getApplyExploreAd().addView(adView);
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

}
