/*
 * Fills a list of a school's coaches, one SchoolCoachItemView per coach, and lets the student bind
 * to a coach from the row. A bind call runs off the main thread through CallalinConfig.execute,
 * and its result is posted back to the main thread. There a success adds the coach id to
 * boundCoachIds and redraws the list, so every row for that coach swaps 绑定 for the bound label.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

import api.CoachApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachItemView;
import listadapter.ContentAdapter;

import com.quarador.jiakao.android.R;

/**
 * 驾校全部教练列表：one row per coach with score and badges; a tap opens the coach's detail, 绑定
 * binds the student to the coach.
 */
public class CoachRankingAdapter extends ContentAdapter<CoachItemModel> {

    /**
     * Coach ids bound through this adapter. It starts empty, so a coach bound elsewhere still
     * shows 绑定. It is touched only on the main thread, in getView and in the posted result.
     */
    private final Set<Long> boundCoachIds = new HashSet<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a SchoolCoachItemView. Every field and both
        // listeners are set again below, so nothing from the row's last coach remains.
        final SchoolCoachItemView view = convertView instanceof SchoolCoachItemView
                ? (SchoolCoachItemView) convertView : SchoolCoachItemView.inflateFromParent(parent);
        final CoachItemModel coach = getItem(position);
        view.getAvatar().displayImage(coach.getAvatar(), R.drawable.coach_placeholder_badge);
        // Only a status of exactly 1 shows the badge, and any other value, 0 included, hides it.
        // The gold sign below follows the same rule.
        view.getAuthenticate().setVisibility(coach.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
        view.getTvName().setText(coach.getName());
        view.getTvCanOrder().setVisibility(coach.isBookCourseSuccess() ? View.VISIBLE : View.GONE);
        view.getGoldCoachSign().setVisibility(coach.getGoldCoach() == 1 ? View.VISIBLE : View.GONE);
        // One score drives both the stars and the text, so a score of 4.5 shows as "4.5".
        view.getFiveStarView().setRating(coach.getScore());
        view.getScore().setText(String.valueOf(coach.getScore()));
        boolean bound = boundCoachIds.contains(coach.getCoachId());
        view.getTvBind().setVisibility(bound ? View.GONE : View.VISIBLE);
        view.getTvBound().setVisibility(bound ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoachDetailActivity.launch(v.getContext(), coach.getCoachId());
            }
        });
        view.getTvBind().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind(coach);
            }
        });
        return view;
    }

    private void bind(final CoachItemModel coach) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    // Any exception counts as a failed bind, as does a null answer, so the user
                    // always sees one of the two toasts.
                    done = new CoachApi().bindCoachById(coach.getCoachId()) != null;
                } catch (Exception e) {
                    done = false;
                }
                final boolean bound = done;
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bound) {
                            boundCoachIds.add(coach.getCoachId());
                            notifyDataSetChanged();
                        }
                        ToastUtils.showToast(StringUtils.getString(bound ? R.string.coach_bind_success : R.string.coach_bind_failed));
                    }
                });
            }
        });
    }
}
