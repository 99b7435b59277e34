/* Stand-in for the maker SDK's city picker (cn.callalin.android.selectcity): a list of cities; picking one
 * returns RESULT_CITY_CODE and RESULT_CITY_NAME. */
package cn.callalin.android.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SelectCityStartupActivity extends Activity {
    /** Capital cities with their administrative codes. */
    static final String[][] CITIES = {
            {"110000", "北京"}, {"310000", "上海"}, {"120000", "天津"}, {"500000", "重庆"},
            {"440100", "广州"}, {"440300", "深圳"}, {"430100", "长沙"}, {"420100", "武汉"},
            {"510100", "成都"}, {"330100", "杭州"}, {"320100", "南京"}, {"610100", "西安"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        String[] names = new String[CITIES.length];
        for (int i = 0; i < CITIES.length; i++) {
            names[i] = CITIES[i][1];
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("RESULT_CITY_CODE", CITIES[position][0]);
                data.putExtra("RESULT_CITY_NAME", CITIES[position][1]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }
}
