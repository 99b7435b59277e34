/*
 * A search-box view that looks up its hint text and camera button once inflation finishes, and
 * hands them out for the featured page to fill and wire.
 */
package com.solvino.qichebaojia.lib.app.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/** The featured page's search box: its hint and the photo-recognition button. */
public class HomePageSearchBar extends LinearLayout {
    private TextView tvHint;
    private ImageView ivCamera;

    /**
     * This is the only constructor, the one inflation uses, so the view is created from XML.
     */
    public HomePageSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The children exist only after inflation, so the lookups wait until here; before this the
        // getters return null.
        super.onFinishInflate();
        tvHint = (TextView) findViewById(R.id.tv_homepage_search_hint);
        ivCamera = (ImageView) findViewById(R.id.iv_homepage_search_camera);
    }

    public TextView getTvHint() {
        return tvHint;
    }

    public ImageView getIvCamera() {
        return ivCamera;
    }
}
