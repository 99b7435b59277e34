/*
 * Tracks which favourite series ids have been sent, as a string set in a private preferences file.
 * syncToServer picks the favourites not yet in that set on the calling thread, then in a
 * background task posts their ids as one comma-joined field and records them.
 * deleteSyncAndDeletedData removes every recorded id from the favourites store and then clears the
 * set, so the next sync starts from empty.
 */
package com.solvino.qichebaojia.lib.model.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.manager.SerialStore;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import params.ApiParam;

/**
 * The module's kept data and its cloud copy: favourite series are sent to the signed-in user's
 * account, and a sign-out removes the ones the account holds from the device.
 */
public final class McbdDB {
    private static final McbdDB INSTANCE = new McbdDB();
    private static final String SYNC_PATH = "/api/open/v3/user-favorite/sync.htm";

    private McbdDB() {
    }

    public static McbdDB getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("mcbd_db_sync", Context.MODE_PRIVATE);
    }

    private Set<String> syncedIds() {
        // Copied because SharedPreferences forbids modifying the set that getStringSet returns;
        // callers add to the copy and write it back.
        return new HashSet<>(prefs().getStringSet("synced", new HashSet<String>()));
    }

    /** Sends the favourites the account lacks, off the main thread; they count as synced once it answers. */
    public void syncToServer() {
        final List<SerialEntity> unsynced = new ArrayList<>();
        Set<String> synced = syncedIds();
        for (SerialEntity serial : SerialStore.favorites().list()) {
            if (!synced.contains(String.valueOf(serial.getId()))) {
                unsynced.add(serial);
            }
        }
        if (unsynced.isEmpty()) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // One send at a time: a second sign-in notice sends only what the first did not.
                synchronized (McbdDB.this) {
                    // The set is read again under the lock, so ids that another task recorded
                    // after this list was built are dropped and not posted twice; e.g. unsynced
                    // 1,2,3 with 2 already recorded posts "1,3".
                    Set<String> sent = syncedIds();
                    List<String> ids = new ArrayList<>();
                    for (SerialEntity serial : unsynced) {
                        if (!sent.contains(String.valueOf(serial.getId()))) {
                            ids.add(String.valueOf(serial.getId()));
                        }
                    }
                    if (ids.isEmpty()) {
                        return;
                    }
                    try {
                        new SyncApi().post(android.text.TextUtils.join(",", ids));
                        // Ids are recorded only after post returns; when it throws, nothing is
                        // recorded and the same favourites are picked again on the next sync.
                        sent.addAll(ids);
                        prefs().edit().putStringSet("synced", sent).apply();
                    } catch (Exception e) {
                        Logger.info("McbdDB", "sync failed: " + e.getMessage());
                    }
                }
            }
        });
    }

    /** Removes the favourites the account holds from the device, and forgets they were synced. */
    public void deleteSyncAndDeletedData() {
        for (String id : syncedIds()) {
            // Each id was written as String.valueOf(serial.getId()), which parseLong reads back.
            SerialStore.favorites().remove(Long.parseLong(id));
        }
        prefs().edit().remove("synced").apply();
    }

    private static class SyncApi extends BaseApi {
        @Override
        protected String getApiHost() {
            // The host comes from RemoteConfigValueProvider on each request, while SYNC_PATH stays
            // fixed.
            return RemoteConfigValueProvider.getInstance().getHost();
        }

        void post(String serialIds) throws Exception {
            List<ApiParam> params = new ArrayList<>();
            params.add(new ApiParam("serialIds", serialIds));
            httpPost(SYNC_PATH, params);
        }
    }
}
