/*
 * Inflates a fixed summary layout into itself once, then refills three text lines from a
 * CarOwnerPriceSummaryEntity each time update is called, so one instance can show different
 * models' summaries in turn.
 */
package com.solvino.qichebaojia.lib.app.common.car.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/** The head of a model's owner prices: the average bare price, its span, the guide price and how many owners told. */
public class OwnerPriceSummaryLayout extends FrameLayout {
    private final TextView tvAverage;
    private final TextView tvRange;
    private final TextView tvCount;

    public OwnerPriceSummaryLayout(Context context) {
        super(context);
        // Inflating with attach true puts the layout inside this frame, which is why the lookups
        // below search this view.
        LayoutInflater.from(context).inflate(R.layout.mcbd__owner_price_summary, this, true);
        tvAverage = (TextView) findViewById(R.id.tv_owner_price_summary_average);
        tvRange = (TextView) findViewById(R.id.tv_owner_price_summary_range);
        tvCount = (TextView) findViewById(R.id.tv_owner_price_summary_count);
    }

    /**
     * summary must not be null; it is read at once.
     */
    public void update(CarOwnerPriceSummaryEntity summary) {
        tvAverage.setText("平均裸车价 " + McbdUtils.formatPriceWithOutW(summary.getAvgBarePrice()) + "万");
        tvRange.setText("裸车价 " + McbdUtils.formatPriceWithW(summary.getMinBarePrice(), summary.getMaxBarePrice())
                + (summary.getGuidePrice() > 0 ? "，指导价 " + McbdUtils.formatPriceWithOutW(summary.getGuidePrice()) + "万" : ""));
        tvCount.setText(summary.getOwnerCount() + "位车主提供");
    }
}
