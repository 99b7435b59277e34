/*
 * Keeps favourites as one JSON list in private shared preferences behind a process-wide singleton.
 * Every change reads the whole list, edits it and writes it back while holding the instance lock,
 * so changes made through this class do not interleave. addFavorite then sends ACTION_ADD_SUCCESS
 * as a local broadcast outside the lock. deleteFavorite makes the same edit as removeFavorite on
 * CallalinConfig's executor and reports the result on the main thread.
 */
package cn.callalin.drunkremind.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;

/**
 * The cars the user keeps, newest first, stored on the device. Adding one tells the pages that show them
 * through the local broadcast ACTION_ADD_SUCCESS.
 */
public final class FavoriteManager {
    public static final String ACTION_ADD_SUCCESS = "cn.callalin.android.favorite.ADD_SUCCESS";
    private static final String PREFS = "optimus__favorite";
    private static final String KEY_FAVORITES = "favorites";
    private static final FavoriteManager INSTANCE = new FavoriteManager();

    private FavoriteManager() {
    }

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a freshly parsed list on every call, so callers may edit it. The list is empty when
     * nothing is stored.
     */
    public synchronized List<CarFavoriteEntity> getAllFavorites() {
        String kept = prefs().getString(KEY_FAVORITES, null);
        return kept == null ? new ArrayList<CarFavoriteEntity>() : JSON.parseArray(kept, CarFavoriteEntity.class);
    }

    /** Keeps the car (once, by its id) and tells the pages. */
    public void addFavorite(CarFavoriteEntity favorite) {
        synchronized (this) {
            List<CarFavoriteEntity> favorites = getAllFavorites();
            // Removing every entry with the same carid before inserting at index 0 keeps each car
            // once and moves a re-added car to the front.
            remove(favorites, favorite);
            favorites.add(0, favorite);
            save(favorites);
        }
        // Sent after the lock is released, and on every add, even when the car was already kept.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(new Intent(ACTION_ADD_SUCCESS));
    }

    public synchronized void removeFavorite(CarFavoriteEntity favorite) {
        List<CarFavoriteEntity> favorites = getAllFavorites();
        // Writes only when something was actually removed.
        if (remove(favorites, favorite)) {
            save(favorites);
        }
    }

    /** Removes the car off the main thread; the callback hears on the main thread whether it was kept. */
    public void deleteFavorite(final CarFavoriteEntity favorite, final ResultCallback<Boolean> callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Worked out under the lock, then handed to the main thread; the callback must not
                // be null.
                final boolean removed;
                synchronized (FavoriteManager.this) {
                    List<CarFavoriteEntity> favorites = getAllFavorites();
                    removed = remove(favorites, favorite);
                    if (removed) {
                        save(favorites);
                    }
                }
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReceivedValue(removed);
                    }
                });
            }
        });
    }

    /**
     * Walks backwards, so removing an entry does not shift the entries still to be checked. Every
     * entry with the carid is removed, not just the first. A null favourite removes nothing, and
     * entries with a null carid never match.
     */
    private static boolean remove(List<CarFavoriteEntity> favorites, CarFavoriteEntity favorite) {
        boolean removed = false;
        for (int i = favorites.size() - 1; favorite != null && i >= 0; i--) {
            if (favorites.get(i).carid != null && favorites.get(i).carid.equals(favorite.carid)) {
                favorites.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private void save(List<CarFavoriteEntity> favorites) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // the next getAllFavorites already sees the new list.
        prefs().edit().putString(KEY_FAVORITES, JSON.toJSONString(favorites)).apply();
    }

    /**
     * Looked up from CallalinConfig's context on each use rather than held in a field.
     */
    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
