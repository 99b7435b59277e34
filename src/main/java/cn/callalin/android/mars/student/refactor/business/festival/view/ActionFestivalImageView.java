/*
 * Adds tap navigation to FestivalImageView. setFestivalModel shows the model's title image for its
 * festival place and installs a click listener that routes to the model's actionUrl. reset clears
 * the model, image and listener and hides the view.
 */
package cn.callalin.android.mars.student.refactor.business.festival.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.activity.ActivityRouter;
import festival.FestivalInfo;

/**
 * 节日活动图片（可点击）：the festival model's title is the picture and its actionUrl the page a
 * tap opens; without a picture the view is hidden.
 */
public class ActionFestivalImageView extends FestivalImageView implements FestivalView {
    private FestivalInfo festivalInfo;

    public ActionFestivalImageView(Context context) {
        super(context);
    }

    public ActionFestivalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFestivalModel(FestivalInfo festivalInfo) {
        this.festivalInfo = festivalInfo;
        showFestivalImage(festivalInfo.getTitle(), festivalInfo.getFestival());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the field when the tap happens, so the latest setFestivalModel call
                // decides the target, and an empty URL makes the tap do nothing.
                String url = ActionFestivalImageView.this.festivalInfo.getActionUrl();
                if (!TextUtils.isEmpty(url)) {
                    ActivityRouter.navigate(url);
                }
            }
        });
    }

    @Override
    public void show() {
        // Only visibility changes, so calling this after showFestivalImage hid the view shows it
        // with whatever drawable it last held.
        setVisibility(VISIBLE);
    }

    /** Forgets the festival model: no picture, no action, hidden. */
    public void reset() {
        festivalInfo = null;
        setImageDrawable(null);
        setOnClickListener(null);
        // Passing null to setOnClickListener leaves a view clickable, so clickability is turned
        // off explicitly.
        setClickable(false);
        setVisibility(GONE);
    }
}
