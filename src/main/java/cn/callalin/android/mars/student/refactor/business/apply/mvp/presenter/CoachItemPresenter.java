/*
 * Fills one coach list row from a CoachItemModel: name, training field, badges, avatar, score,
 * price, distance and student count. It also sets a row click that opens the coach detail. bind
 * casts its model and delegates to bindCoach. A null model leaves the view as it was, and callers
 * collapse the row with hide instead. Each badge is shown only when its flag equals 1.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.view.View;

import app.booking.EventStatistics;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListInfoCoachView;
import cn.callalin.android.mars.student.refactor.common.utils.NavigationHelper;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

import java.util.Locale;

public class CoachItemPresenter extends BasePresenter2<ApplyListInfoCoachView, BaseModel> {

    /**
     * Page opened, with a title bar, when the gold-coach badge is tapped.
     */
    public static final String INTRODUCE_URL = "http://share.app.example/activity/main/introduce.html";

    @Override
    public void bind(BaseModel model) {
        // Any model that is not a CoachItemModel throws ClassCastException here.
        bindCoach((CoachItemModel) model);
    }

    public CoachItemPresenter(ApplyListInfoCoachView view) {
        super(view);
    }

    public void bindCoach(final CoachItemModel coachItem) {
        if (coachItem != null) {
            view.setVisibility(View.VISIBLE);
            view.getName().setText(coachItem.getName());
            view.getTrainField().setText(coachItem.getJiaxiaoName());//直接规定了训练场是驾校名称
            // A cooperation type of exactly 1 shows the qianyue badge; every other value removes
            // it from the layout.
            if (coachItem.getCooperationType() == 1) {
                view.getQianyue().setVisibility(View.VISIBLE);
            } else {
                view.getQianyue().setVisibility(View.GONE);
            }
            view.getTeachAge().setText(StringUtils.getString(R.string.mars_student__item_age, coachItem.getAge()));

            // Gender 1 uses the male placeholder while the avatar loads or is missing; any other
            // value uses the female one.
            if (coachItem.getGender() == 1) {
                view.getAvatar().displayImage(coachItem.getAvatar(),
                        R.drawable.jx_default_avatar_male);
            } else {
                view.getAvatar().displayImage(coachItem.getAvatar(),
                        R.drawable.jx_default_avatar_female);
            }

            if (coachItem.getCertificationStatus() == 1) {
                view.getIvAuthenticate().setVisibility(View.VISIBLE);
            } else {
                view.getIvAuthenticate().setVisibility(View.GONE);
            }

            if (coachItem.getGoldCoach() == 1) {
                view.getGoldCoach().setVisibility(View.VISIBLE);
                view.getGoldCoach().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HtmlExtra extra = new HtmlExtra.Builder()
                                .setUrl(INTRODUCE_URL)
                                .setShowTitleBar(true).build();
                        WebPageLauncher.open(view.getContext(), extra);
                        EventStatistics.recordEvent("jiaxiao201605", "找教练-教练信息-金牌教练");
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift between coaches.
                view.getGoldCoach().setVisibility(View.INVISIBLE);
            }


            // The same score feeds both the text and the star rating.
            view.getScore().setText(coachItem.getScore() + "分");
            view.getStarView().setRating(coachItem.getScore());
            view.getPrice().setText(TextFormatUtils.formatPrice(coachItem.getPrice()));

            setDistance(coachItem.getDistance());

            String unitNum;
            // Counts above 10000 are shown in units of 万 with one decimal: 12345 gives 1.2345,
            // printed as "1.2万". Exactly 10000 is printed in full.
            if (coachItem.getStudentCount() > 10000) {
                unitNum = String.format(Locale.getDefault(), "%.1f",  coachItem.getStudentCount() / 10000.0) + "万";
            } else {
                unitNum = String.valueOf(coachItem.getStudentCount());
            }
            view.getStudentNum().setText(String.format("%s 学员", unitNum));
            // The event recorded on tap depends on whether the item came from search.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.openCoachDetail(view.getContext(), coachItem.getCoachId());
                    if (coachItem.isFromSearch()) {
                        EventStatistics.recordEvent("jiaxiao201605", "搜索-教练");
                    } else {
                        EventStatistics.recordEvent("jiaxiao201605", "找教练-教练信息");
                    }
                }
            });
        }
    }

    /**
     * Treats the distance as metres. A negative value hides the label, 0 to 99.9 shows "< 100 m",
     * and anything larger is shown in km with one decimal, so 1530 becomes "1.5".
     */
    private void setDistance(double distance) {
        if (distance < 0) {
            view.getDistance().setVisibility(View.GONE);
        } else {
            view.getDistance().setVisibility(View.VISIBLE);
            if (distance >= 0 && distance < 100) {
                view.getDistance().setText("< 100 m");
            } else {
                // Uses the default locale, so the decimal separator follows the device.
                String distanceUnitKM = String.format(Locale.getDefault(), "%.1f", distance / 1000);
                view.getDistance().setText(StringUtils.getString(R.string.mars_student__item_distance_unit, distanceUnitKM));
            }
        }
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
