/*
 * Passive view for the page shown when a practice run ends. It sets nothing itself; after
 * inflation it looks up the title lines, the ad slot, the right, wrong and undone counts with
 * their labels, the divider lines, the four action panels with their texts, and the back button.
 * Each of these is handed out through a getter, and a presenter fills the texts and wires the
 * panels. Two lists group the sub-divider lines and the panel images, so a caller can treat each
 * group in one loop.
 */
package com.quarador.jiakao.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

/** The practice-finished page: right, wrong and undone counts and the panels to go on. */
public class PracticeFinishView extends LinearLayout implements BaseView {
    private TextView titleText;
    private TextView subTitleText;
    private AdView adView;
    private TextView rightCountText;
    private TextView rightText;
    private TextView errorCountText;
    private TextView errorText;
    private TextView undoneCountText;
    private TextView undoneText;
    private View leftLine;
    private View rightLine;
    private View mainSplitLine;
    private View viewErrorPanel;
    private View viewUndonePanel;
    private View resetPanel;
    private View viewExtensionPanel;
    private TextView viewErrorText;
    private TextView viewErrorSubText;
    private TextView viewUndoneText;
    private TextView viewUndoneSubText;
    private TextView viewResetText;
    private TextView viewResetSubText;
    private TextView viewExtensionText;
    private TextView viewExtensionSubText;
    private TextView backButton;
    /**
     * Fixed-size list built by Arrays.asList in onFinishInflate: set works, but add or remove
     * throws UnsupportedOperationException.
     */
    private List<View> subSplitLineList;
    /**
     * The four panel images, in the order error, undone, reset, extension, matching the four panel
     * fields; code that indexes this list depends on that order.
     */
    private List<ImageView> colorFilterImgList;

    public PracticeFinishView(Context context) {
        super(context);
    }

    public PracticeFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All these lookups need this page's layout; a field stays null if its id is absent.
        titleText = findViewById(R.id.finish_title);
        subTitleText = findViewById(R.id.finish_sub_title);
        adView = findViewById(R.id.finish_ad);
        rightCountText = findViewById(R.id.finish_right_count);
        rightText = findViewById(R.id.finish_right);
        errorCountText = findViewById(R.id.finish_error_count);
        errorText = findViewById(R.id.finish_error);
        undoneCountText = findViewById(R.id.finish_undone_count);
        undoneText = findViewById(R.id.finish_undone);
        leftLine = findViewById(R.id.finish_left_line);
        rightLine = findViewById(R.id.finish_right_line);
        mainSplitLine = findViewById(R.id.finish_main_split_line);
        viewErrorPanel = findViewById(R.id.finish_view_error_panel);
        viewUndonePanel = findViewById(R.id.finish_view_undone_panel);
        resetPanel = findViewById(R.id.finish_reset_panel);
        viewExtensionPanel = findViewById(R.id.finish_extension_panel);
        viewErrorText = findViewById(R.id.finish_view_error_text);
        viewErrorSubText = findViewById(R.id.finish_view_error_sub_text);
        viewUndoneText = findViewById(R.id.finish_view_undone_text);
        viewUndoneSubText = findViewById(R.id.finish_view_undone_sub_text);
        viewResetText = findViewById(R.id.finish_reset_text);
        viewResetSubText = findViewById(R.id.finish_reset_sub_text);
        viewExtensionText = findViewById(R.id.finish_extension_text);
        viewExtensionSubText = findViewById(R.id.finish_extension_sub_text);
        backButton = findViewById(R.id.finish_back);
        subSplitLineList = Arrays.asList(findViewById(R.id.finish_sub_split_line_1),
                findViewById(R.id.finish_sub_split_line_2), findViewById(R.id.finish_sub_split_line_3));
        // The casts fix the inferred element type to ImageView, so the list is a List<ImageView>.
        // If a layout view at one of these ids is not an ImageView, the cast throws
        // ClassCastException here, during inflation.
        colorFilterImgList = Arrays.asList((ImageView) findViewById(R.id.finish_view_error_image),
                (ImageView) findViewById(R.id.finish_view_undone_image), (ImageView) findViewById(R.id.finish_reset_image),
                (ImageView) findViewById(R.id.finish_extension_image));
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getSubTitleText() {
        return subTitleText;
    }

    /**
     * The ad slot is only handed out; loading and showing an ad is left to the caller.
     */
    public AdView getAdView() {
        return adView;
    }

    public TextView getRightCountText() {
        return rightCountText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TextView getErrorCountText() {
        return errorCountText;
    }

    public TextView getErrorText() {
        return errorText;
    }

    public TextView getUndoneCountText() {
        return undoneCountText;
    }

    public TextView getUndoneText() {
        return undoneText;
    }

    public View getLeftLine() {
        return leftLine;
    }

    public View getRightLine() {
        return rightLine;
    }

    public View getMainSplitLine() {
        return mainSplitLine;
    }

    public View getViewErrorPanel() {
        return viewErrorPanel;
    }

    public View getViewUndonePanel() {
        return viewUndonePanel;
    }

    public View getResetPanel() {
        return resetPanel;
    }

    public View getViewExtensionPanel() {
        return viewExtensionPanel;
    }

    public TextView getViewErrorText() {
        return viewErrorText;
    }

    public TextView getViewErrorSubText() {
        return viewErrorSubText;
    }

    public TextView getViewUndoneText() {
        return viewUndoneText;
    }

    public TextView getViewUndoneSubText() {
        return viewUndoneSubText;
    }

    public TextView getViewResetText() {
        return viewResetText;
    }

    public TextView getViewResetSubText() {
        return viewResetSubText;
    }

    public TextView getViewExtensionText() {
        return viewExtensionText;
    }

    public TextView getViewExtensionSubText() {
        return viewExtensionSubText;
    }

    public TextView getBackButton() {
        // Typed as a TextView, so the caller can set its label as well as its click.
        return backButton;
    }

    /**
     * Returns the list itself, not a copy, so a caller's set replaces that element for every later
     * caller.
     */
    public List<View> getSubSplitLineList() {
        return subSplitLineList;
    }

    /**
     * Returns the same list on each call: index 0 belongs to the error panel and 3 to the
     * extension panel.
     */
    public List<ImageView> getColorFilterImgList() {
        return colorFilterImgList;
    }
}
