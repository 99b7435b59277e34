/*
 * Shows a single-choice list of license types fetched for a city code and returns the tapped one
 * under EXTRA_LICENSE_TYPE with RESULT_OK. The caller's current type and city come in the intent;
 * once the list loads, the current type is checked if it appears in it. The shared types list
 * backs the adapter, so refilling it and then notifying the adapter is how the rows appear.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.request.JiaxiaoApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.TeachTypeModel;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import task.ApiCallback;
import task.AsyncTaskRunner;

import com.quarador.jiakao.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾照类型选择：列出所在城市驾校教的驾照类型，选中的一项作为结果（"license_type"）返回
 */
public class LicenseTypeActivity extends BaseTitleActivity {
    /**
     * Used in both directions: the current choice going in and the picked one coming back.
     */
    public static final String EXTRA_LICENSE_TYPE = "license_type";
    private static final String EXTRA_CITY_CODE = "city_code";

    private final List<String> types = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * The context builds the intent and the fragment starts it, so the result is delivered to that
     * fragment's onActivityResult.
     */
    public static void launch(Fragment fragment, Context context, int requestCode, String type, String cityCode) {
        Intent intent = new Intent(context, LicenseTypeActivity.class);
        intent.putExtra(EXTRA_LICENSE_TYPE, type);
        intent.putExtra(EXTRA_CITY_CODE, cityCode);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The adapter wraps types directly, so it starts empty and later changes to that list show
        // up after notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, types);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap returns at once, including a tap on the pre-checked row; leaving with
                // back gives the caller RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_LICENSE_TYPE, types.get(position)));
                finish();
            }
        });
        loadTypes(listView, getIntent().getStringExtra(EXTRA_CITY_CODE), getIntent().getStringExtra(EXTRA_LICENSE_TYPE));
    }

    private void loadTypes(final ListView listView, final String cityCode, final String selected) {
        AsyncTaskRunner.execute(new ApiCallback<TeachTypeModel>() {
            @Override
            public TeachTypeModel request() throws Exception {
                return new JiaxiaoApi().listSchoolTeachTypes(cityCode);
            }

            @Override
            public void onSuccess(TeachTypeModel data) {
                // A reply that arrives after finishing, a null body or a null item list leaves the
                // rows as they were.
                if (isFinishing() || data == null || data.getItemList() == null) {
                    return;
                }
                types.clear();
                types.addAll(data.getItemList());
                adapter.notifyDataSetChanged();
                // Matched with equals against the incoming type, so a null or unlisted type checks
                // nothing; e.g. a value equal to the second entry checks row 1.
                int index = types.indexOf(selected);
                if (index >= 0) {
                    listView.setItemChecked(index, true);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inquiry_license_type;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.inquiry_license_title);
    }

    @Override
    public String getStatName() {
        return "驾照类型选择";
    }
}
