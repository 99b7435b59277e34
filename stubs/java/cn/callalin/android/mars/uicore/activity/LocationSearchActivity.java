/* Stand-in for the maker SDK's place search screen (cn.callalin.android.mars.uicore.activity): with no map
 * service here, the user types the place; confirming answers it as "location_search_result" (a PoiInfo). */
package cn.callalin.android.mars.uicore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.mapapi.search.core.PoiInfo;

public class LocationSearchActivity extends AppCompatActivity {
    public static final String EXTRA_RESULT = "location_search_result";
    /** Whether the place picked should also become the current city (the caller's choice; kept for it). */
    public static final String EXTRA_CHANGE_CITY = "change_city";

    public static void launch(Context context, boolean changeCity) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        intent.putExtra(EXTRA_CHANGE_CITY, changeCity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), LocationSearchActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("搜索地点");
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String place = input.getText().toString().trim();
                if (TextUtils.isEmpty(place)) {
                    return;
                }
                PoiInfo info = new PoiInfo();
                info.name = place;
                info.address = place;
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, info));
                finish();
            }
        });
        root.addView(input);
        root.addView(confirm);
        setContentView(root);
    }
}
