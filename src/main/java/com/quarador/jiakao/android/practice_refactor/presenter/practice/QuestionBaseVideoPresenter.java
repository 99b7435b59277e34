package com.quarador.jiakao.android.practice_refactor.presenter.practice;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import com.quarador.jiakao.android.practice_refactor.data.practice.QuestionBaseVideoModel;
import com.quarador.jiakao.android.practice_refactor.view.practice.QuestionExplainBaseVideoView;

/** Shows a question's explanation video and follows the page's lifecycle. */
public abstract class QuestionBaseVideoPresenter extends BasePresenter2<QuestionExplainBaseVideoView, BaseModel> {
    protected QuestionBaseVideoModel videoModel;

    public QuestionBaseVideoPresenter(QuestionExplainBaseVideoView view) {
        super(view);
    }

    public void bindVideoModel(QuestionBaseVideoModel videoModel) {
        this.videoModel = videoModel;
        refreshVideoState();
    }

    /** Brings the player in line with the model's state. */
    public abstract void refreshVideoState();

    public void onResume() {
    }

    public void onPause() {
        view.getCommonVideoView().pause();
    }

    public void onDestroy() {
        view.getCommonVideoView().pause();
        view.getCommonVideoView().setStatusListener(null);
    }
}
