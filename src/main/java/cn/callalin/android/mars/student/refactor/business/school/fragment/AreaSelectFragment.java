/*
 * Lists the areas of the city whose code is taken from the default school id in the app settings.
 * A tap returns the picked area's id and name as the result extras "extra_area_id" and
 * "extra_area_name", then finishes the host activity.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.mars.student.refactor.business.inquiry.model.AreaItem;
import cn.callalin.android.pay.R;
import cn.callalin.android.selectcity.Area;

import com.quarador.jiakao.android.system.MyApplication;

import area.CityCodeHelper;
import app.asynclist.BaseFragment2;
import app.booking.EventStatistics;
import app.inquiry.adapter.AreaItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectFragment extends BaseFragment2 {
    private ListView listView;

    private AreaItemAdapter areaAdapter;
    private List<AreaItem> areaList = new ArrayList<>();

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        listView = (ListView) rootView.findViewById(R.id.list_view);

        areaAdapter = new AreaItemAdapter();
        // The default school id from the settings is used as a city code for the area lookup.
        List<Area> areas = CityCodeHelper.getAreasByCityCode(MyApplication.getInstance().getSetting().getDefaultSchoolId());

        for (Area area : areas) {
            AreaItem areaItem = new AreaItem();
            // An area code that is not an integer is only logged. That item keeps AreaItem's
            // default id but still gets its name and stays in the list.
            try {
                areaItem.setAreaId(Integer.parseInt(area.getAreaCode()));
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }

            areaItem.setAreaName(area.getAreaName());
            areaList.add(areaItem);
        }

        areaAdapter.setData(areaList);
        listView.setAdapter(areaAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // A position outside the list sets no result, so the caller sees no RESULT_OK from
                // this screen.
                if (areaList.size() > pos) {
                    EventStatistics.onEvent("jiaxiao201605",
                            "一键找驾校-学车需求-选择区域");
                    AreaItem areaItem = areaList.get(pos);

                    Intent intent = new Intent();
                    intent.putExtra("extra_area_id", areaItem.getAreaId());
                    intent.putExtra("extra_area_name", areaItem.getAreaName());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                // The activity finishes on every tap, whether or not a result was set.
                getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.mars_student__area_layout;
    }

    @Override
    public String getStatName() {
        return "选择区域";
    }
}
