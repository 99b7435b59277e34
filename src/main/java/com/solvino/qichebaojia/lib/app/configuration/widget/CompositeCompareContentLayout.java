/*
 * Builds its rows in code, not from a layout, using two stacked inner LinearLayouts: one for
 * compare lines and one for recommendations. setData rebuilds both, while setRecommendSeriesList
 * rebuilds only the second, so recommendations that arrive later can be filled in without redoing
 * the lines. Items are matched across the two cars by name.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialAndScoreEntity;

import java.util.List;

import cn.callalin.android.core.utils.UiUtils;

/**
 * The comparison of one pair of cars: a paired bar per item both cars have (the left car's share of
 * the two values), then the series recommended for the pair.
 */
public class CompositeCompareContentLayout extends LinearLayout {
    private final LinearLayout itemLayout;
    private final LinearLayout recommendLayout;

    public CompositeCompareContentLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // itemLayout is added first, so compare lines always sit above the recommendations.
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(VERTICAL);
        addView(itemLayout);
        recommendLayout = new LinearLayout(context);
        recommendLayout.setOrientation(VERTICAL);
        addView(recommendLayout);
    }

    public void setData(Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity> pair, CarEntity leftCar,
                        CarEntity rightCar, CalculateConfigEntity calculateConfig, List<SerialAndScoreEntity> recommendSeriesList) {
        // Lines are cleared before the null checks, so a null or incomplete pair leaves no lines
        // at all.
        itemLayout.removeAllViews();
        if (pair != null && pair.first != null && pair.second != null && pair.first.getItemList() != null) {
            // The left car's items set the order. A left item with no same-named right item is
            // skipped, and items only the right car has never show.
            for (CarComprehensiveCompareEntity.Item left : pair.first.getItemList()) {
                CarComprehensiveCompareEntity.Item right = find(pair.second, left.getName());
                if (right == null) {
                    continue;
                }
                CompositeCompareLineItem line = new CompositeCompareLineItem(getContext());
                line.setTitle(left.getName());
                // The bar share is left / (left + right). Values 30 and 10 give 0.75, and a sum of
                // 0 or less gives an even 0.5 instead of dividing by zero.
                double sum = left.getValue() + right.getValue();
                line.setData(left.getText(), right.getText(), sum > 0 ? (float) (left.getValue() / sum) : 0.5f);
                // Each line is full width and 48dp tall.
                itemLayout.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dip2px(48.0F)));
            }
        }
        // Recommendations are rebuilt on every setData call, even when the pair is null.
        setRecommendSeriesList(recommendSeriesList);
    }

    public void setRecommendSeriesList(List<SerialAndScoreEntity> recommendSeriesList) {
        recommendLayout.removeAllViews();
        // A null or empty list clears the whole section, title included.
        if (recommendSeriesList == null || recommendSeriesList.isEmpty()) {
            return;
        }
        TextView title = new TextView(getContext());
        title.setText("看过这两款车的人还看了");
        recommendLayout.addView(title);
        for (SerialAndScoreEntity entity : recommendSeriesList) {
            TextView row = new TextView(getContext());
            // Each row is the series name, two spaces, the score, then 分.
            row.setText(entity.getSerial().getName() + "  " + entity.getScore() + "分");
            recommendLayout.addView(row);
        }
    }

    /** The page scrolled; the rows scroll with it and need nothing more. */
    public void scrolled(NestedScrollView scrollView, int scrollY) {
    }

    /**
     * The first item with an equal name wins, and a null name matches nothing.
     */
    private static CarComprehensiveCompareEntity.Item find(CarComprehensiveCompareEntity car, String name) {
        if (car.getItemList() != null) {
            for (CarComprehensiveCompareEntity.Item item : car.getItemList()) {
                if (name != null && name.equals(item.getName())) {
                    return item;
                }
            }
        }
        return null;
    }
}
