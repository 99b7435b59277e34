package cn.callalin.android.mars.student.refactor.business.coach.fragment;

import android.os.Bundle;
import android.view.View;

import api.CoachApi;
import app.asynclist.BaseFragment2;
import app.coach.detail.CoachDetailLocationPresenter;
import app.coach.detail.GoldCoachPresenter;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailGoldCoachView;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailLocationView;
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentCoachDetailView;
import task.ApiCallback;
import task.AsyncTaskRunner;

import com.quarador.jiakao.android.R;

/**
 * 教练详情：loads one coach's detail and builds the page's sections from it.
 */
public class CoachDetailFragment extends BaseFragment2 {
    public static final String KEY_COACH_ID = "coachId";
    public static final String KEY_FROM = "from";
    public static final String KEY_FROM_LIST = "isFromList";

    private FragmentCoachDetailView fragmentView;
    private CoachDetailModel coachDetailModel;

    /** The bundle becomes the arguments unchanged: coachId (long), from (String), isFromList. */
    public static CoachDetailFragment newInstance(Bundle bundle) {
        CoachDetailFragment fragment = new CoachDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coach_detail;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        fragmentView = (FragmentCoachDetailView) contentView;
    }

    @Override
    protected void onStartLoading() {
        final long coachId = getArguments() != null ? getArguments().getLong(KEY_COACH_ID) : 0L;
        final String from = getArguments() != null ? getArguments().getString(KEY_FROM) : null;
        AsyncTaskRunner.execute(new ApiCallback<CoachDetailModel>(true) {
            @Override
            public CoachDetailModel request() throws Exception {
                return new CoachApi().getCoachDetail(coachId, from);
            }

            @Override
            public void onSuccess(CoachDetailModel data) {
                if (!isAdded() || data == null) {
                    return;
                }
                render(data);
            }
        });
    }

    public CoachDetailModel getCoachDetailModel() {
        return coachDetailModel;
    }

    private void render(CoachDetailModel model) {
        coachDetailModel = model;
        fragmentView.getContentLl().removeAllViews();

        if (model.isHasActivity()) {
            CoachDetailGoldCoachView goldCoachView = CoachDetailGoldCoachView.inflateFromParent(fragmentView.getContentLl());
            fragmentView.getContentLl().addView(goldCoachView);
            new GoldCoachPresenter(goldCoachView).fillGoldCoachView(model);
        }

        CoachDetailLocationView locationView = CoachDetailLocationView.inflateFromParent(fragmentView.getContentLl());
        fragmentView.getContentLl().addView(locationView);
        new CoachDetailLocationPresenter(locationView).bindLocation(model);
    }

    @Override
    public String getStatName() {
        return "教练详情";
    }
}
