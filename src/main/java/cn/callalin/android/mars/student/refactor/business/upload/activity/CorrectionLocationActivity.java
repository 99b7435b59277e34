/*
 * Location variant of the correction form. start packs the school's city, address and coordinates
 * into the intent. The overrides read them back to show the current place and to send the
 * coordinates with the field "location".
 */
package cn.callalin.android.mars.student.refactor.business.upload.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 纠错-位置有误：the school's city and address now; the user writes where it really is.
 */
public class CorrectionLocationActivity extends CorrectionFormActivity {
    private static final String EXTRA_CITY = "city";
    private static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";

    public static void start(Context context, String type, String id, String cityName, String address,
                             String latitude, String longitude) {
        Intent intent = new Intent(context, CorrectionLocationActivity.class);
        // Starting an activity from a context that is not an Activity needs a new task, so the
        // flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CITY, cityName);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "位置纠错";
    }

    @Override
    protected String describeCurrent() {
        // City and address are joined by one space after the label.
        return "当前位置：" + getIntent().getStringExtra(EXTRA_CITY) + " " + getIntent().getStringExtra(EXTRA_ADDRESS);
    }

    @Override
    protected String getHint() {
        return "请填写正确的详细地址";
    }

    @Override
    protected String getField() {
        return "location";
    }

    @Override
    protected String getLatitude() {
        // Returns whatever the launcher passed; CorrectionApi sends the coordinates only when this
        // and getLongitude are both non-null.
        return getIntent().getStringExtra(EXTRA_LATITUDE);
    }

    @Override
    protected String getLongitude() {
        return getIntent().getStringExtra(EXTRA_LONGITUDE);
    }
}
