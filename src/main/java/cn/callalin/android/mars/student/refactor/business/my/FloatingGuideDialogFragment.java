/*
 * Shows a full-width guide overlay whose preference key and cancel flag come from arguments set by
 * newInstance and read in onCreate. A bottom view and the skip image's visibility are applied when
 * onCreateDialog builds the layout, and setBottomView can also swap the bottom view afterwards.
 * Dismissing the dialog or destroying the fragment passes the key to EventTracker.markShown.
 */
package cn.callalin.android.mars.student.refactor.business.my;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.utils.EventTracker;

public class FloatingGuideDialogFragment extends DialogFragment {
    public static final String TAG = "floatingGuide";
    private static final String KEY = "key";
    private static final String CANCELABLE_KEY = "cancelable";

    private RelativeLayout rootLayout;
    private View bottomView;
    private ImageView skipView;
    /**
     * Read only in onCreateDialog, so setSkipVisible must be called before the dialog is created
     * to have any effect.
     */
    private boolean skipVisible = true;
    private boolean cancelable = false;
    private String sharedPreferenceKey;

    /**
     * Values travel in the arguments bundle rather than fields so they survive the system
     * recreating the fragment.
     */
    public static FloatingGuideDialogFragment newInstance(String sharedPreferenceKey, boolean cancelable) {
        FloatingGuideDialogFragment floatingGuideDialogFragment = new FloatingGuideDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, sharedPreferenceKey);
        bundle.putBoolean(CANCELABLE_KEY, cancelable);
        floatingGuideDialogFragment.setArguments(bundle);
        return floatingGuideDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments the key stays null and cancelable keeps its false default.
        if (arguments != null) {
            sharedPreferenceKey = arguments.getString(KEY);
            cancelable = arguments.getBoolean(CANCELABLE_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog rootDialog = new Dialog(getContext(), R.style.floating_guide_dialog);
        rootLayout = (RelativeLayout) View.inflate(CallalinConfig.getContext(), R.layout.bg_floating_guide_ppw, null);
        // Only a cancelable guide dismisses on a tap anywhere on the root layout; the skip image
        // dismisses whenever it is visible.
        if (cancelable) {
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // A bottom view set before this point is attached here at full size; one set later is
        // added by setBottomView instead.
        if (bottomView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(bottomView, params);
        }
        skipView = (ImageView) rootLayout.findViewById(R.id.iv_skip);
        // INVISIBLE rather than GONE keeps the image's space in the layout.
        if (!skipVisible) {
            skipView.setVisibility(View.INVISIBLE);
        } else {
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        rootDialog.setContentView(rootLayout, new ViewGroup.LayoutParams(DisplayUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootDialog;
    }

    public void setBottomView(View view) {
        // Once the layout exists, the previous bottom view is removed and the new one added with
        // default layout params, not the full-size params used in onCreateDialog.
        if (bottomView != null && rootLayout != null)
            rootLayout.removeView(bottomView);
        bottomView = view;
        if (rootLayout != null) {
            rootLayout.addView(bottomView);
        }
    }

    public void setSkipVisible(boolean skipVisible) {
        this.skipVisible = skipVisible;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public ImageView getSkipView() {
        return skipView;
    }

    @Override
    public void dismiss() {
        // onDestroy records the same key, so it is recorded even when the fragment is torn down
        // without dismiss.
        EventTracker.markShown(sharedPreferenceKey);
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        EventTracker.markShown(sharedPreferenceKey);
        super.onDestroy();
    }
}
