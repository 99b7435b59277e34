/*
 * A ViewPager for ad pages that can switch to vertical paging and can size itself from an aspect
 * ratio taken from its creation request. Vertical mode needs two cooperating parts: a page
 * transformer that turns the horizontal slide into a vertical one, and swapXY, which swaps touch
 * coordinates so a vertical drag reads as a horizontal one.
 */
package cn.callalin.android.sdk.advert.view;

import android.support.annotation.RestrictTo;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.callalin.android.sdk.advert.ad.Releasable;
import cn.callalin.android.sdk.advert.data.AdContainerCreateRequest;

/**
 * 纵向VIEWPAGER
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class VerticalViewPager extends ViewPager implements Releasable {

    /**
     * Supplies the context, the aspect-ratio option and the intercept flag; release sets it to
     * null.
     */
    protected AdContainerCreateRequest request;

    public VerticalViewPager(AdContainerCreateRequest request) {
        super(request.getContext());
        this.request = request;
    }

    /**
     * Both the transformer and the vertical flag are needed: the transformer moves the pages, and
     * the flag makes touch handling swap axes.
     */
    public void setOrientationVertical() {
        vertical = true;
        setPageTransformer(true, new VerticalViewPager.VerticalPageTransformer());
        //禁用过度滚动效果
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) {
                // [-1,+1]
                view.setAlpha(1);
                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);
                // For position 0.5, translationX of -0.5 times the width cancels the pager's
                // horizontal offset and translationY moves the page half its height down.
                view.setTranslationY(view.getHeight() * position);

            } else {
                // (1,+Infinity]
                view.setAlpha(0);
            }
        }
    }

    @Override
    public void release() {
        // After release, onMeasure throws on the null request and falls back to the parent's sizes
        // in its catch block.
        request = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int width = 0;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // With a ratio set, height is derived from width: a width of 1080 and a ratio of 2.0
            // give a height of 540, truncated to an int.
            if (request.getAdOptions() != null && request.getAdOptions().getAspectRatio() > 0) {
                if (widthMode == MeasureSpec.EXACTLY) {
                    width = widthSize;
                } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
                    //如果没有明确大小，如WRAP--这是由自己决定大小
                    measureChildren(widthMeasureSpec, heightMeasureSpec);
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        width = Math.max(child.getMeasuredWidth(), width);
                    }
                }

                //比例强制填充
                super.onMeasure(MeasureSpec.EXACTLY + width, (int) (width / request.getAdOptions().getAspectRatio()) + MeasureSpec.EXACTLY);
            } else {
                //测量所有子View，自身大小由子View决定
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child == null || child.getVisibility() == GONE) {
                        continue;
                    }
                    ViewGroup.LayoutParams mLayoutParams = child.getLayoutParams();
                    // Children with margin-aware params are measured with their margins, so
                    // margins count toward the widest and tallest sizes below.
                    if (mLayoutParams != null && mLayoutParams instanceof MarginLayoutParams) {
                        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    } else {
                        measureChild(child, widthMeasureSpec, heightMeasureSpec);
                    }
                }

                // An exact height is taken as given; otherwise the tallest measured child decides,
                // and with no children it is 0.
                if (heightMode == MeasureSpec.EXACTLY) {
                    height = heightSize;
                } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
                    //如果本身没有具体大小，由子View决定
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        height = Math.max(child.getMeasuredHeight(), height);
                    }
                }

                if (widthMode == MeasureSpec.EXACTLY) {
                    width = widthSize;
                } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
                    //如果没有明确大小，如WRAP--这是由自己决定大小
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        width = Math.max(child.getMeasuredWidth(), width);
                    }
                }

                // Both sizes are passed on as EXACTLY specs built by adding the mode bits to the
                // size.
                super.onMeasure(width + MeasureSpec.EXACTLY, height + MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            // Any failure during measuring is printed rather than thrown, and the view takes the
            // parent's sizes so layout can continue.
            new RuntimeException("已经catch", e).printStackTrace();
            //测量失败时直接使用父控件给出的大小
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    /**
     * False until setOrientationVertical is called; while false, swapXY leaves events untouched.
     */
    private boolean vertical;

    /**
     * Scales y across to the x axis and x across to the y axis. On a 1080x1920 view, (540, 480)
     * becomes (270, 960), and applying it again gives (540, 480) back.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        if (vertical) {
            float width = getWidth();
            float height = getHeight();
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With no adapter the count is 0, so the parent is never asked to stop intercepting.
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        //只有当页数大于1页时才请求父容器不拦截事件
        if (event.getAction() == MotionEvent.ACTION_DOWN && count > 1) {
            final ViewParent parent = getParent();
            // The parent is asked to stop intercepting only if the request allows it, so a
            // scrolling parent can still take the gesture otherwise.
            if (parent != null && request.isRequestNotIntercept()) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean intercept = super.onInterceptTouchEvent(swapXY(event));
        // Swapping again restores the event's original coordinates, because the event object is
        // changed in place and the parent may still use it.
        swapXY(event);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike interception, the swapped coordinates are not restored after handling.
        return super.onTouchEvent(swapXY(event));
    }
}
