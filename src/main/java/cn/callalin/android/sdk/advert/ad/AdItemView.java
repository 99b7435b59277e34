/*
 * Abstract base for one ad item view that ties the item to view statistics, clicks and a
 * long-press panel. The package-private setUpAdParams is the setup entry. It stores the ad, item
 * and options, builds an AdItemHandler and routes clicks through this view, then calls the
 * deprecated and the current setUpAdParams hooks in that order before creating the
 * ClickLocationLogic. After setup, each draw and each scroll in the view tree calls triggerView,
 * which fires the view statistic once the view is visible enough. Outside click listeners are
 * stored rather than registered, so this view stays the platform click listener and can add the
 * default click event.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.AdLogger;
import cn.callalin.android.sdk.advert.egg.Egg;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAIC;
import cn.callalin.android.sdk.advert.listener.WeakObjectListHolder;
import cn.callalin.android.sdk.advert.priv.click.ClickLocationLogic;
import cn.callalin.android.sdk.advert.priv.click.Clickable;
import cn.callalin.android.sdk.advert.priv.click.OnLocationClickListener;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.Size;

import org.jetbrains.annotations.NotNull;

public abstract class AdItemView extends RelativeLayout implements View.OnClickListener, MeasureProvider, Releasable, Clickable {

    protected Ad ad;
    protected AdItem item;
    protected int adViewInnerId;
    protected AdOptions adOptions;
    protected AdItemHandler adItemHandler;

    private OnClickListener outerClickListener;
    private ViewTreeObserver.OnScrollChangedListener changedListener;
    private boolean hadDraw;
    private ClickLocationLogic clickLocationLogic;

    private WeakObjectListHolder<OnLocationClickListener> onClickListenerList = new WeakObjectListHolder<>();

    public AdItemView(Context context) {
        super(context);
    }

    public AdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, AdOptions options, AdLoader.AdRequestResult adRequestResult) {
        this.item = item;
        // Reset so that a view set up again reports its view statistic again.
        this.hadDraw = false;
        this.ad = ad;
        this.adViewInnerId = adViewInnerId;
        this.adOptions = options;
        this.adItemHandler = new AdItemHandler(adViewInnerId, ad, item, options);
        this.setClickable(true);
        // A RelativeLayout skips onDraw by default; this enables it so that onDraw can call
        // triggerView.
        this.setWillNotDraw(false);
        if (shouldFireDefaultClick()) {
            // super is needed here because this class's setOnClickListener only records an outer
            // listener.
            super.setOnClickListener(this);
        }
        setEgg();
        changedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                triggerView();
            }
        };
        // The deprecated hook runs first with the global bus, then the current hook with the new
        // handler; subclasses may override either.
        setUpAdParams(context, adViewInnerId, ad, item, EventBusFactory.getBus(), options);
        setUpAdParams(context, ad, item, adItemHandler, options);
        // Built after both hooks, so it is not yet available inside them.
        clickLocationLogic = new ClickLocationLogic(this, ad, item, adOptions);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Each touch goes to the click-location logic before normal dispatch, so it also sees
        // events that children consume.
        clickLocationLogic.dispatchTouch(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Deprecated
    public void setUpAdParams(Context context, int adViewInnerId, final Ad ad, final AdItem item, EventBus eventBus, AdOptions options) {

    }

    /**
     * 配置广告信息
     *
     * @param context      上下文
     * @param ad           当前广告请求
     * @param adItem       当前AdItem
     * @param adItemHandler 当前AdItem的处理器
     * @param adOptions    广告配置信息
     */
    public void setUpAdParams(Context context, Ad ad, AdItem adItem, AdItemHandler adItemHandler, AdOptions adOptions) {

    }

    private void setEgg() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press counts as consumed only when Egg.showFor returns true.
                return new Egg(adOptions, ad, item).showFor(AdItemView.this);
            }
        });
    }

    @Override
    public void release() {
        // Clears only the stored outer listener; this view stays registered, so default click
        // events still fire.
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Does not call super: the listener is kept and invoked from onClick, ahead of the default
        // click event.
        outerClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (outerClickListener != null) {
            outerClickListener.onClick(v);
        }
        if (shouldFireDefaultClick()) {
            fireClick();
        }
    }

    protected boolean shouldFireDefaultClick() {
        return true;
    }

    protected void fireClick() {
        // The click is published as an EventAIC on the global bus, carrying this view's id, ad,
        // item and options.
        EventBusFactory.getBus().fireEvent(new EventAIC(adViewInnerId, ad, item, adOptions));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single registration when the view is attached again.
        getViewTreeObserver().removeOnScrollChangedListener(changedListener);
        getViewTreeObserver().addOnScrollChangedListener(changedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(changedListener);
    }

    @Deprecated
    protected Size measureForFix(View view, int widthMeasureSpec, int heightMeasureSpec) {
        // Deprecated placeholder that wraps the raw measure specs unchanged; the other deprecated
        // sizing methods below return 0.
        return new Size(widthMeasureSpec, heightMeasureSpec);
    }

    @Deprecated
    protected int clientAndServerCalc(View target, int size, boolean isWidth, int standard) {
        return 0;
    }

    @Deprecated
    protected int calcProxySize(View target, int specSize, boolean isWidth, int standard) {
        return 0;
    }

    @Deprecated
    @Override
    public int getOriginWidth() {
        return 0;
    }

    @Deprecated
    @Override
    public int getOriginHeight() {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Checked before drawing, so the first draw that finds the view visible fires the
        // statistic.
        triggerView();
        super.onDraw(canvas);
    }

    protected void triggerView() {
        // Does nothing before setup, and does nothing when item.skipViewStatistic() is true.
        if (adOptions == null || item == null || item.skipViewStatistic()) {
            return;
        }
        // hadDraw makes the statistic fire once per setup, even though draws and scrolls call this
        // repeatedly.
        if (!hadDraw && isVisibleNow()) {
            hadDraw = true;
            onFireViewStatistic();
            AdLogger.logItem(item, "Item visible ,fire!!", AdLogType.INFO);
        }
    }

    protected boolean isVisibleNow() {
        // The item's show type supplies the visible percentage that the view must reach.
        return AdvertUtils.isViewVisible(this, adItemHandler, item.getShowType().getPercent());
    }

    protected void onFireViewStatistic() {
        // Subclasses override this to change what is reported; the grid view reports every ad in
        // the list instead.
        adItemHandler.fireViewStatisticAndMark();
    }

    protected void fireClickClose(boolean fromUser) {
        adItemHandler.fireClickClose(fromUser, true);
    }

    public void setUIConfig(UIConfig uiConfig) {
    }

    @Override
    public void addOnLocationClickListener(@NotNull OnLocationClickListener listener) {
        onClickListenerList.add(listener);
    }
}
