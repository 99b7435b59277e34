/*
 * Opens a coach's detail page from a coach id passed in its arguments, and offers a popup menu
 * from the title's share area. onInflated builds the presenter over the inflated main view, wires
 * the share layout to showPopView, and then asks the presenter to load the coach. showPopView
 * later reads the detail the presenter holds. presenter is assigned only in onInflated, so
 * showPopView must not run before inflation.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment;

import android.os.Bundle;
import android.view.View;

import app.asynclist.BaseFragment2;
import app.coach.detail.CoachDetailPopPresenter;
import app.coach.detail.UnEnterCoachDetailPresenter;
import cn.callalin.android.mars.student.refactor.business.coach.view.UnEnterCoachDetailFragmentView;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailPopView;

import com.quarador.jiakao.android.R;

public class UnEnterCoachDetailFragment extends BaseFragment2 {
    private UnEnterCoachDetailPresenter presenter;
    /**
     * Taken from the "isFromList" argument and handed to each popup presenter. It is false when
     * the key is absent, because Bundle.getBoolean defaults to false.
     */
    private boolean fromList;

    public static UnEnterCoachDetailFragment newInstance(Bundle bundle) {
        UnEnterCoachDetailFragment fragment = new UnEnterCoachDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        UnEnterCoachDetailFragmentView fragmentView = (UnEnterCoachDetailFragmentView) contentView.findViewById(R.id.main_content);
        presenter = new UnEnterCoachDetailPresenter(fragmentView);
        fragmentView.getTitleView().getTopShareLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView(v);
            }
        });
        // Without arguments no load is requested. A missing "coachId" yields 0 from getLong, and
        // that id is still passed to loadData.
        if (getArguments() != null) {
            fromList = getArguments().getBoolean("isFromList");
            long coachId = getArguments().getLong("coachId");
            presenter.loadData(coachId);
        }
    }

    public void showPopView(View view) {
        // Taps do nothing until the presenter holds a coach detail. Each accepted tap inflates a
        // fresh popup view from the my-coach-detail layout and binds a new popup presenter to the
        // current detail.
        if (presenter.getCoachDetail() != null) {
            CoachDetailPopPresenter coachPopPresenter = new CoachDetailPopPresenter(CoachDetailPopView.inflateMyCoachDetailFromContext(view.getContext()), fromList);
            coachPopPresenter.bind(presenter.getCoachDetail());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.un_enter_coach_detail_fragment;
    }

    @Override
    public String getStatName() {
        return "教练详情";
    }
}
