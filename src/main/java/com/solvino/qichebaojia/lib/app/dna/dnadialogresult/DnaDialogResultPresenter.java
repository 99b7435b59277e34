/*
 * Fills the DNA popup from a model. bind writes the DNA line from the stored answers, turns each
 * recommended series into a text row, and handles taps. A tap logs a series click with the stat
 * provider, opens the series' page, then calls the optional listener so the holder can react. bind
 * may be called again; it replaces both the adapter and the tap handler.
 */
package com.solvino.qichebaojia.lib.app.dna.dnadialogresult;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

/** Binds the DNA popup: its DNA line and the series list; a series opens its page and the popup is told. */
public class DnaDialogResultPresenter {
    public interface OnClickListener {
        void onClick();
    }

    private final DnaDialogResultView view;
    private final UserBehaviorStatProvider statProvider;
    /**
     * Optional; while it is null, taps only log and open the series.
     */
    private OnClickListener onClickListener;

    public DnaDialogResultPresenter(DnaDialogResultView view, UserBehaviorStatProvider statProvider) {
        this.view = view;
        this.statProvider = statProvider;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void bind(DnaDialogResultModel model) {
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        // Answers never saved give empty parts between the dots.
        view.getTvTitle().setText("你的买车DNA：" + prefs.getPriceRangeText() + " · " + prefs.getEraText() + " · " + prefs.getPlanMonthText());
        // The same list backs both the rows and the tap handler, so a row's position is its item's
        // index.
        final List<DnaResultItem> items = model.getRecommendSerials() == null ? new ArrayList<DnaResultItem>() : model.getRecommendSerials();
        List<String> rows = new ArrayList<>();
        for (DnaResultItem item : items) {
            rows.add(item.getSerialName() + "  " + McbdUtils.formatPriceWithW(item.getMinPrice(), item.getMaxPrice()));
        }
        view.getListView().setAdapter(new ArrayAdapter<>(view.getContext(), R.layout.mcbd__owner_price_car_list_item, rows));
        view.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                DnaResultItem item = items.get(position);
                UserBehaviorStatisticsUtils.onEventClickSeries(statProvider, "点击推荐车系", item.getSerialId());
                SerialDetailActivity.launch(view.getContext(), toSerial(item), 0);
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
    }

    /**
     * Carries only the id, name and price span. Unlike DnaResultItem.getSerial, it sets no
     * picture, description or info integrity.
     */
    static SerialEntity toSerial(DnaResultItem item) {
        SerialEntity serial = new SerialEntity();
        serial.setId(item.getSerialId());
        serial.setName(item.getSerialName());
        serial.setMinPrice(item.getMinPrice());
        serial.setMaxPrice(item.getMaxPrice());
        return serial;
    }
}
