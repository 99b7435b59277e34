/*
 * refresh rebuilds the whole row whenever the data or the adapter change. It inflates one
 * hevItemLayout view per item, gives each an equal share of the width, and lets the adapter fill
 * it. It also wires a tap that reports the view, the list, the item and its index. The click
 * listener can change without a rebuild, because taps read it when they happen.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal elements, one per data item, each made from the layout named by the view's
 * hevItemLayout attribute and filled by the adapter; a tap reports the element's item and position.
 */
public class HorizontalElementView<T> extends LinearLayout {
    /** Fills one element's view for its item. */
    public interface HEMAdapter<T> {
        void getView(View view, T data, int position);
    }

    public interface HEMOnItemClickListener<T> {
        void onItemClick(View view, List<T> dataList, T item, int position);
    }

    /**
     * The layout resource read from hevItemLayout, or 0 when the attribute is missing.
     */
    private final int itemLayout;
    private final List<T> dataList = new ArrayList<>();
    /**
     * Raw types let the wildcard adapters and listeners from the setters fit one field. The
     * unchecked calls in refresh rely on those setters' bounds.
     */
    private HEMAdapter adapter;
    private HEMOnItemClickListener onItemClickListener;

    public HorizontalElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalElementView);
        itemLayout = a.getResourceId(R.styleable.HorizontalElementView_hevItemLayout, 0);
        a.recycle();
    }

    public void setAdapter(HEMAdapter<? super T> adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setOnItemClickListener(HEMOnItemClickListener<? super T> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The items are copied, so later changes to the caller's list show only after another setData;
     * null clears the row.
     */
    public void setData(List<? extends T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        refresh();
    }

    @SuppressWarnings("unchecked")
    private void refresh() {
        // Every call drops and re-inflates all elements, so the cost grows with the item count.
        removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            final int position = i;
            // Inflating against this parent without attaching builds the view for a LinearLayout
            // parent. Its params are then replaced by the weighted ones below.
            final View view = LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            addView(view, params);
            // Without an adapter, the elements show the layout as it was inflated.
            if (adapter != null) {
                adapter.getView(view, dataList.get(i), i);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The item is looked up at tap time from the shared list.
                        onItemClickListener.onItemClick(view, dataList, dataList.get(position), position);
                    }
                }
            });
        }
    }
}
