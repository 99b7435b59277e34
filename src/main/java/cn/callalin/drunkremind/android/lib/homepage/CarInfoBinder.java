/*
 * A CarListViewBinder with the price always shown, taking fragmentManager before showDivider. The
 * inquiry button and tags keep the base defaults and stay hidden.
 */
package cn.callalin.drunkremind.android.lib.homepage;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/**
 * A used car in a list with its price and no inquiry button: the car list row as the favourites page
 * names it.
 */
public class CarInfoBinder extends CarListViewBinder {
    public CarInfoBinder(Activity activity, String statName, FragmentManager fragmentManager, boolean showDivider) {
        super(activity, statName, showDivider, true, fragmentManager);
    }
}
