/*
 * Builds the ad line in code with no layout: a single TextView holding the first ad item's title,
 * so the result must hold at least one item. The view statistic fires when the view is
 * constructed, not when it appears on screen. A tap anywhere on the layout fires the click
 * statistic.
 */
package com.quarador.jiakao.android.exam.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;

/** The 科目四 ad the result page lays under its head: the first ad item's title, a tap opens it. */
public class SubjectFourView extends LinearLayout {
    public SubjectFourView(Context context, AdManager.AdResult adResult) {
        super(context);
        final AdItemHandler handler = adResult.getAdItemHandlers().get(0);
        TextView title = new TextView(context);
        title.setText(handler.getAdTitle());
        addView(title);
        handler.fireViewStatisticAndMark();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                handler.fireClickStatistic();
            }
        });
    }
}
