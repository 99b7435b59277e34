/*
 * Builds the grid's cells from the photos list. Every change to photos, editable or maxCount calls
 * render, which drops all children and adds one cell per path. When the grid is editable and below
 * the limit, render also adds an add tile. Removing a photo edits the list, tells the listener,
 * then renders again, so cell positions always match list indices. The add listener only hears the
 * tap: the caller picks photos and passes the new list to setPhotos.
 */
package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked photos (local paths). Editable, each photo has a remove mark and a "+" tile
 * follows the photos until the limit is reached; read-only, it only shows them.
 */
public class PictureSelectorGridView extends GridLayout {
    /**
     * Four columns of 72 dp cells.
     */
    private static final int COLUMNS = 4;

    public interface OnRemoveListener {
        void onRemove(int position);
    }

    /**
     * The grid owns its own copy: setPhotos copies in and getPhotos copies out, so a caller's list
     * never changes along with the grid.
     */
    private final List<String> photos = new ArrayList<>();
    private boolean editable = true;
    /**
     * Decides only whether the add tile shows; setPhotos does not trim a longer list.
     */
    private int maxCount = 9;
    private View.OnClickListener onAddClickListener;
    private OnRemoveListener onRemoveListener;

    public PictureSelectorGridView(Context context) {
        super(context);
        setColumnCount(COLUMNS);
    }

    public PictureSelectorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        render();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        render();
    }

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        // Setting this does not re-render, because the add tile reads the field at tap time, so a
        // later set still takes effect.
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public void setPhotos(List<String> paths) {
        photos.clear();
        // Null clears the grid, just as an empty list does.
        if (paths != null) {
            photos.addAll(paths);
        }
        render();
    }

    public List<String> getPhotos() {
        return new ArrayList<>(photos);
    }

    private void render() {
        removeAllViews();
        int size = cellSize();
        for (int i = 0; i < photos.size(); i++) {
            addView(photoCell(i, size));
        }
        // E.g. with maxCount 9, eight photos still show the add tile and nine hide it.
        if (editable && photos.size() < maxCount) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(28);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.parseColor("#FF999999"));
            add.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
            add.setContentDescription("添加照片");
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddClickListener != null) {
                        onAddClickListener.onClick(v);
                    }
                }
            });
            addView(add, cellParams(size));
        }
    }

    private View photoCell(final int position, int size) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
        // Paths are loaded through Glide as local files.
        Glide.with(getContext()).load(new File(photos.get(position))).into(image);
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (editable) {
            TextView remove = new TextView(getContext());
            remove.setText("×");
            remove.setTextColor(Color.WHITE);
            remove.setBackgroundColor(Color.parseColor("#99000000"));
            remove.setGravity(Gravity.CENTER);
            remove.setContentDescription("删除照片");
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was fixed when the cell was built; it stays valid because render
                    // rebuilds every cell after each removal.
                    photos.remove(position);
                    if (onRemoveListener != null) {
                        // The listener gets the index the photo had, after it has already left the
                        // list.
                        onRemoveListener.onRemove(position);
                    }
                    render();
                }
            });
            // The remove mark is a quarter of the cell; a 144 px cell gets a 36 px mark.
            int mark = size / 4;
            cell.addView(remove, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
        }
        cell.setLayoutParams(cellParams(size));
        return cell;
    }

    private int cellSize() {
        // 72 dp in pixels, truncated; at density 2.75 it is 198.
        return (int) (72 * getResources().getDisplayMetrics().density);
    }

    private LayoutParams cellParams(int size) {
        LayoutParams params = new LayoutParams();
        params.width = size;
        params.height = size;
        // A twelfth of the cell on every side, e.g. 12 px for a 144 px cell.
        int margin = size / 12;
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
