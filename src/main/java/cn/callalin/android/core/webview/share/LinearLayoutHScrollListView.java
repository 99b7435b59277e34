/*
 * Shows a BaseAdapter's items as a row of views inside a horizontal scroller, with one child
 * created for every item and no recycling of views that are off screen. A single LinearLayout
 * child holds the item views. setAdapter moves the DataSetObserver to the new adapter and fills
 * the row. Every change notification then calls populateViews again, which rebuilds the row in
 * place. Click handlers are attached only while populateViews runs, so a listener set after
 * setAdapter has no effect until the data next changes.
 */
package cn.callalin.android.core.webview.share;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class LinearLayoutHScrollListView extends HorizontalScrollView {
    static final String TAG = "LinearLayoutHScrollListView";

    private LinearLayout container;//这里维持一个线性布局来管理子view
    private BaseAdapter adapter;//适配器
    private AdapterDataObserver adapterObserver;// 数据发生变化的监听
    private OnItemClickListener itemClickListener = null;// 事件监听
    /**
     * Holds the adapter count from the last populateViews; setAdapter compares the new adapter's
     * count against it.
     */
    private int childCount = 0;//当前View中child的数量

    public LinearLayoutHScrollListView(Context context) {
        super(context);
        init(context);
    }

    public LinearLayoutHScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context) {
        init(context, null);
    }

    /**
     * 初始化容器
     */
    private void init(Context context, AttributeSet attrset) {

        // In the layout editor no container is created or added.
        if (!isInEditMode()) {
            container = new LinearLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(params);
            // HorizontalScrollView accepts only one direct child, so all item views go into the
            // container instead.
            addView(container);

        }

    }

    /**
     * 显示（如果需要添加则添加到容器中）
     */
    private void populateViews() {

        int size = adapter.getCount();

        for (int i = 0; i < size; i++) {
            // The child at the same index is passed to the adapter for reuse. Children past the
            // new count are removed after the loop.
            View view = container.getChildAt(i);
            boolean needPopulateToContainer = false;
            if (view == null) {
                needPopulateToContainer = true;
            }

            view = adapter.getView(i, view, container);
            // If the adapter returned a different view than the child it was given, the old child
            // is removed and the new view is inserted at the same index. For example, if index 2
            // gets a fresh view, removeViewAt(2) runs and then addView(view, 2).
            if (!needPopulateToContainer && view != container.getChildAt(i)) {
                container.removeViewAt(i);
                needPopulateToContainer = true;
            }

            // Each pass replaces the click handler and captures position i. getItem is read at
            // click time, so the handler reports the adapter's current data.
            if (itemClickListener != null) {
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(LinearLayoutHScrollListView.this, v, position, adapter.getItem(position));

                    }
                });
            }

            if (needPopulateToContainer) {//添加当前view
                container.addView(view, i);
            }

        }

        // For example, with 5 children and a size of 3, removeViews(3, 2) drops the children at
        // indices 3 and 4.
        if (container.getChildCount() > size) {
            container.removeViews(size, container.getChildCount() - size);
        }

        childCount = size;

    }

    public BaseAdapter getAdapter() {

        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {

        // The old observer is unregistered first so the previous adapter's notifications can no
        // longer repopulate this view.
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }

        this.adapter = adapter;

        if (this.adapter != null && adapterObserver == null) {
            adapterObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(adapterObserver);
        }

        // When the new adapter has fewer items than the last count, all children are cleared, so
        // populateViews adds every view fresh instead of reusing old children.
        if (adapter.getCount() < childCount) {
            container.removeAllViews();
        }

        populateViews();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    /**
     * 数据集变化的监听
     */
    class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            populateViews();
        }

        @Override
        public void onInvalidated() {
            populateViews();
        }
    }

    public interface OnItemClickListener {
        /**
         * 事件监听
         *
         * @param parent   parent
         * @param view     点击的item
         * @param position 点击的位置
         * @param item     点击的数据po
         */
        public void onItemClick(LinearLayoutHScrollListView parent, View view, int position, Object item);
    }

}
