/*
 * Draws one comparison row directly on the canvas: the left value is left-aligned, the right value
 * right-aligned and the title centred, all on one text baseline, with a two-colour bar along the
 * bottom edge. The fraction decides where the bar splits, which half is dimmed and when a value
 * label turns pale. Height is fixed from the measured text height, the text-to-bar gap and the bar
 * thickness. Setters store their values and invalidate, so changes show on the next draw.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.UiUtils;

import com.solvino.qichebaojia.lib.R;

public class CompositeCompareLineItem extends View {
    private Paint mPaint;
    private String mTitle;
    private int mTitleTextSize;
    private int mTitleTextColor;
    private String mLeftValue;
    private String mRightValue;
    private int mValueTextSize;
    private int mValueTextColor;
    private int mValueTextColorLight;
    private int mTextLineGap;
    private float mFraction;
    private int mLineGap;
    private int mLineHeight;
    private int mLineRadius;
    private int mLeftColor;
    private int mRightColor;
    /**
     * When true, a value label keeps its normal colour even on the side whose fraction is 0 or 1.
     */
    private boolean mForceOpaqueLabel = false;

    /**
     * Reused by every onDraw call for the rounded bar ends.
     */
    private RectF mTmpRect = new RectF();
    private Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();
    private int mTextHeight;

    public CompositeCompareLineItem(Context context) {
        this(context, null);
    }

    public CompositeCompareLineItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.mcbd__composite_compare_line_item, 0, 0);
            mTitle = ta.getString(R.styleable.mcbd__composite_compare_line_item_ccli_title);
        } finally {
            if (ta != null) ta.recycle();
        }

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mTitleTextColor = ContextCompat.getColor(getContext(), R.color.mcbd__black_40);
        mValueTextColor = ContextCompat.getColor(getContext(), R.color.mcbd__black_60);
        mValueTextColorLight = ContextCompat.getColor(getContext(), R.color.mcbd__black_30);
        mLeftColor = ContextCompat.getColor(getContext(), R.color.mcbd__red);
        mRightColor = ContextCompat.getColor(getContext(), R.color.mcbd__blue);

        // In the layout editor fixed pixel sizes and sample values are used, so a preview shows a
        // filled row.
        if (!isInEditMode()) {
            mTitleTextSize = UiUtils.dip2px(12.0F);
            mValueTextSize = UiUtils.dip2px(14.0F);
            mLineGap = UiUtils.dip2px(3.0F);
            mTextLineGap = UiUtils.dip2px(8.0F);
            mLineHeight = UiUtils.dip2px(6.0F);
        } else {
            mTitleTextSize = 24;
            mValueTextSize = 28;
            mLineGap = 6;
            mTextLineGap = 16;
            mLineHeight = 12;

            mLeftValue = "150";
            mRightValue = "200";
            mFraction = 0.44f;
        }
        // The corner radius equals the bar thickness, so each rounded end is a half-rounded cap.
        mLineRadius = mLineHeight;

        mPaint.setTextSize(mValueTextSize);
        Rect textRect = new Rect();
        // Text height is taken from the bounds of one CJK glyph at the value text size; onMeasure
        // uses it as the height of the text line.
        mPaint.getTextBounds("圆", 0, "圆".length(), textRect);
        mTextHeight = textRect.height();
    }

    /** The title between the values, for a row made in code rather than from a layout. */
    public void setTitle(String title) {
        mTitle = title;
        invalidate();
    }

    public void setLeftValue(String leftValue) {
        mLeftValue = leftValue;
        invalidate();
    }

    public void setRightValue(String rightValue) {
        mRightValue = rightValue;
        requestLayout();
        invalidate();
    }

    public void setData(String leftValue, String rightValue, @FloatRange(from = 0.0, to = 1.0) float fraction) {
        setData(leftValue, rightValue, fraction, false);
    }

    /**
     * Fraction is the left side's share of the bar: 0 gives the whole share to the right, 1 to the
     * left, and 0.5 an even split.
     */
    public void setData(String leftValue, String rightValue, @FloatRange(from = 0.0, to = 1.0) float fraction, boolean forceOpaqueLabel) {
        mLeftValue = leftValue;
        mRightValue = rightValue;
        mFraction = fraction;
        mForceOpaqueLabel = forceOpaqueLabel;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultW = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height ignores the height spec. At a density of 2, with a 20px glyph, the height is 20 +
        // 16 + 12 = 48px.
        setMeasuredDimension(defaultW, mTextHeight + mTextLineGap + mLineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        mPaint.setTextSize(mValueTextSize);
        mPaint.setColor(mValueTextColor);
        // Ascent is read once at the value text size; the title reuses it, which keeps all three
        // texts on one baseline.
        mPaint.getFontMetrics(mFontMetrics);

        if (!TextUtils.isEmpty(mLeftValue)) {
            // A left value on a side with no share, fraction 0 or below, is drawn pale unless
            // forceOpaqueLabel is set.
            if (mFraction <= 0f && !mForceOpaqueLabel) {
                mPaint.setColor(mValueTextColorLight);
            }
            canvas.drawText(mLeftValue, 0, mLeftValue.length(), 0, -mFontMetrics.ascent, mPaint);
        }

        // Resets the colour because the left branch may have left the pale colour set.
        mPaint.setColor(mValueTextColor);
        if (!TextUtils.isEmpty(mRightValue)) {
            if (mFraction >= 1f && !mForceOpaqueLabel) {
                mPaint.setColor(mValueTextColorLight);
            }
            int w = Math.round(mPaint.measureText(mRightValue));
            canvas.drawText(mRightValue, 0, mRightValue.length(), width - w, -mFontMetrics.ascent, mPaint);
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mPaint.setTextSize(mTitleTextSize);
            mPaint.setColor(mTitleTextColor);
            int w = Math.round(mPaint.measureText(mTitle));
            // Centred by measuring the title at its own, smaller text size.
            canvas.drawText(mTitle, 0, mTitle.length(), (width - w) / 2, -mFontMetrics.ascent, mPaint);
        }

        int leftColor = mLeftColor;
        int rightColor = mRightColor;

        // Only a fraction strictly between 0 and 1 sets the split; 0, 1 or any value outside that
        // range splits the bar evenly. With width 300 and gap 6: 0.44 gives a left end of 294 *
        // 0.44 = 129 and a right start of 135, while 0 gives 147 and 153.
        int leftLineRight = (mFraction > 0f && mFraction < 1f) ?
                (int) ((width - mLineGap) * mFraction) :
                (width - mLineGap) / 2;
        int rightLineLeft = leftLineRight + mLineGap;

        // The smaller side is drawn at alpha 51 out of 255; at exactly 0.5 both sides keep full
        // colour.
        if (mFraction < 0.5f) {
            leftColor = Color.argb(51, Color.red(mLeftColor), Color.green(mLeftColor), Color.blue(mLeftColor));
        } else if (mFraction > 0.5f) {
            rightColor = Color.argb(51, Color.red(mRightColor), Color.green(mRightColor), Color.blue(mRightColor));
        }

        // 绘制左边
        mPaint.setColor(leftColor);
        // The rounded end is drawn by clipping to a strip half a radius wide and drawing a rounded
        // rect one radius wide inside it, so only its left curve shows; a flat rect then runs on
        // to the split. A segment no longer than the radius is drawn as a plain rect.
        if (leftLineRight > mLineRadius) {
            mTmpRect.set(0, height - mLineHeight, mLineRadius / 2, height);
            canvas.save();
            canvas.clipRect(mTmpRect);
            mTmpRect.right = mLineRadius;
            canvas.drawRoundRect(mTmpRect, mLineRadius, mLineRadius, mPaint);
            canvas.restore();
            canvas.drawRect(mLineRadius / 2, height - mLineHeight, leftLineRight, height, mPaint);
        } else {
            canvas.drawRect(0, height - mLineHeight, leftLineRight, height, mPaint);
        }

        // 绘制右边
        mPaint.setColor(rightColor);
        // Mirrors the left end: only the right curve is shown, and the flat part runs from the
        // split up to half a radius before the edge.
        if (width - rightLineLeft > mLineRadius) {
            mTmpRect.set(width - mLineRadius / 2, height - mLineHeight, width, height);
            canvas.save();
            canvas.clipRect(mTmpRect);
            mTmpRect.left = width - mLineRadius;
            canvas.drawRoundRect(mTmpRect, mLineRadius, mLineRadius, mPaint);
            canvas.restore();
            canvas.drawRect(rightLineLeft, height - mLineHeight, width - mLineRadius / 2, height, mPaint);
        } else {
            canvas.drawRect(rightLineLeft, height - mLineHeight, width, height, mPaint);
        }
    }
}
