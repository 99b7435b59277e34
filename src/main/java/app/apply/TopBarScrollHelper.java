/*
 * Slides a header view and the content view below it up out of sight or back down together, and
 * toggles a separate toolbar's visibility from the list's position. Raw touch moves (onTouchEvent)
 * and scroll-state changes (onScroll) both lead into the same show and hide steps. Those steps
 * share the shown flag, so each direction animates only once until the opposite one runs. Both
 * views move by the header's measured height, so the header must be laid out before a hide or show
 * runs.
 */
package app.apply;

import animation.AnimatorGroup;
import animation.PropertyAnimator;

import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;

import com.quarador.jiakao.android.R;

public class TopBarScrollHelper {

    private View headerView;
    private View contentView;
    /**
     * True while the header is at its resting position; it starts true because both views begin
     * untranslated.
     */
    private boolean shown = true;
    /**
     * Start Y of the current drag segment. It is reset after each show or hide, so a long drag is
     * judged in fresh pieces.
     */
    private float downY;

    /**
     * Hide threshold in pixels, read once from the top-bar dimension. A drag must go farther up
     * than this to hide, while showing needs only scrollSlop of downward travel.
     */
    private int topBarHeight;
    private int scrollSlop;

    private static final int ANIM_DURATION = 500;
    private static final int QUICK_ANIM_DURATION = 200;

    public TopBarScrollHelper(View headerView, View contentView) {
        this.headerView = headerView;
        this.contentView = contentView;
        this.topBarHeight = (int) CallalinConfig.getContext().getResources().getDimension(R.dimen.mars__default_top_bar_height);
        this.scrollSlop = 20;
    }

    public void onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with downY 100 and the slop of 20, a move to y 125 gives +25 and shows.
                // With a 120-pixel top bar, a move to y −30 gives −130 and hides. Anything in
                // between changes nothing.
                if (event.getY() - downY > scrollSlop) {
                    show();
                    // Re-anchor here so the next show or hide needs a full new distance from this
                    // point.
                    downY = event.getY();
                } else if (event.getY() - downY < -topBarHeight) {
                    hide();
                    downY = event.getY();
                }
                break;
        }
    }

    private void hide() {
        if (shown) {
            shown = false;
            // Header and content shift by the same amount, the header's measured height, so the
            // content stays directly under the header.
            PropertyAnimator o1 = PropertyAnimator.ofFloat(headerView, "translationY",
                    0, -headerView.getMeasuredHeight());
            PropertyAnimator o2 = PropertyAnimator.ofFloat(contentView, "translationY",
                    0, -headerView.getMeasuredHeight());
            playPair(o1, o2, ANIM_DURATION);
        }
    }

    public void show() {
        if (!shown) {
            shown = true;
            PropertyAnimator o1 = PropertyAnimator.ofFloat(headerView, "translationY",
                    -headerView.getMeasuredHeight(), 0);
            PropertyAnimator o2 = PropertyAnimator.ofFloat(contentView, "translationY",
                    -headerView.getMeasuredHeight(), 0);
            playPair(o1, o2, ANIM_DURATION);
        }
    }

    public void showQuick() {
        if (!shown) {
            shown = true;
            PropertyAnimator o1 = PropertyAnimator.ofFloat(headerView, "translationY",
                    -headerView.getMeasuredHeight(), 0);
            PropertyAnimator o2 = PropertyAnimator.ofFloat(contentView, "translationY",
                    -headerView.getMeasuredHeight(), 0);
            playPair(o1, o2, QUICK_ANIM_DURATION);
        }
    }

    /**
     * Runs both animators in parallel with one shared duration.
     */
    private void playPair(PropertyAnimator first, PropertyAnimator second, int duration) {
        AnimatorGroup set = new AnimatorGroup();
        set.play(first).with(second);
        set.setDuration(duration);
        set.start();
    }

    /**
     * scrollState is compared as an ordered int with the previous value, and 0 forces the header
     * back. Example: with header Y 0 and a 120-pixel bar, a falling state with the list top at 100
     * shows the toolbar. A steady or falling state with the list top at 150 hides it.
     */
    public void onScroll(View recyclerView, View toolbar, int scrollState, int oldScrollState) {
        if (scrollState == 0) {
            show();
        }

        // A rising state makes the toolbar visible without checking the list's position.
        if (scrollState > oldScrollState) {
            if (toolbar.getVisibility() == View.GONE) {
                toolbar.setVisibility(View.VISIBLE);
            }
        } else if (scrollState < oldScrollState && recyclerView.getTop() <= headerView.getY() + CallalinConfig.getContext().getResources().getDimension(R.dimen.mars__default_top_bar_height)) {
            if (toolbar.getVisibility() == View.GONE) {
                toolbar.setVisibility(View.VISIBLE);
            }
        } else if (scrollState <= oldScrollState && recyclerView.getTop() > headerView.getY() + CallalinConfig.getContext().getResources().getDimension(R.dimen.mars__default_top_bar_height)) {
            if (toolbar.getVisibility() == View.VISIBLE) {
                toolbar.setVisibility(View.GONE);
            }
        }

    }
}
