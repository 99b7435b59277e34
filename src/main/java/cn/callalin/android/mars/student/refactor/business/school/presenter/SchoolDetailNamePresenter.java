/*
 * Fills the header of a school detail page from a JiaXiaoDetail: name, certification badge,
 * student count, address, distance, score, city ranking, phone button, pass rate and a festival
 * title image. fillDetail runs the bind steps in a fixed sequence, and each step reads the same
 * detail object. Each step either sets text and visibility, or attaches a click listener that
 * records a statistics event and then opens another screen, dials a number, or shows a pop-up.
 * Event labels mostly depend on isMyJiaXiao. The pass-rate pop-up dims the host window while it is
 * shown and restores it on dismiss, so the view's context must be an Activity.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CitySchoolRankingActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailBaiduMapActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.ThroughputRateModel;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailNameView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailThroughputRatePopView;
import cn.callalin.android.mars.student.refactor.common.manager.CallPhoneHelper;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.mars.student.ui.activity.CommentListActivity;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import app.adapter.school.ThroughputRateAdapter;
import calllog.CallLogCallback;
import app.booking.EventStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 驾校详情头部 View 的 Presenter
 */
public class SchoolDetailNamePresenter extends BasePresenter2 {

    @Override
    public void bind(BaseModel baseModel) {
        // Casts without checking, so the model must be a JiaXiaoDetail.
        fillDetail((JiaXiaoDetail) baseModel);
    }

    public SchoolDetailNamePresenter(SchoolDetailNameView view) {
        super(view);
    }

    public void fillDetail(final JiaXiaoDetail detail) {
        // A null detail leaves the header as it was.
        if (detail != null) {
            ((SchoolDetailNameView) view).getTvName().setText(detail.getName());
            ((SchoolDetailNameView) view).getIvAuthenticate().setVisibility(detail.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
            ((SchoolDetailNameView) view).getTvStudentNum().setText(String.format(Locale.CHINA,"%s学员", TextFormatUtils.formatCount(detail.getStudentCount())));

            // Several steps attach a listener in only one branch and never clear it, so a listener
            // set by an earlier bind stays on the view.
            bindAddress(detail);
            bindDistance(detail);
            bindScore(detail);
            bindRanking(detail);
            bindPhone(detail);
            bindPassingRate(detail);
            ((SchoolDetailNameView) view).getIvFestival().showFestivalImage(detail.getJiaxiaoDetailActivityTitleImage(), Festival.SCHOOL_DETAIL_NAME);
        }
    }

    private void bindAddress(final JiaXiaoDetail detail) {
        // With no address, placeholder text is shown and no listener is attached, so tapping the
        // address opens no map.
        if (StringUtils.isEmpty(detail.getAddress())) {
            ((SchoolDetailNameView) view).getTvAddress().setText("暂无地址");
        } else {
            bindAddressAndMap(detail);
        }
    }

    private void bindAddressAndMap(final JiaXiaoDetail detail) {
        ((SchoolDetailNameView) view).getTvAddress().setText(detail.getAddress());
        ((SchoolDetailNameView) view).getLlAddress().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMap(detail);
            }
        });
    }

    private void bindDistance(final JiaXiaoDetail detail) {
        // A null result from formatDistance hides the label. Any other result is shown exactly as
        // returned.
        String formatDistance = TextFormatUtils.formatDistance(detail.getDistance());

        if (formatDistance == null) {
            ((SchoolDetailNameView) view).getTvDistance().setVisibility(View.GONE);
        } else {
            ((SchoolDetailNameView) view).getTvDistance().setVisibility(View.VISIBLE);
            ((SchoolDetailNameView) view).getTvDistance().setText(formatDistance);
        }
    }

    private void bindScore(final JiaXiaoDetail detail) {
        ((SchoolDetailNameView) view).getTvScore().setText(String.format(Locale.CHINA, "评分%.1f", detail.getScore()));
        // Only scores above 3 open the comment list. For example, 3.0 is shown with one decimal
        // and gets no listener, while 4.56 is shown as 4.6 and is clickable.
        if (detail.getScore() > 3) {
            ((SchoolDetailNameView) view).getTvScore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail.isMyJiaXiao()) {
                        EventStatistics.recordEvent("jiaxiao201605","查看全部-顶部评价-我的驾校详情页");
                    } else {
                        EventStatistics.recordEvent("jiaxiao201605","查看全部-顶部评价-驾校详情页");
                    }
                    CommentListActivity.launch(((SchoolDetailNameView) view).getContext(), detail);
                }
            });
        }
    }

    /**
     * A rank of 0 or less shows the no-ranking text, but the label stays clickable and still opens
     * the city ranking.
     */
    private void bindRanking(final JiaXiaoDetail detail) {
        ((SchoolDetailNameView) view).getTvRanking().setText(detail.getCityRank() > 0 ? String.format(Locale.CHINA, "排名%d", detail.getCityRank()) : "暂无排名");
        ((SchoolDetailNameView) view).getTvRanking().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.isMyJiaXiao()) {
                    EventStatistics.recordEvent("jiaxiao201605","驾校列表-我的驾校详情页");
                } else {
                    EventStatistics.recordEvent("jiaxiao201605","驾校列表-驾校详情页");
                }
                openRanking(detail);
            }
        });
    }

    private void bindPhone(final JiaXiaoDetail detail) {
        // The phone icon is visible only when isShowPhone is true and the phone list is non-empty.
        // Otherwise it is hidden.
        if (detail.isShowPhone()) {
            if (CollectionUtils.isNotEmpty(detail.getPhoneList())) {
                ((SchoolDetailNameView) view).getIvPhone().setVisibility(View.VISIBLE);
                ((SchoolDetailNameView) view).getIvPhone().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads getPhoneList again at click time, so the list is
                        // re-checked before dialing.
                        if (!CollectionUtils.isEmpty(detail.getPhoneList())) {
                            callSchool(detail);
                        }
                    }
                });
            } else {
                ((SchoolDetailNameView) view).getIvPhone().setVisibility(View.GONE);
            }
        } else {
            ((SchoolDetailNameView) view).getIvPhone().setVisibility(View.GONE);
        }
    }

    private void callSchool(final JiaXiaoDetail detail) {
        // Gives the helper a new ArrayList holding all numbers, plus a request built around the
        // first number, a page label and the school id as a String. The callback runs when the
        // user picks a number.
        CallPhoneHelper.INSTANCE.dialNumbers(
                new ArrayList<String>(detail.getPhoneList()),
                new PhoneCallRequest(
                        detail.getPhoneList().get(0),
                        "56b31d33-6534-4b2b-984a-4bbdaffe966f",
                        "驾校详情页",
                        String.valueOf(detail.getJiaxiaoId())),
                new CallLogCallback() {
                    @Override
                    public void onPhoneSelected(@NotNull String selectedNumber) {
                        // Records two events per chosen number: a page-specific one, and a common
                        // one carrying the school id.
                        if (detail.isMyJiaXiao()) {
                            EventStatistics.recordEvent("jiaxiao201605", "电话-我的驾校详情页");
                        } else {
                            EventStatistics.recordEvent("jiaxiao201605", "电话-驾校详情页");
                        }
                        Map<String, Object> parameterMap = new HashMap<String, Object>();
                        // Here str1 holds the id value itself, whereas CourseItemPresenter stores
                        // it as a String.
                        parameterMap.put("str1", detail.getJiaxiaoId());
                        EventStatistics.recordEventWithCommon("jiaxiao201605","电话-选择电话呼叫-驾校",parameterMap);
                    }
                }
        );
    }

    /**
     * Reached only from the address click, which exists only when an address is present.
     */
    private void openMap(final JiaXiaoDetail detail) {
        if (detail.isMyJiaXiao()) {
            EventStatistics.recordEvent("jiaxiao201605","地址-我的驾校详情页");
        } else {
            EventStatistics.recordEvent("jiaxiao201605", "地址-驾校详情页");
        }
        SchoolDetailBaiduMapActivity.launch(((SchoolDetailNameView) view).getContext(), detail);
    }

    private void openRanking(final JiaXiaoDetail detail) {
        // Opens the ranking for the school's city, using its city code and name.
        CitySchoolRankingActivity.launch(((SchoolDetailNameView) view).getContext(), detail.getCityCode(), detail.getCityName());
    }

    private void bindPassingRate(final JiaXiaoDetail detail) {
        // An empty pass-rate text hides both the label and its divider line.
        if (StringUtils.isEmpty(detail.getPassingRateNum())) {
            ((SchoolDetailNameView) this.view).getTvThroughputRate().setVisibility(View.GONE);
            ((SchoolDetailNameView) this.view).getLineThroughputRate().setVisibility(View.GONE);
        } else {
            ((SchoolDetailNameView) this.view).getTvThroughputRate().setVisibility(View.VISIBLE);
            ((SchoolDetailNameView) this.view).getLineThroughputRate().setVisibility(View.VISIBLE);
            ((SchoolDetailNameView) this.view).getTvThroughputRate().setText(detail.getPassingRateNum());

            // Without a rate list, the label is shown but gets no pop-up listener.
            if (!CollectionUtils.isEmpty(detail.getPassingRateList())) {
                // The pop-up is as wide as the screen in pixels and as tall as its content.
                int width = ((SchoolDetailNameView) this.view).getContext().getResources().getDisplayMetrics().widthPixels;
                SchoolDetailThroughputRatePopView popView = SchoolDetailThroughputRatePopView.newInstance(((SchoolDetailNameView) this.view).getContext());
                popView.getTvTitle().setText("信息由当地车管所定期发布");

                // The final true makes the pop-up focusable, so it takes touch and key input while
                // shown.
                final PopupWindow popupWindow = new PopupWindow(popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // A background drawable is set so that, together with setOutsideTouchable, a touch
                // outside the pop-up dismisses it.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOutsideTouchable(true);

                ThroughputRateAdapter throughputRateAdapter = new ThroughputRateAdapter();
                popView.getRecycleView().setAdapter(throughputRateAdapter);
                // Lays out the rate entries in two columns.
                popView.getRecycleView().setLayoutManager(new GridLayoutManager(((SchoolDetailNameView) this.view).getContext(), 2));

                // Removes entries with an empty rate, through the iterator, from the list
                // getPassingRateList returned, before the adapter receives it. For example, three
                // entries with one blank rate leave two. Removing through the iterator avoids the
                // ConcurrentModificationException that list.remove inside this loop would raise.
                Iterator<ThroughputRateModel> iterator = detail.getPassingRateList().iterator();
                while (iterator.hasNext()) {
                    if (StringUtils.isEmpty(iterator.next().getRate())) {
                        iterator.remove();
                    }
                }

                throughputRateAdapter.setData(detail.getPassingRateList());

                // Any dismissal restores the window alpha that the click lowered.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        restoreBackground();
                    }
                });
                ((SchoolDetailNameView) view).getTvThroughputRate().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the pop-up below the label, shifted down by 15dp, and then dims
                        // the window. The outer presenter's view is reached through
                        // SchoolDetailNamePresenter.this.
                        popupWindow.showAsDropDown(((SchoolDetailNameView) SchoolDetailNamePresenter.this.view).getTvThroughputRate(), 0, DisplayUtils.dip2px(15));
                        dimBackground();
                        EventStatistics.recordEvent("jiaxiao201605", "驾校详情-合格率");
                    }
                });
            }
        }
    }

    private void dimBackground() {
        // Lowers the host window's alpha to 0.7. The view's context must be an Activity, or the
        // cast fails.
        WindowManager.LayoutParams layoutParams = ((Activity) ((SchoolDetailNameView) view).getContext()).getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        ((Activity) ((SchoolDetailNameView) view).getContext()).getWindow().setAttributes(layoutParams);
    }

    private void restoreBackground() {
        // Sets the window alpha back to 1, undoing dimBackground.
        WindowManager.LayoutParams layoutParams = ((Activity) ((SchoolDetailNameView) view).getContext()).getWindow().getAttributes();
        layoutParams.alpha = 1f;
        ((Activity) ((SchoolDetailNameView) view).getContext()).getWindow().setAttributes(layoutParams);
    }
}
