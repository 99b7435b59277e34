/*
 * Adapter for owner-price rows that keeps its own list of entries. The constructor and addAll
 * append to it, replaceAll clears it first, and every change notifies the list view. getView fills
 * one row from one entry, reusing a recycled view when given one. formatDate is shared with the
 * detail and publish pages.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Rows of owner prices: who, which model, the bare and full price, when and where bought, invoice or not. */
public class OwnerPriceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<OwnerPriceEntity> prices = new ArrayList<>();

    public OwnerPriceListAdapter(Context context, List<OwnerPriceEntity> prices) {
        this.context = context;
        addAll(prices);
    }

    public void replaceAll(List<OwnerPriceEntity> list) {
        prices.clear();
        addAll(list);
    }

    public void addAll(List<OwnerPriceEntity> list) {
        // A null list adds nothing but still notifies, so replaceAll(null) empties the rows.
        if (list != null) {
            prices.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public OwnerPriceEntity getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entry's own id serves as the row id.
        return prices.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view has every text set again, including an empty full-price text when none
        // is given, so nothing from its previous row stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mcbd__owner_price_list_item, parent, false);
        // The info line joins the date, 购于 and the city, showing a null city as nothing rather
        // than "null", and adds 有发票 when there is an invoice.
        OwnerPriceEntity price = prices.get(position);
        ((TextView) view.findViewById(R.id.tv_owner_price_item_name)).setText(price.getNickname());
        ((TextView) view.findViewById(R.id.tv_owner_price_item_model)).setText(price.getModelName());
        ((TextView) view.findViewById(R.id.tv_owner_price_item_bare_price)).setText("裸车价 " + McbdUtils.formatPriceWithOutW(price.getBarePrice()) + "万");
        ((TextView) view.findViewById(R.id.tv_owner_price_item_total_price)).setText(price.getTotalPrice() > 0
                ? "落地价 " + McbdUtils.formatPriceWithOutW(price.getTotalPrice()) + "万" : "");
        ((TextView) view.findViewById(R.id.tv_owner_price_item_info)).setText(formatDate(price.getBuyDate()) + "购于" + nonNull(price.getCityName())
                + (price.isInvoice() ? " · 有发票" : ""));
        return view;
    }

    static String formatDate(long time) {
        // Turns milliseconds into yyyy-MM-dd in the device's default time zone, using a new
        // formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
