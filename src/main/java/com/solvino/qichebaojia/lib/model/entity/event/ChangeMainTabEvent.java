/*
 * Event telling the main page which tab position should show which icon, given as a resource id.
 * Both ints stay 0 until set.
 */
package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

/** Asks the main page to show another icon on one of its tabs. */
public class ChangeMainTabEvent extends Event {
    private int position;
    private int resId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
