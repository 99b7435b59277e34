/*
 * Tracks in its own flag whether the ad panel is open, so one ResultPanel should serve one panel.
 * toggle either fills and shows the panel from the ad list, or empties and hides it.
 */
package com.quarador.jiakao.android.exam.result.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

/** The result page's panel of more ads: shown with the ads' titles, hidden again on the next toggle. */
public class ResultPanel {
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    /** Shows the ads (when hidden and there are some) or hides the panel; true when it changed. */
    public boolean toggle(ViewGroup panel, List<AdItemHandler> adItemHandlers) {
        // Hiding needs no ads, and it removes every child of the panel, not only the rows added
        // here.
        if (showing) {
            panel.removeAllViews();
            panel.setVisibility(View.GONE);
            showing = false;
            return true;
        }
        // With nothing to show, the panel stays hidden and false tells the caller nothing changed.
        if (adItemHandlers == null || adItemHandlers.isEmpty()) {
            return false;
        }
        for (final AdItemHandler handler : adItemHandlers) {
            TextView row = new TextView(panel.getContext());
            row.setText(handler.getAdTitle());
            // Padding is in raw pixels, not dp.
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.fireClickStatistic();
                }
            });
            panel.addView(row);
        }
        panel.setVisibility(View.VISIBLE);
        showing = true;
        return true;
    }
}
