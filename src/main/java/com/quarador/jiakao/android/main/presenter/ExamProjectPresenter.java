/*
 * Fills one exam-project card from a detail model: image, title, summary, rounded pass rate,
 * compact video-hit and question counts, and a click handler that opens the detail screen and logs
 * a style-specific event. The style is read from KemuStyleManager at click time, not at bind time.
 * The first-item layout change runs at most once per presenter, guarded by firstItemShown, because
 * it subtracts from the current height and would shrink the card again on every rebind.
 */
package com.quarador.jiakao.android.main.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.exam_project.activity.ExamProjectDetailActivity;
import com.quarador.jiakao.android.main.model.ExamProjectDetailModel;
import com.quarador.jiakao.android.main.view.ExamProjectItemView;
import com.quarador.jiakao.android.utils.EventTracker;

import style.KemuStyleManager;

import java.text.DecimalFormat;

public class ExamProjectPresenter extends BasePresenter2 {

    public static final int VISIBLE_PROJECT_LIMIT = 4;

    private boolean firstItemShown;

    @Override
    public void bind(BaseModel model) {
        bindProject((ExamProjectDetailModel) model);
    }

    public ExamProjectPresenter(ExamProjectItemView view) {
        super(view);
    }

    /**
     * The pass rate is rounded half up by adding 0.5 before truncating, e.g. 87.6 gives 88 and
     * 87.4 gives 87; the doubled percent sign prints a literal percent. The skill-count field
     * shows the video hit count and the video-count field is hidden.
     */
    public void bindProject(final ExamProjectDetailModel model) {
        ((ExamProjectItemView) view).getImage().displayImage(model.getImage(), 0);
        ((ExamProjectItemView) view).getTitle().setText(model.getTitle());
        ((ExamProjectItemView) view).getDescription().setText(model.getSummary());
        ((ExamProjectItemView) view).getPassRate().setText(String.format("通过率%d%%", (int) (model.getPassRate() + 0.5)));
        ((ExamProjectItemView) view).getSkillCount().setText(formatVideoCount(model.getVideoHitCount()));
        ((ExamProjectItemView) view).getQuestionCount().setText(formatQuestionCount(model.getQuestionCount()));
        ((ExamProjectItemView) view).getVideoCount().setVisibility(View.GONE);
        ((ExamProjectItemView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the presenter's view for the context because the click parameter named view
                // shadows the field.
                ExamProjectDetailActivity.start(((ExamProjectItemView) ExamProjectPresenter.this.view).getContext(), model);
                if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
                    EventTracker.onEvent("科目二考试项目详解-点击进入");
                } else {
                    EventTracker.onEvent("科目三考试项目详解-点击进入");
                }
            }
        });

        // Only the first item gets the tighter layout, and only on its first bind by this
        // presenter.
        if (model.isFirstItem() && !firstItemShown) {
            adjustItemLayout();
            firstItemShown = true;
        }
    }

    private String formatQuestionCount(int count) {
        // Above 10000 it uses integer division plus a suffix, e.g. 25800 gives 2 and the suffix;
        // exactly 10000 is not above the limit and prints as 10000.
        return count > 10000 ? String.format("%d万+", count / 10000) : String.valueOf(count);
    }

    private String formatVideoCount(int count) {
        // Above 10000 it keeps one decimal, e.g. 125000 gives 12.5 and 12345 gives 1.2 before the
        // suffix; since the count exceeds 10000 the quotient is always above 1, so the integer
        // digit is never dropped.
        return count > 10000 ? new DecimalFormat(".0").format(count / 10000.0d) + "万" : String.valueOf(count);
    }

    /**
     * Lowers the card height by 15dp, removes the image's top margin and sets the title's to 1dp,
     * then requests layout so the changed params apply. The casts require the card to sit in a
     * RecyclerView and the image and title in a RelativeLayout.
     */
    private void adjustItemLayout() {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ((ExamProjectItemView) view).getLayoutParams();
        layoutParams.height = (int) (layoutParams.height - EventTracker.dpToPx(15.0f));

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) ((ExamProjectItemView) view).getImage().getLayoutParams();
        imageParams.topMargin = 0;

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) ((ExamProjectItemView) view).getTitle().getLayoutParams();
        titleParams.topMargin = (int) EventTracker.dpToPx(1.0f);

        ((ExamProjectItemView) view).requestLayout();
    }
}
