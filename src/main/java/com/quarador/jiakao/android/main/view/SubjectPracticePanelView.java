/*
 * Finds a practice panel's centre button, its texts and the four side items once inflation
 * finishes, and hands them out; BasePracticePresenter sets the texts, hides items and wires the
 * taps. Each side item is a small view with the same child ids, so index i in the four arrays
 * always refers to the same item. The class holds no data and sets nothing itself, so every
 * visible change comes from its presenter.
 */
package com.quarador.jiakao.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.ui.common.RedPointView;

/** A subject's practice panel: the big centre button with its sub text and progress, and four side buttons. */
public class SubjectPracticePanelView extends LinearLayout implements BaseView {
    private View centerButton;
    private TextView centerButtonText;
    private TextView centerButtonSubText;
    private TextView progressText;
    /**
     * Final arrays of four slots each, filled only in onFinishInflate; before that every slot is
     * null.
     */
    private final View[] items = new View[4];
    private final TextView[] buttons = new TextView[4];
    private final PracticeIconView[] images = new PracticeIconView[4];
    /**
     * One red dot per side item; nothing in this class shows or hides them.
     */
    private final RedPointView[] redPoints = new RedPointView[4];

    public SubjectPracticePanelView(Context context) {
        super(context);
    }

    public SubjectPracticePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SubjectPracticePanelView newInstance(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.subject_practice_panel);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        centerButton = findViewById(R.id.practice_center_button);
        centerButtonText = findViewById(R.id.practice_center_text);
        centerButtonSubText = findViewById(R.id.practice_center_sub_text);
        progressText = findViewById(R.id.practice_center_progress);
        // The id order fixes which side item is index 0 to 3, and BasePracticePresenter binds
        // names and hooks by those indexes, so changing the order moves labels and taps together.
        int[] itemIds = {R.id.practice_item_1, R.id.practice_item_2, R.id.practice_item_3, R.id.practice_item_4};
        for (int i = 0; i < 4; i++) {
            items[i] = findViewById(itemIds[i]);
            // Children are looked up inside each item, because all four items reuse the same ids.
            buttons[i] = items[i].findViewById(R.id.practice_item_text);
            images[i] = items[i].findViewById(R.id.practice_item_image);
            // Each item layout must contain a red point view; otherwise this slot stays null and
            // its getter returns null.
            redPoints[i] = items[i].findViewById(R.id.practice_item_red_point);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public View getCenterButton() {
        return centerButton;
    }

    public TextView getCenterButtonText() {
        return centerButtonText;
    }

    public TextView getCenterButtonSubText() {
        return centerButtonSubText;
    }

    public TextView getProgressText() {
        return progressText;
    }

    /** The tappable side item (icon with its text) at 0 to 3. */
    public View getItem(int index) {
        // Outside 0 to 3 this throws ArrayIndexOutOfBoundsException; BasePracticePresenter uses
        // only 0 to 3.
        return items[index];
    }

    public TextView getPracticeButton1() {
        return buttons[0];
    }

    public TextView getPracticeButton2() {
        return buttons[1];
    }

    public TextView getPracticeButton3() {
        return buttons[2];
    }

    public TextView getPracticeButton4() {
        return buttons[3];
    }

    public PracticeIconView getPracticeImage1() {
        return images[0];
    }

    public PracticeIconView getPracticeImage2() {
        return images[1];
    }

    public PracticeIconView getPracticeImage3() {
        return images[2];
    }

    public PracticeIconView getPracticeImage4() {
        return images[3];
    }

    public RedPointView getFirstRedPointView() {
        return redPoints[0];
    }

    public RedPointView getSecondRedPointView() {
        return redPoints[1];
    }

    public RedPointView getThirdRedPointView() {
        return redPoints[2];
    }

    public RedPointView getFourthRedPointView() {
        return redPoints[3];
    }
}
