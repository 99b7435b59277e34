/*
 * Shows an ad's first image in a full-screen page that falls down into view and closes by sliding
 * up. The launch overloads go from options (loaded asynchronously with a timeout) to a handler
 * list to a single Ad, validate it, and start the activity with the Ad as an extra. onCreate reads
 * the Ad, binds views, sets the label and builds a FallDownManager over the root view, then loads
 * the bitmap on a background task. On the main thread, the bitmap is displayed, the view statistic
 * fires and the fall-down animation plays. A click or the back key plays the up animation, whose
 * end finishes the activity.
 */
package cn.callalin.android.sdk.advert.priv.glide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdDialogManager;
import cn.callalin.android.sdk.advert.ad.AdFilterFactory;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.FallDownManager;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.egg.AdLogger;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.FallDownContainer;

import java.util.List;

/**
 * 下滑展示广告大图的页面，上滑或按返回键关闭。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GlideActivity extends CallalinActivity {

    /**
     * Intent extra key that carries the Ad from launch to initParams.
     */
    private static final String EXTRA_AD = "__ad__";

    private ViewGroup rootView;
    private FallDownManager manager;
    private View closeView;
    private AdImageView imageView;
    private View fallView;

    /**
     * Assigned only after the image has loaded. onUpFinish runs it, and running it only sets the
     * field back to null.
     */
    private Runnable upFinishTask;

    private Ad ad;

    /**
     * 加载广告，未超时则打开滑屏页面
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void launch(final Activity activity, AdOptions adOptions, final int timeOutInMs) {
        // The timeout is measured from the load request to the callback. Results that arrive late
        // are logged and dropped, and the page is not opened.
        final long start = System.currentTimeMillis();
        AdManager.getInstance().loadAd(adOptions, new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> data) {
                int delta = (int) (System.currentTimeMillis() - start);
                // Example: with timeOutInMs 3000, a callback after 3200 ms is dropped, while a
                // callback after 2900 ms launches the page.
                if (delta >= timeOutInMs) {
                    if (CollectionUtils.isNotEmpty(data)) {
                        Ad ad = data.get(0).getOriginAd();
                        if (ad != null) {
                            AdLogger.logAd(ad, "无法展示滑屏，超时：" + delta + "(timeout:" + timeOutInMs + ")", AdLogType.DEBUG);
                        }
                    }
                    return;
                }

                launch(activity, data);
            }

            @Override
            public void onReceiveError(Throwable e) {
            }
        });
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean launch(Activity activity, List<AdItemHandler> ads) {
        // Only the first handler's origin Ad is used. A null or empty list returns false.
        if (!CollectionUtils.isEmpty(ads)) {
            Ad ad = ads.get(0).getOriginAd();
            return launch(activity, ad);
        }
        return false;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean launch(Activity activity, Ad ad) {
        //判断Activity是否已经结束
        if (activity == null || activity.isFinishing()) {
            AdLogger.logAd(ad == null ? 0 : ad.getId(), "无法展示滑屏,activity 已经关闭", AdLogType.ERROR);
            return false;
        }

        //判断广告是否为空
        if (ad == null) {
            AdLogger.logAd(0, "无法展示滑屏，Ad==null", AdLogType.ERROR);
            return false;
        }

        //异常广告
        if (CollectionUtils.isEmpty(ad.getList())) {
            AdLogger.logAd(ad, "无法展示滑屏，Ad List是空的", AdLogType.ERROR);
            return false;
        }

        //判断是否有合法的广告信息
        AdOptions adOptions = new AdOptions.Builder(ad.getId()).build();
        // Builds a handler for the first item, with default options made from the ad id, only to
        // check that it has images. The same options are passed to the filter check below.
        AdItemHandler adItemHandler = new AdItemHandler(0, ad, ad.getList().get(0), adOptions);
        List<AdItemImages> adItemImages = adItemHandler.getAdImages();
        if (CollectionUtils.isEmpty(adItemImages)) {
            AdLogger.logAd(ad, "无法展示滑屏，未找到任何图片", AdLogType.ERROR);
            return false;
        }

        //判断广告是否被过滤化
        if (AdFilterFactory.shouldFilterAd(ad, adOptions)) {
            AdLogger.logAd(ad, "无法展示滑屏，被过滤", AdLogType.ERROR);
            return false;
        }

        // initParams reads this extra back with getSerializableExtra.
        Intent intent = new Intent(activity, GlideActivity.class);
        intent.putExtra(EXTRA_AD, ad);
        activity.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the transparent background are applied before super.onCreate and
        // setContentView.
        initBeforeCreate();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsdk__ad_glide);
        // initParams must run before updateView and updateFall, which dereference ad. initView
        // must run before updateFall, which uses rootView, fallView and closeView.
        initParams();
        initView();
        updateView();
        updateFall();

        // Runs on every onCreate, so a recreated activity records another display.
        AdDialogManager.getInstance().recordDialogShow(ad);
    }

    private void initParams() {
        ad = (Ad) getIntent().getSerializableExtra(EXTRA_AD);
    }

    private void updateView() {
        TextView labelTextView = (TextView) findViewById(R.id.label);
        // Relies on the non-empty item list that launch checked. With an empty label, the layout's
        // own text stays.
        String label = ad.getList().get(0).getLabel();
        if (StringUtils.isNotEmpty(label)) {
            labelTextView.setText("上滑关闭" + label);
        }
    }

    private void initView() {
        rootView = (ViewGroup) findViewById(R.id.root);
        imageView = (AdImageView) findViewById(R.id.adImageView);
        closeView = findViewById(R.id.imageClose);
        fallView = findViewById(R.id.fall);
    }

    private void updateFall() {
        AdItem item = ad.getList().get(0);
        AdOptions adOptions = new AdOptions.Builder(ad.getId()).build();
        final AdItemHandler itemHandler = new AdItemHandler(0, ad, item, adOptions);
        // Uses the first entry of getAllImages, while launch checked images through getAdImages.
        // This line relies on getAllImages being non-empty.
        AdItemImages imageData = item.getAllImages().get(0);

        // The root view in the layout must be a FallDownContainer for this cast to succeed.
        manager = new FallDownManager(this, (FallDownContainer) rootView, fallView)
                .setUp();

        manager.setFallDownListener(new FallDownManager.FallDownListener() {
            @Override
            public void onDownBegin() {
            }

            @Override
            public void onDownFinish() {
                // Once the image has fallen into place, the close view plays its animation.
                closeView.startAnimation(AnimationUtils.loadAnimation(GlideActivity.this, R.anim.adsdk__glide_close));
            }

            @Override
            public void onUpBegin() {
            }

            @Override
            public void onUpFinish() {
                // Every up-finish closes the page. upFinishTask exists only if the image loaded,
                // and running it clears itself.
                doFinish();
                if (upFinishTask != null) {
                    upFinishTask.run();
                }

                if (GlideActivity.this.ad != null) {
                    AdLogger.logAd(GlideActivity.this.ad, "滑屏关闭-上滑完毕。", AdLogType.DEBUG);
                }
            }

            @Override
            public void onClick() {
                // A click records the click statistic and then closes the page through the up
                // animation, which ends in onUpFinish. The toast comes from the debug manager.
                itemHandler.fireClickStatistic();
                manager.playUpAnim();
                AdDebugManager.toast("click");
            }
        });
        updateImageView(itemHandler, imageData, manager);
    }

    private void initBeforeCreate() {
        //低版本清除全屏标志
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19 the full-screen flag is cleared, so the status bar stays visible.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A fully transparent window background leaves whatever is beneath visible wherever the
        // layout does not draw.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 按返回键时播放上滑动画关闭页面
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed on key-up and turned into the up animation, so the page closes
            // through onUpFinish rather than the default back handling.
            requestPlayUpAnim();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void requestPlayUpAnim() {
        // manager stays null until updateFall has run.
        if (manager != null) {
            manager.playUpAnim();
        }
    }

    private void updateImageView(final AdItemHandler itemHandler, final AdItemImages imageData, final FallDownManager manager) {
        // The image is loaded on an AdTaskManager task off the main thread, and only the view
        // update is posted back.
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = AdImageLoader.loadImageSyncAndLogFail(
                            itemHandler.getAdId(),
                            itemHandler.getAdItemId(),
                            imageData.getImage());

                    if (bitmap != null) {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // setUpTask runs before the fall-down starts, so upFinishTask is
                                // set whenever the page was actually shown.
                                setUpTask();
                                imageView.displayGifIfNeed(imageData.getImage(), bitmap);
                                // 图片加载成功后统计展示并播放下滑动画
                                doPlayDown(itemHandler, manager);
                            }
                        });
                    } else {
                        // A null bitmap closes the page without firing any statistic. This call
                        // runs on the background task.
                        doFinish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    doFinish();
                    if (itemHandler != null && itemHandler.getOriginAd() != null) {
                        AdLogger.logAd(itemHandler.getOriginAd(), "滑屏关闭-载入图片失败", AdLogType.DEBUG);
                    }
                }
            }
        });
    }

    private void doPlayDown(AdItemHandler itemHandler, FallDownManager manager) {
        // The view statistic fires only once the image is displayed, just before the fall-down
        // animation.
        itemHandler.fireViewStatistic();
        manager.playFallDown(true);
    }

    private void setUpTask() {
        this.upFinishTask = new Runnable() {
            @Override
            public void run() {
                upFinishTask = null;
            }
        };
    }

    private void doFinish() {
        // Zero enter and exit transitions, so no system animation follows the slide-up.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imageView can be null if onCreate stopped before initView.
        if (imageView != null) {
            imageView.release();
        }
    }

    @Override
    public String getStatName() {
        return "下拉广告";
    }
}
