/*
 * Keeps the garage as one JSON array under the key "list" in a private preferences file, and
 * parses it with fastjson on every call. All methods synchronize on the single instance, so
 * addCar's read, append and write cannot interleave with another call.
 */
package com.solvino.qichebaojia.lib.model.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;

/** The user's garage (车库): the car models kept on the device to compare, oldest first. */
public final class DuiBiDataOperate {
    private static final DuiBiDataOperate INSTANCE = new DuiBiDataOperate();

    private DuiBiDataOperate() {
    }

    public static DuiBiDataOperate getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("mcbd_duibi_cars", Context.MODE_PRIVATE);
    }

    public synchronized List<CarEntity> list() {
        String json = prefs().getString("list", null);
        List<CarEntity> list = json == null ? null : JSON.parseArray(json, CarEntity.class);
        // When nothing is stored, or the parse yields null, an empty list is returned; each call
        // builds a new list, so editing it stores nothing until addCar writes.
        return list == null ? new ArrayList<CarEntity>() : list;
    }

    public synchronized boolean exist(int carId) {
        for (CarEntity car : list()) {
            if (car.getId() == carId) {
                return true;
            }
        }
        return false;
    }

    public synchronized int getCount() {
        return list().size();
    }

    public synchronized void addCar(CarEntity car) {
        List<CarEntity> list = list();
        list.add(car);
        prefs().edit().putString("list", JSON.toJSONString(list)).commit();
    }
}
