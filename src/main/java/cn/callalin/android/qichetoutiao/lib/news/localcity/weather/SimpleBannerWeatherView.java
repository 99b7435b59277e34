/*
 * Custom RelativeLayout that inflates the simple weather banner layout into itself and exposes its
 * child views as public fields for a presenter to fill. All four constructors call the matching
 * super constructor and then init, so the fields are set whether the view is built in code or from
 * XML. getView returns the view itself to meet the BaseView contract.
 */
package cn.callalin.android.qichetoutiao.lib.news.localcity.weather;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class SimpleBannerWeatherView extends RelativeLayout implements BaseView {
    public View rootView;
    public ImageView weatherIcon;
    public TextView detailText;
    public TextView degreeText;
    public TextView changeCityView;

    public SimpleBannerWeatherView(Context context) {
        super(context);
        init();
    }

    public SimpleBannerWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleBannerWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The annotation marks this four-argument super constructor as needing API 21 or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SimpleBannerWeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflating with this as the parent attaches the layout's children directly to this view, so
     * the findViewById lookups below search its own subtree. A field stays null if the layout
     * lacks the matching ID.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__weather_simple_banner, this);
        rootView = findViewById(R.id.weather_root);
        weatherIcon = (ImageView) findViewById(R.id.iv_weather_icon);
        detailText = (TextView) findViewById(R.id.tv_detail);
        degreeText = (TextView) findViewById(R.id.tv_degree);
        changeCityView = (TextView) findViewById(R.id.change_city);
    }

    @Override
    public View getView() {
        return this;
    }
}
