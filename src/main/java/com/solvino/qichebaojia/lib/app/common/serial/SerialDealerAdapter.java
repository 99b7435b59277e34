/*
 * Feeds a ListView from its own list of dealers, which the constructor, addAll and replaceAll fill
 * by copying entries from the lists they get. Every change ends in notifyDataSetChanged, and
 * getView binds one dealer per row, falling back on the series' price span when a dealer has no
 * price.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialDealerEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

/** Rows of a series' dealers: name, address and the dealer's lowest price for the series. */
public class SerialDealerAdapter extends BaseAdapter {
    private final Context context;
    private final List<SerialDealerEntity> dealers = new ArrayList<>();
    private final SerialEntity serial;

    public SerialDealerAdapter(Context context, List<SerialDealerEntity> dealers, SerialEntity serial) {
        this.context = context;
        this.serial = serial;
        addAll(dealers);
    }

    public void replaceAll(List<SerialDealerEntity> list) {
        dealers.clear();
        addAll(list);
    }

    public void addAll(List<SerialDealerEntity> list) {
        // A null list adds nothing but still notifies, so replaceAll(null) empties the rows.
        if (list != null) {
            dealers.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dealers.size();
    }

    @Override
    public SerialDealerEntity getItem(int position) {
        return dealers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are dealer ids, not positions.
        return dealers.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full, so every field has to be set on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mcbd__serial_dealer_item, parent, false);
        SerialDealerEntity dealer = dealers.get(position);
        ((TextView) view.findViewById(R.id.tv_serial_dealer_name)).setText(dealer.getName());
        ((TextView) view.findViewById(R.id.tv_serial_dealer_address)).setText(dealer.getAddress());
        ((TextView) view.findViewById(R.id.tv_serial_dealer_price)).setText(dealer.getMinPrice() > 0
                ? McbdUtils.formatPriceWithOutW(dealer.getMinPrice()) + "万起"
                : McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        return view;
    }
}
