/*
 * Shows an image for a Festival place, or hides itself when no URL is given, and remembers the
 * place for later reads.
 */
package cn.callalin.android.mars.student.refactor.business.festival.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;

/**
 * 节日活动图片：shown only while a festival image is given for its place.
 */
public class FestivalImageView extends CallalinImageView {
    private Festival festival;

    public FestivalImageView(Context context) {
        super(context);
    }

    public FestivalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showFestivalImage(String imageUrl, Festival festival) {
        // The place is stored even when the URL is empty, so getFestival reflects the last call,
        // not the last image that was shown.
        this.festival = festival;
        if (TextUtils.isEmpty(imageUrl)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            displayImage(imageUrl, -1);
        }
    }

    public Festival getFestival() {
        return festival;
    }
}
