/*
 * Helpers for leaving the used-car screens: open a URL, dial a seller through CallPhoneManager, or
 * open the list page in HTML5Activity with the price filter added as query parameters. Each method
 * hands off at once and returns, and nothing is kept between calls.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * The used-car module's ways out: web pages, the used-car list page and the dialer.
 */
public final class WebUtils {
    private static final String BUY_CAR_LIST_URL = "https://share-m.example/ershouche-list/?shareProduct=ershouche&shareKey=ershouche-list";

    private WebUtils() {
    }

    /** The line under a lead form's button that the user agrees to by sending it. */
    public static void formatAgreement(TextView textView) {
        textView.setText("提交即视为同意《个人信息保护声明》");
    }

    /**
     * Passes the context and URL unchanged to WebPageLauncher, which handles any checks.
     */
    public static void openUrl(Context context, String url) {
        WebPageLauncher.openUrl(context, url);
    }

    /** Dials the car's seller; a dealer's call is marked as such. */
    public static void dialMerchant(CarInfo carInfo, String mobile, boolean dealer) {
        // carInfo must not be null, since its id is read here; the second argument is always the
        // fixed string "optimus".
        CallPhoneManager.getInstance().callPhone(new PhoneCallRequest(mobile, "optimus", dealer ? "车商" : "个人", carInfo.id));
    }

    /**
     * Opens the used-car list page on the filter's price range (万元; an open side is left out); a request
     * code of 0 or more starts it for a result.
     */
    public static void openBuyCarList(Activity activity, FilterParam filter, int requestCode) {
        // A null activity does nothing. filter is not checked and must be non-null.
        if (activity == null) {
            return;
        }
        // The base URL already has a query string, so every filter is appended with &.
        StringBuilder url = new StringBuilder(BUY_CAR_LIST_URL);
        // A minimum of 0 or less means no lower bound and is left out of the URL.
        if (filter.getMinPrice() > 0) {
            url.append("&minPrice=").append(filter.getMinPrice());
        }
        // Integer.MAX_VALUE means no upper bound, so a range from 5 to MAX_VALUE adds only
        // &minPrice=5.
        if (filter.getMaxPrice() > 0 && filter.getMaxPrice() != Integer.MAX_VALUE) {
            url.append("&maxPrice=").append(filter.getMaxPrice());
        }
        Intent intent = new Intent(activity, HTML5Activity.class)
                .putExtra(HTML5Activity.EXTRA_HTML, new HtmlExtra.Builder().setUrl(url.toString()).setTitle("二手车").build());
        // A negative request code, e.g. -1, starts the page without waiting for a result.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
