/*
 * Bridges to the external city picker. On creation it starts the picker for a result. When the
 * picker returns, it saves the chosen city through CityHelper, broadcasts a SelectCityResult
 * locally under ACTION_SELECT_CITY_RESULT, and finishes. The news fragments register for that
 * action to reload their lists.
 */
package cn.callalin.android.qichetoutiao.lib.news.localcity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

public class SelectCityProxyActivity extends NoSaveStateBaseActivity {
    public static final String ACTION_SELECT_CITY_RESULT = "cn.callalin.android.qichetoutiao.select_city_result";
    public static final String EXTRA_SELECT_CITY_RESULT = "__select_city_key__";
    private static final int REQUEST_CODE = 520;

    public SelectCityProxyActivity() {
        super();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectCityProxyActivity.class);
        // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is configured to show cities only, including a whole-province entry but no
        // whole-country entry, and with no search bar or location dialog.
        Intent intent = new Intent(this, SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
        intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", true);
        intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
        intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);
        intent.putExtra("EXTRA_SHOW_SEARCH_BAR", false);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public String getStatName() {
        return "头条选择城市";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectCityResult result = new SelectCityResult();
        // A mismatched request, a cancel or missing data still sends a broadcast with success
        // false and then finishes, so listeners always hear back.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            result.success = true;
            result.cityCode = data.getStringExtra("RESULT_CITY_CODE");
            result.cityName = data.getStringExtra("RESULT_CITY_NAME");

            // Stripped here as well, so the broadcast name matches the stored one. The second
            // strip inside setCityName then changes nothing.
            if(StringUtils.isNotEmpty(result.cityName) && result.cityName.contains("市")){
                result.cityName = result.cityName.replace("市","");
            }

            // The code is stored as received, even if the extra was absent or empty.
            CityHelper.setCityCode(result.cityCode);
            CityHelper.setCityName(result.cityName);
        } else {
            result.success = false;
        }
        Intent intent = new Intent();
        intent.setAction(ACTION_SELECT_CITY_RESULT);
        intent.putExtra(EXTRA_SELECT_CITY_RESULT, result);
        // A local broadcast reaches only receivers registered in this app's process.
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
        SelectCityProxyActivity.this.finish();
    }

}
