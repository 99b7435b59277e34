/*
 * Supplies the bottom button's text, colour and click handler for a result; a click calls the
 * fragment's doShare.
 */
package exam.result.presenter;

import android.graphics.Color;
import android.view.View;

import app.exam.ExamResultFragment;

/** The result page's bottom button: shares the result, worded by pass or fail. */
public class ResultActionPresenter {
    private final ExamResultFragment fragment;
    private final boolean passExam;

    public ResultActionPresenter(ExamResultFragment fragment, boolean passExam, int score, boolean newExam) {
        this.fragment = fragment;
        this.passExam = passExam;
    }

    /** Binds the button at once through the listener. */
    public void setListener(ResultActionListener listener) {
        // The listener is not kept, so it refreshes once here, and later changes need another
        // call.
        listener.refreshShareButton();
    }

    public int getButtonTextColor() {
        return Color.WHITE;
    }

    public String getButtonText() {
        return passExam ? "炫耀成绩" : "分享成绩";
    }

    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each call to getOnClickListener returns a new listener tied to the fragment
                // given at construction.
                fragment.doShare();
            }
        };
    }

    public interface ResultActionListener {
        void refreshShareButton();
    }
}
