/*
 * Gathers the offer block's three rows and their texts into two parallel lists once the layout is
 * inflated. Callers then fill row i through getRls().get(i) and getContents().get(i).
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.quarador.jiakao.android.R;

/**
 * The share card's offer block: a fixed number of rows, each a container and its text, hidden
 * until the card fills them.
 */
public class ShareCardFavourableView extends LinearLayout {
    private final List<View> rls = new ArrayList<>();
    private final List<TextView> contents = new ArrayList<>();

    public ShareCardFavourableView(Context context) {
        super(context);
    }

    public ShareCardFavourableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both id arrays must keep the same length and order, or rows would be paired with the
        // wrong texts.
        int[] rowIds = {R.id.rl_favourable_1, R.id.rl_favourable_2, R.id.rl_favourable_3};
        int[] contentIds = {R.id.tv_favourable_1, R.id.tv_favourable_2, R.id.tv_favourable_3};
        for (int i = 0; i < rowIds.length; i++) {
            // The lists stay empty until inflation finishes, so reading them earlier yields no
            // rows.
            rls.add(findViewById(rowIds[i]));
            contents.add((TextView) findViewById(contentIds[i]));
        }
    }

    public List<View> getRls() {
        return rls;
    }

    public List<TextView> getContents() {
        return contents;
    }
}
