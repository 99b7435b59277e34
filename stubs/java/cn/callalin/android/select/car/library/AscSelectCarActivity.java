/* Stand-in for the car-picker SDK's picker screen (cn.callalin.android.select.car.library): lists the series, or
 * the car models (of one series when the request names it), that the backend's select-car list holds; a tap
 * returns the pick. */
package cn.callalin.android.select.car.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;

public class AscSelectCarActivity extends Activity {
    private final List<JSONObject> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AscSelectCarParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = (AscSelectCarParam) getIntent().getSerializableExtra(AscSelectCarHelper.EXTRA_PARAM);
        if (param == null) {
            param = AscSelectCarParam.create();
        }
        setTitle(param.showModel ? "选择车型" : "选择车系");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject row = rows.get(position);
                AscSelectCarResult result = new AscSelectCarResult(row.getLongValue("serialId"),
                        param.showModel ? row.getLongValue("carId") : 0);
                setResult(RESULT_OK, new Intent().putExtra(AscSelectCarHelper.EXTRA_RESULT, result));
                finish();
            }
        });
        setContentView(list);
        load();
    }

    private void load() {
        final String query = param.serialId > 0 ? "?serialId=" + param.serialId : "";
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<JSONObject> loaded = new ArrayList<>();
                try {
                    JSONObject data = new Api().get("/api/open/v3/select-car/car-list.htm" + query);
                    JSONArray items = data == null ? null : data.getJSONArray("itemList");
                    List<Long> serials = new ArrayList<>();
                    for (int i = 0; items != null && i < items.size(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        if (param.showModel || !serials.contains(item.getLong("serialId"))) {
                            serials.add(item.getLong("serialId"));
                            loaded.add(item);
                        }
                    }
                } catch (Exception e) {
                    MainThreadUtils.toast("网络异常，请稍后再试");
                }
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        rows.clear();
                        rows.addAll(loaded);
                        adapter.clear();
                        for (JSONObject row : loaded) {
                            adapter.add(param.showModel ? row.getString("serialName") + " " + row.getString("year") + "款 "
                                    + row.getString("carName") : row.getString("serialName"));
                        }
                    }
                });
            }
        });
    }

    private static class Api extends BaseApi {
        @Override
        protected String getApiHost() {
            return "http://select-car.api.example";
        }

        JSONObject get(String pathAndQuery) throws Exception {
            return httpGetData(pathAndQuery, JSONObject.class);
        }
    }
}
