/*
 * Keeps two persisted lists of series, favourites and history, each in its own SharedPreferences
 * file as one JSON string under "list". Every operation reads the whole list, changes it in memory
 * and writes it back. Because the methods are synchronized, those read-modify-write steps do not
 * interleave within one process. Writes use apply, so they are queued to disk while later reads in
 * the same process already see the new value.
 */
package com.solvino.qichebaojia.lib.model.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;

/** A list of series kept on the device, newest first: the user's favourites, or the series pages seen. */
public final class SerialStore {
    /**
     * Cap on entries; add drops the oldest ones beyond it.
     */
    static final int MAX_SIZE = 100;

    private static final SerialStore FAVORITES = new SerialStore("mcbd_favorite_serials");
    private static final SerialStore HISTORY = new SerialStore("mcbd_history_serials");

    private final String name;

    private SerialStore(String name) {
        this.name = name;
    }

    public static SerialStore favorites() {
        return FAVORITES;
    }

    public static SerialStore history() {
        return HISTORY;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public synchronized List<SerialEntity> list() {
        String json = prefs().getString("list", null);
        // If nothing was stored yet, or parsing gives null, a fresh empty list is returned, never
        // null, so callers can add to it.
        List<SerialEntity> list = json == null ? null : JSON.parseArray(json, SerialEntity.class);
        return list == null ? new ArrayList<SerialEntity>() : list;
    }

    /** Puts the series first, dropping an older entry of it and the oldest past the size limit. */
    public synchronized void add(SerialEntity serial) {
        List<SerialEntity> list = list();
        // Removing by id first means that re-adding a series moves it to the front instead of
        // duplicating it. With [A, B, C], adding B gives [B, A, C]. A null serial throws here,
        // before anything is saved.
        removeFrom(list, serial.getId());
        list.add(0, serial);
        // With 100 entries and a new series, the list reaches 101 and the last, oldest entry is
        // cut.
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        save(list);
    }

    public synchronized void remove(long serialId) {
        List<SerialEntity> list = list();
        removeFrom(list, serialId);
        save(list);
    }

    public synchronized boolean contains(long serialId) {
        for (SerialEntity serial : list()) {
            if (serial.getId() == serialId) {
                return true;
            }
        }
        return false;
    }

    public synchronized void clear() {
        save(new ArrayList<SerialEntity>());
    }

    /**
     * Removes every entry with the id, not just the first, so any duplicates go too.
     */
    private static void removeFrom(List<SerialEntity> list, long serialId) {
        Iterator<SerialEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == serialId) {
                iterator.remove();
            }
        }
    }

    private void save(List<SerialEntity> list) {
        prefs().edit().putString("list", JSON.toJSONString(list)).apply();
    }
}
