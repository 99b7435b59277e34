/*
 * Fills the coach tab of a school's detail page. For every ranked coach it inflates a row and
 * binds it with its own MarsSchoolDetailCoachItemPresenter. Then it appends a 查看全部 row that shows
 * the coach total and opens the full coach list. All rows are added into the view's single layout,
 * in list order.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import java.util.List;

import app.booking.EventStatistics;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCoachActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

/**
 * 驾校详情-教练tab：the school's ranked coaches, then 查看全部教练 opening the full list.
 */
public class CoachPresenter extends BasePresenter2<SchoolDetailSelectContentView, JiaXiaoDetail> {

    public CoachPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    @Override
    public void bind(JiaXiaoDetail detail) {
        fillContent(detail);
    }

    /**
     * A null detail or a null ranked list returns before anything is added, so not even the 查看全部
     * row shows.
     */
    public void fillContent(final JiaXiaoDetail detail) {
        if (detail == null || detail.getRankCoachList() == null) {
            return;
        }
        // Each row records this text as its event when tapped, so taps from the user's own school
        // page are counted apart from other schools' pages.
        String from = detail.isMyJiaXiao() ? "教练详情-我的驾校详情页" : "教练详情-驾校详情页";
        List<CoachItemModel> coaches = detail.getRankCoachList();
        for (CoachItemModel coach : coaches) {
            MarsSchoolDetailCoachItemView itemView = MarsSchoolDetailCoachItemView.inflateFromParent(view.getLayout());
            view.getLayout().addView(itemView);
            // A new presenter per row, because each one captures its own coach for the row's click
            // listener.
            new MarsSchoolDetailCoachItemPresenter(itemView, from).bind(coach);
        }
        SchoolDetailSelectSignUpMoreView moreView = SchoolDetailSelectSignUpMoreView.inflate(view.getLayout());
        view.getLayout().addView(moreView);
        // For a count of 12 this reads 查看全部教练（共12个）; the count comes from the detail and is not
        // the size of the ranked list.
        moreView.getTv().setText(TextFormatUtils.formatLocalized("查看全部教练（共%d个）", detail.getCoachCount()));
        moreView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.recordEvent("jiaxiao201605", "查看全部-教练-驾校详情页");
                // The id, name and own-school flag come from the detail captured when the tab was
                // filled, not from any later one.
                ShowAllCoachActivity.start(v.getContext(), detail.getJiaxiaoId(), detail.getName(), detail.isMyJiaXiao());
            }
        });
    }
}
