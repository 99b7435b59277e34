/* Stand-in for the maker SDK's map screen (cn.callalin.android.mars.uicore.activity): a plain screen naming the
 * place and its coordinates; no map service draws it here. */
package cn.callalin.android.mars.uicore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class BaiduMapActivity extends Activity {
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_LATITUDE = "latitude";

    public static void launch(Context context, String address, double longitude, double latitude) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BaiduMapActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra(EXTRA_ADDRESS) + "\n"
                + getIntent().getDoubleExtra(EXTRA_LATITUDE, 0) + ", " + getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0));
        setContentView(text);
    }
}
