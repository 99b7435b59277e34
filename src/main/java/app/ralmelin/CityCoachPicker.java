/*
 * Picks one random coach for a city from a bundled CSV file and hands it to a callback.
 * loadCoachByCity checks its arguments on the caller's thread, then reads and groups the file on a
 * CallalinConfig worker. Each result from the worker is posted back through MainThreadUtils. The
 * singleton keeps no state between calls, so the file is read and grouped again on every call.
 */
package app.ralmelin;

import android.support.annotation.MainThread;

import app.quanovik.CoachInfo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.MainThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 从本地随机挑选一个 城市的金牌教练
 */
public class CityCoachPicker {

    /**
     * Expected column count of a CSV row; rows with any other count are skipped.
     */
    private final static int TOP_COUNT = 5;

    public interface PickCallback {
        void onCoachPicked(CoachInfo coachInfo);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        final static CityCoachPicker INSTANCE = new CityCoachPicker();
    }

    public static CityCoachPicker getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private CityCoachPicker() {

    }

    /**
     * Reads the CSV on a CallalinConfig worker and delivers the picked coach on the main thread. A
     * null callback makes this a no-op.
     */
    @MainThread
    public synchronized void loadCoachByCity(final String cityCode, final PickCallback callback) {
        if (callback == null) {
            return;
        }
        // An empty city code answers null at once, synchronously on the caller's thread, without
        // reading the file.
        if (StringUtils.isEmpty(cityCode)) {
            callback.onCoachPicked(null);
            return;
        }
        // Created fresh for each call and filled only on the worker, so calls share no grouping.
        final Map<String, List<CoachInfo>> coachesByCity = new HashMap<>();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<String> coachCsvList = FileUtils.readLines(null, "gold-coach-city-top.csv");
                if (CollectionUtils.isEmpty(coachCsvList)) {
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCoachPicked(null);
                        }
                    });
                    return;
                }

                for (int i = 0, n = coachCsvList.size(); i < n; i++) {
                    // Columns map in order to city code, school, coach name, ranking and avatar.
                    // For example, a row with four commas gives five columns and is kept, while a
                    // comma inside a name gives six columns and drops the row.
                    String[] elements= coachCsvList.get(i).split(",");
                    if (elements.length != TOP_COUNT) {
                        continue;
                    }
                    CoachInfo coachInfo = new CoachInfo();
                    coachInfo.setCityCode(elements[0]);
                    coachInfo.setSchoolName(elements[1]);
                    coachInfo.setCoachName(elements[2]);
                    coachInfo.setRanking(elements[3]);
                    coachInfo.setAvatar(elements[4]);
                    // Groups rows by city code, creating the list on that city's first row.
                    List<CoachInfo> tmpCoaches = coachesByCity.get(coachInfo.getCityCode());
                    tmpCoaches = tmpCoaches == null ? new ArrayList<CoachInfo>() : tmpCoaches;
                    tmpCoaches.add(coachInfo);
                    coachesByCity.put(coachInfo.getCityCode(), tmpCoaches);
                }

                final List<CoachInfo> cityCoaches = coachesByCity.get(cityCode);
                if (CollectionUtils.isEmpty(cityCoaches)) {
                    // A city with no rows falls back to the group keyed "000000".
                    final List<CoachInfo> defaultCoaches = coachesByCity.get("000000");
                    final int index = new Random().nextInt(defaultCoaches.size());
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCoachPicked(defaultCoaches.get(index));
                        }
                    });
                    return;
                }

                // 从cityCoachList中随机选取一个数
                final int index = new Random().nextInt(cityCoaches.size());
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCoachPicked(cityCoaches.get(index));
                    }
                });
            }
        });
    }
}
