/*
 * Grid adapter for the environment photos. It keeps a list of entities that is never null and
 * builds one image cell per entry, showing the entity's small image. setData swaps the list and
 * asks the grid to redraw.
 */
package cn.callalin.android.mars.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.image.view.CallalinImageView;

/**
 * 环境照片网格：one thumbnail a cell.
 */
public class EnvironmentAdapter extends BaseAdapter {
    private final Context context;
    private List<cn.callalin.android.mars.student.api.po.EnvironmentItemEntity> data;

    public EnvironmentAdapter(Context context, List<cn.callalin.android.mars.student.api.po.EnvironmentItemEntity> data) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and no other method has to check
        // for null.
        this.data = data != null ? data : new ArrayList<cn.callalin.android.mars.student.api.po.EnvironmentItemEntity>();
    }

    public void setData(List<cn.callalin.android.mars.student.api.po.EnvironmentItemEntity> data) {
        this.data = data != null ? data : new ArrayList<cn.callalin.android.mars.student.api.po.EnvironmentItemEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are already set up; only new ones get their size, scaling and background
        // before the image is set.
        CallalinImageView imageView = (CallalinImageView) convertView;
        if (imageView == null) {
            // Converts 110 density-independent pixels to device pixels: at density 2.0 the cell is
            // 220 pixels high, and at 3.0 it is 330.
            int size = (int) (110 * context.getResources().getDisplayMetrics().density);
            imageView = new CallalinImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFDDDDDD);
        }
        imageView.displayImage(data.get(position).getSmall(), -1);
        return imageView;
    }
}
