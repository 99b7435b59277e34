/*
 * Lays lecture tags out left to right and wraps to a new row when the next tag would pass the
 * inner width. onMeasure and onLayout walk the children with the same wrapping rule, so the
 * measured height and the placement agree. setListTextViews rebuilds the tags from lecture models,
 * and each tag passes its index in that list to the listener.
 */
package com.quarador.jiakao.android.my_error.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.my_error.model.ErrorListCourseWareLectureModel;

/** The lectures of a courseware chapter as tags laid out in rows that wrap; a tapped tag tells its position. */
public class CoursewareFlowLayout extends ViewGroup {
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Read when a tag is tapped, not when tags are built, so it can be set before or after
     * setListTextViews. With none set, a tap does nothing.
     */
    private ItemClickListener onItemClickListener;

    public CoursewareFlowLayout(Context context) {
        super(context);
    }

    public CoursewareFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** One tag per lecture: its title and its count of wrong questions. */
    public void setListTextViews(List<ErrorListCourseWareLectureModel> lectures) {
        // Old tags are removed first, so each call replaces the set; a null list leaves the layout
        // empty.
        removeAllViews();
        if (lectures == null) {
            return;
        }
        for (int i = 0; i < lectures.size(); i++) {
            ErrorListCourseWareLectureModel lecture = lectures.get(i);
            TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.error_list_courseware_tag, this, false);
            // A lecture with a null or empty error list shows (0); one with 3 ids shows its title
            // followed by (3).
            int count = lecture.getErrorQuestionList() == null ? 0 : lecture.getErrorQuestionList().size();
            tag.setText(lecture.getTitle() + " (" + count + ")");
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int width = child.getMeasuredWidth() + margins(child);
            // A tag starts a new row only if the row already holds something and the tag would
            // overflow. With an inner width of 300 and tag widths of 120, 120 and 100 (margins
            // included), the first two share a row at 240, and the third wraps because 340 > 300.
            // A single tag wider than 300 still sits alone at x 0.
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += width;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + margins(child));
        }
        // The width is always the full spec size, and the height is the sum of the row heights
        // plus vertical padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), y + rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Half the sum of the horizontal margins is used as both the left and the top offset.
            // With margins of 10 and 10 and a height of 40, the row is 60 tall and the tag starts
            // 10 in from the left and 10 down from the top.
            int margin = margins(child) / 2;
            int width = child.getMeasuredWidth() + margins(child);
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + margin;
            int top = getPaddingTop() + y + margin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += width;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + margins(child));
        }
    }

    /** The tag's margin on both sides. */
    private static int margins(View child) {
        // The cast holds because the generate and check overrides below make every child's params
        // a MarginLayoutParams.
        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        return params.leftMargin + params.rightMargin;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
