/*
 * Shows an ad image, animated or still, from a file, a URL, a raw resource or a drawable id,
 * reading the image bytes on an AdTaskManager background task. Each entry point records its source
 * in lastSet, posts an optional placeholder bitmap to the main thread, then hands the bytes to
 * doDisplay, which passes them to setBytes and startAnimation. The image's natural size, taken
 * from bitmaps and drawables, feeds the size calculator in onMeasure. Size-change listeners are
 * told when the calculated size differs from the previous one. Once release is called, pending
 * tasks skip their work.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.sdk.advert.ad.Releasable;
import cn.callalin.android.sdk.advert.egg.AdLogger;
import cn.callalin.android.sdk.advert.image.calc.AdImageSizeCalculator;
import cn.callalin.android.sdk.advert.image.calc.AdImageSizeCalculatorFactory;
import cn.callalin.android.sdk.advert.image.calc.FillWidthCalculator;
import cn.callalin.android.sdk.advert.priv.util.NumberUtil;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;
import cn.callalin.android.sdk.advert.view.gif.GifImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持gif的广告图片控件，显示大小由布局算法决定，图片数据在后台线程加载
 */
public class AdImageView extends GifImageView implements Releasable {
    /**
     * The last source requested: a File, a URL String, or a boxed raw resource id. The hadSet
     * overloads compare against it so a repeated request is skipped; a failed URL load resets it
     * to null.
     */
    private Object lastSet = null;
    /**
     * The natural pixel size of the current image, taken from decoded bitmaps or drawable
     * intrinsic sizes; onMeasure only consults the calculator once both are above zero.
     */
    private int imageWith, imageHeight;

    public interface ImageSizeChangeListener {
        void onChange(int width, int height);
    }

    private List<ImageSizeChangeListener> imageSizeChangeListeners = new ArrayList<>();
    /**
     * The size produced by the previous calculation; starting at -1 makes the first calculated
     * measure always count as a change.
     */
    public int lastTimeWidth = -1, lastTimeHeight = -1;

    /**
     * Set once by release and read by the background tasks, so work queued before release stops
     * before touching the view.
     */
    private boolean released;

    //布局算法
    private AdImageSizeCalculator calculator;

    public AdImageView(Context context) {
        super(context);
        init();
    }

    /**
     * The calculatorClass attribute names a calculator class that is created through its no-arg
     * constructor; if the lookup or the cast fails, calculator stays null and init falls back to
     * the factory default.
     */
    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdImageView);
        String className = a.getString(R.styleable.AdImageView_calculatorClass);
        if (className == null) {
            //默认算法为横向填满容器算法
            className = FillWidthCalculator.class.getName();
        }
        try {
            calculator = (AdImageSizeCalculator) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        a.recycle();
        init();
    }

    /**
     * Makes sure calculator is never null when onMeasure runs, because a constructor without
     * attributes, or a failed reflective lookup, leaves it unset.
     */
    private void init() {
        if (calculator == null) {
            calculator = AdImageSizeCalculatorFactory.getAdItemViewCalculator();
        }
    }

    public void setImageByFile(File file) {
        displayGifIfNeed(file, null);
    }

    public void setImageByUrl(String imageUri) {
        displayGifIfNeed(imageUri, null);
    }

    public void setImageByAsset(@RawRes int assetId) {
        displayGifIfNeed(assetId);
    }

    /**
     * Runs synchronously and goes through the setImageDrawable override, so the drawable's
     * intrinsic size is recorded; lastSet is not updated.
     */
    public void setImageByDrawableId(@DrawableRes int drawableId) {
        setImageDrawable(CallalinConfig.getContext().getResources().getDrawable(drawableId));
    }

    /**
     * A null file still posts the given bitmap (null included) to the UI, but no background read
     * is queued.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void displayGifIfNeed(final File file, final Bitmap bitmap) {
        if (!hadSet(file)) {
            lastSet = file;
            fillParamsAndUI(bitmap);
            if (file != null) {
                AdTaskManager.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (released) {
                                logGiveUp();
                            } else {
                                // A null placeholder tells doDisplay to decode the bytes itself
                                // for the width and height.
                                doDisplay(IOUtils.readFileBytes(file), bitmap == null);
                            }
                        } catch (Exception e) {/**/}
                    }
                });
            }
        }
    }

    /**
     * 在后台线程加载并显示图片
     *
     * @param imageUri 要设置的url
     * @param bitmap   如果bitmap没有，设置为null
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void displayGifIfNeed(final String imageUri, final Bitmap bitmap) {
        if (!hadSet(imageUri)) {
            //记录本次设置，避免重复加载
            lastSet = imageUri;
            //先用传入的bitmap填充宽高
            fillParamsAndUI(bitmap);
            AdTaskManager.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (released) {
                            logGiveUp();
                        } else {
                            // Reads the file that AdImageLoader.loadImageFile returns for the URI,
                            // so download or lookup happens on this background task, not the
                            // caller's thread.
                            doDisplay(IOUtils.readFileBytes(AdImageLoader.loadImageFile(imageUri)), bitmap == null);
                        }
                    } catch (Exception e) {
                        // Compared by reference, so lastSet is cleared only if no newer source was
                        // set meanwhile; a later call with the same URI then loads again instead
                        // of being skipped.
                        if (lastSet == imageUri) {
                            lastSet = null;
                        }
                    }
                }
            });
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void displayGifIfNeed(final @RawRes int assetId) {
        if (!hadSet(assetId)) {
            lastSet = assetId;
            AdTaskManager.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Decoding here only supplies the width and height; the resource is opened
                        // a second time for the bytes because decoding consumes the first stream.
                        // A failed decode gives null, which makes doDisplay decode again.
                        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(assetId));
                        fillParamsAndUI(bitmap);
                        if (released) {
                            logGiveUp();
                        } else {
                            doDisplay(IOUtils.readStreamBytes(getResources().openRawResource(assetId)), bitmap == null);
                        }
                    } catch (Exception e) {/**/}
                }
            });
        }
    }

    private void logGiveUp() {
        AdLogger.log("AdImageView release,give up display");
    }

    @Override
    public void release() {
        // Idempotent: a second call neither clears nor logs again.
        if (!released) {
            released = true;
            clear();
            AdLogger.log("-----" + AdImageView.class.getSimpleName() + "释放------");
        }
    }

    /**
     * 放在线程中去执行
     *
     * @param bytes 显示所需的数据
     * @param fill  是否要进行预先填充宽高
     */
    private void doDisplay(byte[] bytes, boolean fill) {
        try {
            // Released is checked both before and after setBytes because release can run on the UI
            // thread while this method runs on a background task.
            if (released) {
                logGiveUp();
            } else {
                if (fill) {
                    Drawable drawable = getDrawable();
                    //当前没有可用的宽高时，先解码数据进行填充
                    if (drawable == null || (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)) {
                        fillParamsAndUI(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    }
                }
                setBytes(bytes);
                if (released) {
                    logGiveUp();
                } else {
                    startAnimation();
                }
            }
        } catch (Exception e) {/**/}
    }


    /**
     * 根据bitmap填充宽高，切换主线程进行设置图片，可在子线程调用
     */
    private void fillParamsAndUI(final Bitmap bitmap) {
        // A null bitmap leaves the recorded size unchanged but is still posted to setImageBitmap;
        // the post is needed because most callers run on background tasks.
        if (bitmap != null) {
            //得到当前图片的宽高，在MEASURE的时候用
            imageWith = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
        }
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        boolean modeAllEXACTLY = widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY;
        boolean hadInitSize = imageWith > 0 && imageHeight > 0;
        // The calculator runs when it forces itself or when either spec is not EXACTLY; with both
        // EXACTLY and no forcing, the parent's size is used unchanged.
        if (calculator.isForceCalculate() || !modeAllEXACTLY) {
            if (hadInitSize) {
                //默认按照图片长宽进行布局
                calculator.setImageWidth(imageWith);
                calculator.setImageHeight(imageHeight);

                //父控件给出的长宽
                calculator.setContainerWidth(MeasureSpec.getSize(widthMeasureSpec));
                calculator.setContainerHeight(MeasureSpec.getSize(heightMeasureSpec));

                calculator.calculate();

                //修正大小
                widthMeasureSpec = calculator.getResultImageWith() + MeasureSpec.EXACTLY;
                heightMeasureSpec = calculator.getResultImageHeight() + MeasureSpec.EXACTLY;

                // Compared with the previous result so listeners fire only on an actual change,
                // not on every layout pass.
                boolean sizeChange = lastTimeWidth != calculator.getResultImageWith() || lastTimeHeight != calculator.getResultImageHeight();

                lastTimeWidth = calculator.getResultImageWith();
                lastTimeHeight = calculator.getResultImageHeight();

                //大小变化时通知监听者
                if (sizeChange && imageSizeChangeListeners.size() > 0) {
                    for (ImageSizeChangeListener imageSizeChangeListener : imageSizeChangeListeners) {
                        imageSizeChangeListener.onChange(calculator.getResultImageWith(), calculator.getResultImageHeight());
                    }
                }
            }
        }
        // When no calculation ran, the parent's original specs are passed on unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Records the intrinsic size before delegating so the next onMeasure can use it; a null
     * drawable keeps the previous size.
     */
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable != null) {
            imageWith = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
        }
        super.setImageDrawable(drawable);
    }

    private boolean hadSet(File file) {
        return lastSet != null && lastSet instanceof File && lastSet.equals(file);
    }

    private boolean hadSet(String url) {
        return lastSet != null && lastSet instanceof String && lastSet.equals(url);
    }

    /**
     * Matches on lastSet's string form parsed as a number, with 0 when it cannot be parsed.
     */
    private boolean hadSet(int assetId) {
        return lastSet != null && NumberUtil.INSTANCE.toInt(lastSet.toString(), 0) == assetId;
    }

    public void addImageSizeChangeListener(ImageSizeChangeListener imageSizeChangeListener) {
        // Duplicates and null are ignored; listeners are invoked from onMeasure, during layout.
        if (imageSizeChangeListener != null && !imageSizeChangeListeners.contains(imageSizeChangeListener)) {
            imageSizeChangeListeners.add(imageSizeChangeListener);
        }
    }

    public void removeImageSizeChangeListener(ImageSizeChangeListener imageSizeChangeListener) {
        if (imageSizeChangeListener != null) {
            imageSizeChangeListeners.remove(imageSizeChangeListener);
        }
    }

    /**
     * Takes effect at the next measure pass; no new layout is requested here.
     */
    public void setCalculator(AdImageSizeCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each visibility change is logged as visible or not.
        AdLogger.log("video,visible:" + (visibility == View.VISIBLE));
    }
}
