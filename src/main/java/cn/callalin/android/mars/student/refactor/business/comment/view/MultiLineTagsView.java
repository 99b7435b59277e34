/*
 * Lays its children out left to right and starts a new line when the next tag would pass the right
 * padding edge; it can also cap the number of lines. onMeasure and onLayout walk the children with
 * the same wrapping rule and must stay in step. Measuring decides the height and whether every tag
 * fit (isNoneEnd), and layout places the tags that fit and gives the rest a zero-size box. The
 * listener is told after every measure, so a caller can show or hide an expand control from
 * isNoneEnd.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags shown one after another, wrapping onto a new line where the row is full.
 */
public class MultiLineTagsView extends ViewGroup {
    /**
     * 6dp in pixels, used as the gap between tags, the gap between lines and the tags' horizontal
     * padding.
     */
    private final int spacing;
    /** Lines shown at most; tags past them are hidden. */
    private int tagMaxLineCount = Integer.MAX_VALUE;
    /**
     * Only stored and returned; measuring and layout never read it.
     */
    private boolean stateCollapse = true;
    /** Whether the last measure showed every tag within tagMaxLineCount lines. */
    private boolean noneEnd = true;
    private OnFinishMeasureListener onFinishMeasureListener;

    /** Told after each measure, once isNoneEnd is known. */
    public interface OnFinishMeasureListener {
        void onFinishMeasure();
    }

    public MultiLineTagsView(Context context) {
        this(context, null);
    }

    public MultiLineTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    /** Replaces the shown tags by these texts. */
    public void setTagList(List<String> tags) {
        // The old tags are removed first, so a null list leaves the view empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextColor(Color.rgb(0xFF, 0x7E, 0x00));
            view.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE6));
            // Tags get half the spacing at top and bottom: at 18px spacing a tag has 18px on each
            // side and 9px above and below.
            view.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            addView(view);
        }
    }

    public void setOnFinishMeasureListener(OnFinishMeasureListener listener) {
        this.onFinishMeasureListener = listener;
    }

    public boolean isNoneEnd() {
        return noneEnd;
    }

    public boolean isStateCollapse() {
        return stateCollapse;
    }

    public void setStateCollapse(boolean stateCollapse) {
        this.stateCollapse = stateCollapse;
    }

    public int getTagMaxLineCount() {
        return tagMaxLineCount;
    }

    public void setTagMaxLineCount(int tagMaxLineCount) {
        this.tagMaxLineCount = tagMaxLineCount;
        // The cap only takes effect inside measure and layout, so a new layout pass is requested
        // here.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        int line = 1;
        noneEnd = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                if (++line > tagMaxLineCount) {
                    noneEnd = false;
                    // Tags after the cut are not measured, and the height covers only the lines
                    // that fit.
                    break;
                }
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Subtracting the spacing drops the trailing gap, so widest is the real content width
            // of the widest row.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (onFinishMeasureListener != null) {
            onFinishMeasureListener.onFinishMeasure();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int line = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Once a line past the cap has been opened, line stays above the cap, so every later
            // tag is hidden too, even a short one that would fit on the last line.
            if (line > tagMaxLineCount || x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                if (++line > tagMaxLineCount) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
