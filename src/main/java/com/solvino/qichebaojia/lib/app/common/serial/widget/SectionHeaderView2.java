/*
 * Inflates a fixed layout into itself and exposes its two text views, so callers set the text and
 * style directly.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/** A section's head on the series page: a title and a subtitle beneath it. */
public class SectionHeaderView2 extends LinearLayout {
    private final TextView sectionTitle;
    private final TextView sectionSubtitle;

    public SectionHeaderView2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Passing this as the root attaches the layout's children to this vertical LinearLayout,
        // which is why the findViewById calls below can find them.
        inflate(context, R.layout.mcbd__section_header_view2, this);
        sectionTitle = (TextView) findViewById(R.id.tv_section_header_title);
        sectionSubtitle = (TextView) findViewById(R.id.tv_section_header_subtitle);
    }

    /**
     * The view keeps no copy of the text, and callers write to the returned TextView.
     */
    public TextView getSectionTitle() {
        return sectionTitle;
    }

    public TextView getSectionSubtitle() {
        return sectionSubtitle;
    }
}
