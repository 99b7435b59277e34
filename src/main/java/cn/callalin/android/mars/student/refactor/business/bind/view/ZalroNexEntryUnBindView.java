/*
 * A bare LinearLayout subclass with only the two standard constructors, so its children from
 * layout XML make up all of its content.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The my-coach entry shown while the student has no coach bound; SchoolDetailMyCoachView holds it
 * beside the bound coach list, and the caller chooses which one is visible.
 */
public class ZalroNexEntryUnBindView extends LinearLayout {
    public ZalroNexEntryUnBindView(Context context) {
        super(context);
    }

    /**
     * Layout XML uses this constructor to inflate the view.
     */
    public ZalroNexEntryUnBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
