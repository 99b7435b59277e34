/*
 * Binds the four entry slots of the 我的教练 block after inflation and exposes them by position; it
 * sets no label, icon or tap itself.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quarador.jiakao.android.R;

/**
 * The 我的教练 block under the school row: four entries the presenter fills by whether a school and coaches are set.
 */
public class MyFragmentCoachView extends LinearLayout {
    private MyFragmentOtherItemView item1;
    private MyFragmentOtherItemView item2;
    private MyFragmentOtherItemView item3;
    private MyFragmentOtherItemView item4;

    public MyFragmentCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The names are positional, with item1 to item4 bound to my_coach_item1 to my_coach_item4,
        // so which entry each slot holds is decided by the caller. Each cast throws if that
        // element is not a MyFragmentOtherItemView.
        item1 = (MyFragmentOtherItemView) findViewById(R.id.my_coach_item1);
        item2 = (MyFragmentOtherItemView) findViewById(R.id.my_coach_item2);
        item3 = (MyFragmentOtherItemView) findViewById(R.id.my_coach_item3);
        item4 = (MyFragmentOtherItemView) findViewById(R.id.my_coach_item4);
    }

    public MyFragmentOtherItemView getItem1() {
        return item1;
    }

    public MyFragmentOtherItemView getItem2() {
        return item2;
    }

    public MyFragmentOtherItemView getItem3() {
        return item3;
    }

    public MyFragmentOtherItemView getItem4() {
        return item4;
    }
}
