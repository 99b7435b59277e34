/*
 * Shows environment photos full screen in a ViewPager, starting at the tapped index with the list,
 * total and last page handed over by the grid screen. The top bar title shows the current index as
 * "n/total". On start and on every page change, loadMore requests the next page when the shown
 * photo is within three of the end of the loaded list and more remain. A loading flag keeps
 * requests one at a time. Results are appended to imageList, which the pager adapter shares, and
 * on error the page counter is rolled back. The save button stores the current photo's large image
 * once storage write permission is held.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.GlideRequestListener;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.EnvironmentManager;
import cn.callalin.android.mars.student.manager.impl.EnvironmentManagerImpl;
import cn.callalin.android.mars.student.refactor.common.utils.DefaultPermissionCallback;
import cn.callalin.android.mars.student.refactor.common.utils.PermissionRequestHelper;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;
import cn.callalin.android.mars.uicore.view.CircleProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quarador.jiakao.android.R;

import image.ImageLoader;

import helper.UiHelper;

import views.EnvironmentView;

import topbar.TopBarBackView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SchoolPhotoActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener, EnvironmentView {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    /**
     * Position, list, total and page keys are shared by start and parseExtras.
     */
    public static final String EXTRA_POSITION = "mars_student__position";
    public static final String EXTRA_IMAGE_LIST = "mars_student__environmentlist";
    public static final String EXTRA_TOTAL = "mars_student__total";
    public static final String EXTRA_PAGE = "mars_student__page";

    private ViewPager viewPager;
    private ImageView saveButton;
    private PhotoPagerAdapter adapter;

    private TextView tvTitle;

    private EnvironmentManager manager;

    /**
     * position indexes imageList. page counts from 1, starts at the last page the caller loaded and
     * is overwritten by each response's paging page.
     */
    private int position = 0;
    /**
     * The server total handed over by the caller; it bounds paging and is the denominator of the
     * title.
     */
    private int totalCount = 0;
    private int page = 1;
    /**
     * True while a page request is outstanding; it is reset in both load callbacks so the next
     * page change can trigger a request.
     */
    private boolean loading = false;
    private EnvironmentType environmentType = EnvironmentType.SCHOOL;
    private long id = 0L;
    /**
     * The same list object is given to PhotoPagerAdapter, so items appended in onLoadSuccess
     * appear after notifyDataSetChanged.
     */
    private ArrayList<EnvironmentItemEntity> imageList;

    public static void start(Context context, EnvironmentType type, long id, String title, int position, int total, int page, ArrayList<EnvironmentItemEntity> dataList) {
        Intent intent = new Intent(context, SchoolPhotoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TOTAL, total);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_IMAGE_LIST, dataList);
        context.startActivity(intent);
    }

    /**
     * Gives the viewer a black top bar with no divider, a white close icon and white text. The
     * cast requires the adapter to be a TopBarBackView.
     */
    @Override
    public void initTopBar() {
        super.initTopBar();
        topBar.setBackgroundColor(Color.parseColor("#000000"));
        topBarDivider.setVisibility(View.GONE);
        ((TopBarBackView) topBarAdapter).setBackIcon(R.drawable.jiakao_ic_chazi_white);
        topBarAdapter.setTextColor(cn.callalin.android.pay.R.color.white);

    }

    @Override
    public String getStatName() {
        return "驾校环境";
    }

    @Override
    public void beforeViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__photo_activity;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
        saveButton = (ImageView) findViewById(R.id.iv_bottom_right_save);
        // Makes the status bar black to match the top bar.
        setStatusBarColor(getResources().getColor(R.color.black));
        tvTitle = (TextView) findViewById(cn.callalin.android.pay.R.id.tv_title);
        tvTitle.setText("教学环境");
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void parseExtras(Bundle bundle) {
        imageList = bundle.getParcelableArrayList(EXTRA_IMAGE_LIST);
        position = bundle.getInt(EXTRA_POSITION);
        totalCount = bundle.getInt(EXTRA_TOTAL);
        page = bundle.getInt(EXTRA_PAGE, 1);
        environmentType = (EnvironmentType) bundle.getSerializable(EXTRA_TYPE);
        id = bundle.getLong(EXTRA_ID, 0);
        // Shown as one-based. For example position 0 with total 45 gives "1/45".
        setTopBarTitle(String.format(Locale.CHINA, "%d/%d", position + 1, totalCount));
    }

    @Override
    public void afterViews() {
        manager = new EnvironmentManagerImpl(this);
        adapter = new PhotoPagerAdapter(imageList);
        viewPager.setAdapter(adapter);
        // Set after the adapter is attached so the index exists. loadMore runs at once in case the
        // tapped photo is already near the end of the list.
        viewPager.setCurrentItem(position);
        loadMore();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the field in sync with the pager so the title, loadMore and the save button
            // all use the shown photo.
            SchoolPhotoActivity.this.position = position;
            setTopBarTitle(String.format(Locale.CHINA, "%d/%d", SchoolPhotoActivity.this.position + 1, totalCount));
            loadMore();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // Loads the next page once the current photo is within three of the end of the loaded list
    private void loadMore() {
        // Example: 20 loaded of 45 with page 2. Position 17 gives 17+3 ≥ 20, so page 3 is
        // requested; position 16 gives 19 < 20 and nothing is loaded.
        if (imageList.size() < totalCount) {
            if (!loading && position + 3 >= imageList.size()) {
                loading = true;
                // Incremented before the request. The response's page replaces it on success and
                // onLoadError decrements it, so a failed page is asked for again next time.
                page++;
                manager.load(environmentType, id, page);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            if (!CollectionUtils.isEmpty(imageList)) {
                // Prevents indexing past the loaded list.
                if (position >= imageList.size()) {
                    return;
                }
                if (!PermissionRequestHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Without the permission the image is saved only from the grant callback, not
                    // on this tap.
                    requestStoragePermission();
                } else {
                    UiHelper.saveImage(imageList.get(position).getLarge());
                }
            }
        }
    }

    private void requestStoragePermission() {
        PermissionRequestHelper.requestPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new DefaultPermissionCallback("没有读取文件权限无法保存图片到本地") {
                    @Override
                    public void onPermissionGranted(String permission) {
                        // Uses position when the grant arrives, so it saves whichever photo is
                        // shown at that moment.
                        UiHelper.saveImage(imageList.get(position).getLarge());
                    }
                });
    }

    @Override
    public void onLoadSuccess(PageModuleData<EnvironmentItemEntity> data) {
        loading = false;
        // Trusts the server's page number over the local increment.
        page = data.getPaging().getPage();
        imageList.addAll(data.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError() {
        loading = false;
        page--;
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        /**
         * The list is shared with the activity, so the page count follows appends made in
         * onLoadSuccess.
         */
        private List<EnvironmentItemEntity> imageList;

        public PhotoPagerAdapter(List<EnvironmentItemEntity> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's inflated view is its own key object, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            try {
                PhotoView photoView = (PhotoView) view.findViewById(cn.callalin.android.pay.R.id.photo_view);
                // Clearing the bitmap of a removed page lets its image memory go; a missing or
                // differently typed view is only logged.
                photoView.setImageBitmap(null);
            } catch (Exception e) {
                Logger.d("默认替换", e);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final EnvironmentItemEntity item = imageList.get(position);
            // Each page inflates a fresh picture layout and attaches it to the container before
            // the image load starts.
            View view = View.inflate(container.getContext(), R.layout.mars_student__item_picture, null);
            final CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(cn.callalin.android.pay.R.id.progressBar);
            try {
                PhotoView photoView = (PhotoView) view.findViewById(cn.callalin.android.pay.R.id.photo_view);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                    }
                });
                container.addView(view);
                // On Wi-Fi the progress ring is hidden up front. Otherwise it stays until the load
                // fails, completes or reports 100 percent.
                if (NetworkUtils.isWifiConnected()) {
                    progressBar.setVisibility(View.GONE);
                }
                // With no large URL nothing is loaded and the page keeps an empty photo view.
                if (item.getLarge() != null) {
                    ImageLoader.load(photoView, item.getLarge(), -1, new GlideRequestListener(item.getLarge()) {
                        // Highest percentage shown so far, so the ring only moves forward even if
                        // reports arrive out of order.
                        private int lastProgress;

                        @Override
                        public boolean handleFailure(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean handleReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public void onProgress(String url, long downloadedBytes, long totalBytes) {
                            progressBar.setMaxProgress(100);
                            // Percentage of bytes received, truncated. For example 512000 of
                            // 1024000 gives 50.
                            int progress = (int) (downloadedBytes * 100.0 / totalBytes);
                            if (lastProgress < progress) {
                                lastProgress = progress;
                                progressBar.setProgress(progress);
                            }
                            if (progress == 100) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } catch (OutOfMemoryError e) {
                // An out-of-memory error during setup is logged and the inflated view is still
                // returned to the pager.
                Logger.d("默认替换", e);
            }

            return view;
        }
    }

}
