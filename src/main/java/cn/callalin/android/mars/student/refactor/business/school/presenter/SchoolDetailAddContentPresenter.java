/*
 * Drives the add-school form. It reports phone edits through a caller's TextWatcher, and it opens
 * area, location and image pickers from the fragment so their results come back to that fragment.
 * It keeps the photo count in the section title matching the picture grid. It owns no form state:
 * the grid holds the photos, and the fragment applies picker results and rebinds. Removals are
 * sent to the Listener so the caller can drop the photo from its own data.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolAddSelectAreaActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetailList;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailAddContentView;
import cn.callalin.android.mars.student.ui.view.PictureSelectorGridView;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

/**
 * 增加驾校-表单：phone (reported through the text watcher), area, address and photos. Area,
 * address and photos are picked in other screens whose results go to the fragment's
 * onActivityResult under the request codes below; a removed photo is reported to the listener.
 */
public class SchoolDetailAddContentPresenter extends BasePresenter2<SchoolDetailAddContentView, JiaXiaoDetailList> {
    /** The request codes AddSchoolFragment tells its pickers' results apart by. */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1000;
    public static final int REQUEST_CODE_SELECT_AREA = 2000;
    public static final int REQUEST_CODE_SELECT_LOCATION = 3000;
    /**
     * Passed both to the grid and to the image picker, and used in the title, so all three share
     * one limit.
     */
    private static final int MAX_PHOTO_COUNT = 9;

    public interface Listener {
        /**
         * Called with the grid position of the removed photo, before the title count is refreshed.
         */
        void removePhoto(int position);
    }

    private final Fragment fragment;
    private final TextWatcher textWatcher;
    private final Listener listener;

    public SchoolDetailAddContentPresenter(SchoolDetailAddContentView view, Fragment fragment, TextWatcher textWatcher, Listener listener) {
        super(view);
        this.fragment = fragment;
        this.textWatcher = textWatcher;
        this.listener = listener;
    }

    /**
     * A null model returns before the watcher or any click listener is set.
     */
    @Override
    public void bind(final JiaXiaoDetailList model) {
        if (model == null) {
            return;
        }
        // The view may be bound again after a rebuild: the watcher is added once.
        view.getTelNumber().removeTextChangedListener(textWatcher);
        view.getTelNumber().addTextChangedListener(textWatcher);

        view.getRegion().setText(model.getAreaName());
        view.getRegion().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment starts the activity, not the view's context, so the result reaches
                // the fragment's onActivityResult.
                fragment.startActivityForResult(new Intent(v.getContext(), SchoolAddSelectAreaActivity.class), REQUEST_CODE_SELECT_AREA);
            }
        });

        view.getAddress().setText(model.getAddress());
        view.getAddress().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also started through the fragment, for the same reason, under the location code.
                LocationSearchActivity.launch(fragment, REQUEST_CODE_SELECT_LOCATION);
            }
        });

        PictureSelectorGridView pictureSelect = view.getPictureSelect();
        pictureSelect.setEditable(true);
        pictureSelect.setMaxCount(MAX_PHOTO_COUNT);
        // The title count is read back from the grid after setPhotos rather than from the model,
        // so it shows what the grid actually holds.
        pictureSelect.setPhotos(model.getPhotos());
        showPhotoCount(pictureSelect.getPhotos().size());
        pictureSelect.setOnRemoveListener(new PictureSelectorGridView.OnRemoveListener() {
            @Override
            public void onRemove(int position) {
                // The listener is optional; without one, a removal only updates the count.
                if (listener != null) {
                    listener.removePhoto(position);
                }
                // Read from the grid at removal time, so three photos with one removed reads
                // 驾校照片（2/9）.
                showPhotoCount(view.getPictureSelect().getPhotos().size());
            }
        });
        pictureSelect.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SelectImageActivity.class);
                intent.putExtra("image_select_count", MAX_PHOTO_COUNT);
                // The picker opens with the photos already chosen and answers the whole choice.
                intent.putExtra("image_selected", new ArrayList<>(view.getPictureSelect().getPhotos()));
                fragment.startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
            }
        });
    }

    /**
     * For 4 photos this shows 驾校照片（4/9）.
     */
    private void showPhotoCount(int count) {
        view.getSelectorName().setText("驾校照片（" + count + "/" + MAX_PHOTO_COUNT + "）");
    }
}
