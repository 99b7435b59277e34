/*
 * Loads one coach's detail and the first page of comments in one background request, then hands
 * both to CoachDetailPresenter. The loaded model is kept in coachDetailModel and feeds both the
 * title bar's more menu and the gold-coach section's bind. Each builds a CoachDetailPopPresenter
 * whose bind success runs onStartLoading again, so the whole page, comments included, reloads
 * after a bind.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment;

import android.os.Bundle;
import android.view.View;

import api.CoachApi;
import app.asynclist.BaseFragment2;
import app.coach.detail.CoachDetailPopPresenter;
import app.coach.detail.CoachDetailPresenter;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailPopView;
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentCoachDetailView;
import comment.CommentPlace;
import commentapi.CommentListRequest;
import task.ApiCallback;
import task.AsyncTaskRunner;

import com.quarador.jiakao.android.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 教练详情：loads one coach's detail and builds the page's sections from it.
 */
public class CoachDetailFragment extends BaseFragment2 {
    public static final String KEY_COACH_ID = "coachId";
    public static final String KEY_FROM = "from";
    public static final String KEY_FROM_LIST = "isFromList";

    private FragmentCoachDetailView fragmentView;
    private CoachDetailPresenter presenter;
    private CoachDetailModel coachDetailModel;
    /**
     * Written by the background request and read in render on success. It is null when the comment
     * request failed.
     */
    private PageModuleData<CommentItemData> comments;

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
        presenter = new CoachDetailPresenter(fragmentView);
        // The gold-coach section's 绑定 binds the coach as the more menu does.
        presenter.setCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Before the first load there is no model, and the tap does nothing.
                if (coachDetailModel != null) {
                    newPopPresenter(CoachDetailPopView.inflateCoachDetailFromContext(getContext())).bindNewCoach(coachDetailModel);
                }
                return Unit.INSTANCE;
            }
        });
        fragmentView.getTitleView().getTopShareLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenu();
            }
        });
    }

    @Override
    protected void onStartLoading() {
        // Without arguments the id is 0 and from is null, and both go to the request as they are.
        final long coachId = getArguments() != null ? getArguments().getLong(KEY_COACH_ID) : 0L;
        final String from = getArguments() != null ? getArguments().getString(KEY_FROM) : null;
        AsyncTaskRunner.execute(new ApiCallback<CoachDetailModel>(true) {
            @Override
            public CoachDetailModel request() throws Exception {
                CoachDetailModel model = new CoachApi().getCoachDetail(coachId, from);
                // Fetched after the detail in the same background call, so render always finds
                // this load's comments, or null.
                comments = loadComments(coachId);
                return model;
            }

            @Override
            public void onSuccess(CoachDetailModel data) {
                // The response may arrive after the fragment is detached, when its views must not
                // be touched. A null detail leaves both the page and the kept model unchanged.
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

    /** The coach's first page of student comments; without them the page just has no comment section. */
    private static PageModuleData<CommentItemData> loadComments(long coachId) {
        CommentListRequest request = new CommentListRequest();
        request.setTopic(coachId);
        request.setPlaceToken(CommentPlace.COACH);
        request.setStudentDianping(false);
        // Any failure yields null rather than failing the detail load.
        try {
            return request.fetchPageData();
        } catch (Exception e) {
            return null;
        }
    }

    private void render(CoachDetailModel model) {
        // Stored before rendering, so the menu and callbacks that read it see the model now on
        // screen.
        coachDetailModel = model;
        fragmentView.getLlBottom().setVisibility(View.VISIBLE);
        presenter.render(comments, null, model);
    }

    /** The title bar's more button: the coach menu (bind, comment, share; reward, my coaches and unbind for the user's own coach). */
    private void showPopMenu() {
        if (coachDetailModel == null) {
            return;
        }
        // The user's own coach gets the longer menu layout, and any other coach gets the plain
        // one.
        CoachDetailPopView popView = coachDetailModel.isMyCoach()
                ? CoachDetailPopView.inflateMyCoachDetailFromContext(getContext())
                : CoachDetailPopView.inflateCoachDetailFromContext(getContext());
        newPopPresenter(popView).bind(coachDetailModel);
    }

    /** The coach menu's presenter; a bind made through it reloads the page. */
    private CoachDetailPopPresenter newPopPresenter(CoachDetailPopView popView) {
        // Missing arguments count as not from a list.
        boolean fromList = getArguments() != null && getArguments().getBoolean(KEY_FROM_LIST);
        CoachDetailPopPresenter popPresenter = new CoachDetailPopPresenter(popView, fromList);
        popPresenter.setDetailView(fragmentView);
        popPresenter.setBindSuccessListener(new CoachDetailPopPresenter.BindSuccessListener() {
            @Override
            public void onBindSuccess() {
                // A bind can finish after the fragment is detached, and then no reload is started.
                if (isAdded()) {
                    onStartLoading();
                }
            }
        });
        return popPresenter;
    }

    @Override
    public String getStatName() {
        return "教练详情";
    }
}
