/*
 * Fills the result page's header view from an ExamResultInfoModel and forwards share taps to a
 * listener. bind keeps the model so that getShareData can word the share text later, and it writes
 * the avatar, score, pass text and a detail line. setShareListener and unbind set and clear the
 * listener that the share button calls.
 */
package exam.result.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.exam.result.data.ExamResultInfoModel;
import com.quarador.jiakao.android.exam.result.view.ExamResultInfoView;

/** The result page's head: avatar, score, 合格/不合格 with a word on the score, time used, school and rank; its share button. */
public class ExamResultInfoPresenter extends BasePresenter2<ExamResultInfoView, ExamResultInfoModel> {
    private ExamResultInfoModel model;
    private ShareListener shareListener;

    public ExamResultInfoPresenter(ExamResultInfoView view) {
        super(view);
    }

    /** Green for a pass, red for a fail. */
    public static int getResultStyle(boolean pass, int score) {
        // Returns a colour int parsed from an ARGB hex string; getTitleBarColor returns the same
        // colour.
        return pass ? Color.parseColor("#FF2EAD5B") : Color.parseColor("#FFE5484D");
    }

    public static int getTitleBarColor(boolean pass, int score) {
        return getResultStyle(pass, score);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void bind(ExamResultInfoModel model) {
        this.model = model;
        // A network avatar takes precedence over the local resource whenever its URL is non-null.
        if (model.getAvatarUrl() != null) {
            view.getAvatar().showNetworkImage(model.getAvatarUrl(), 0);
        } else {
            view.getAvatar().showLocalImage(model.getAvatarResId(), 0);
        }
        view.getScoreText().setText(model.getResult() + "分");
        view.getPassText().setText(model.isPassExam() ? "考试合格" : "考试不合格");
        StringBuilder detail = new StringBuilder("用时 " + model.getUsedTime());
        if (!TextUtils.isEmpty(model.getSchoolName())) {
            detail.append("  ").append(model.getSchoolName());
        }
        // School and rank are appended only when present. For example, time T, school S and rank 3
        // give 用时 T  S  第3名.
        if (model.getExamRank() > 0) {
            detail.append("  第").append(model.getExamRank()).append("名");
        }
        view.getDetailText().setText(detail);
        view.getShareView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is clicked, so one set after bind still
                // works, and a click after unbind does nothing.
                if (shareListener != null) {
                    shareListener.onShareClick();
                }
            }
        });
    }

    /** What a share of this result tells: the score and pass or fail. */
    public String getShareData() {
        // Before bind has run, this returns an empty string.
        return model == null ? "" : "我在模拟考试中得了" + model.getResult() + "分，" + (model.isPassExam() ? "考试合格" : "还需努力");
    }

    public ExamResultInfoView getView() {
        return view;
    }

    public void unbind() {
        shareListener = null;
    }

    public interface ShareListener {
        void onShareClick();
    }
}
