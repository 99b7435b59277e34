/*
 * A reusable entry view that binds its icon, label, red dot and coach-name frame after inflation;
 * setItems switches it from icon mode to coach-names mode.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.student.api.po.BindCoachEntity;

import com.quarador.jiakao.android.R;

import java.util.List;

/**
 * One entry of the 我的教练 block: an icon (or, for 我的教练, the bound coaches' names), a label and a red dot.
 */
public class MyFragmentOtherItemView extends LinearLayout {
    private ImageView iv;
    private TextView tv;
    private View redDot;
    private FrameLayout flMyCoach;
    private TextView coachNames;

    public MyFragmentOtherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iv = (ImageView) findViewById(R.id.my_other_item_icon);
        tv = (TextView) findViewById(R.id.my_other_item_text);
        redDot = findViewById(R.id.my_other_item_red_dot);
        flMyCoach = (FrameLayout) findViewById(R.id.my_other_item_coach_frame);
        coachNames = (TextView) findViewById(R.id.my_other_item_coach_names);
    }

    /** Shows the coaches' names in place of the icon. */
    public void setItems(List<BindCoachEntity> items) {
        // Puts '、' only between entries, so names A, B and C become A、B、C; an empty list yields
        // empty text but still switches to the names frame.
        StringBuilder names = new StringBuilder();
        for (BindCoachEntity item : items) {
            if (names.length() > 0) {
                names.append('、');
            }
            // A null name is appended as the four characters null.
            names.append(item.getName());
        }
        coachNames.setText(names);
        // Nothing here switches back, so a reused view keeps the names frame shown and the icon
        // hidden until the caller restores both.
        flMyCoach.setVisibility(VISIBLE);
        iv.setVisibility(GONE);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    public View getRedDot() {
        return redDot;
    }

    public FrameLayout getFlMyCoach() {
        return flMyCoach;
    }
}
