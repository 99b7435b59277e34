/*
 * Binds one coach row in a school's coach list: avatar, name, certification mark, teaching years,
 * star rating, score and student count. A tap records the event text given at construction and
 * opens that coach's detail. The rank area is always hidden in these rows.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import java.util.Locale;

import app.booking.EventStatistics;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

/**
 * 驾校的教练列表行：avatar, name, certification, teaching years, score and student count; from is
 * the event recorded when the row is tapped, which opens the coach's detail.
 */
public class MarsSchoolDetailCoachItemPresenter extends BasePresenter2<MarsSchoolDetailCoachItemView, CoachItemModel> {
    /**
     * Recorded as the event's value on every tap, so the caller decides which page the tap is
     * counted under.
     */
    private final String from;

    public MarsSchoolDetailCoachItemPresenter(MarsSchoolDetailCoachItemView view, String from) {
        super(view);
        this.from = from;
    }

    @Override
    public void bind(final CoachItemModel coach) {
        if (coach == null) {
            return;
        }
        view.getRlRank().setVisibility(View.GONE);
        view.getLogo().displayImage(coach.getAvatar(), -1);
        view.getName().setText(coach.getName());
        // Only a status of exactly 1 shows the mark; any other value hides it.
        view.getAuthenticate().setVisibility(coach.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
        // An age of 5 reads 教龄5年.
        view.getTvTeachAge().setText(String.format(Locale.CHINA, "教龄%d年", coach.getAge()));
        view.getFiveStarView().setRating(coach.getScore());
        // Rounded to one decimal place, so a score of 4.66 reads 4.7分, while the stars receive the
        // unrounded score.
        view.getScore().setText(String.format(Locale.CHINA, "%.1f分", coach.getScore()));
        view.getTvNum().setText(String.format(Locale.CHINA, "%d名学员", coach.getStudentCount()));
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatistics.recordEvent("jiaxiao201605", from);
                // The coach id is taken from the coach captured at bind time.
                CoachDetailActivity.launch(v.getContext(), coach.getCoachId());
            }
        });
    }
}
