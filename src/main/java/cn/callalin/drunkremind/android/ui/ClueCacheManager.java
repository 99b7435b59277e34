/*
 * Process-wide singleton that appends a failed lead to a JSON list kept in private shared
 * preferences. Each save reads the whole list, skips the lead if an entry already has its orderId,
 * and writes the list back with apply. The method is synchronized, so two saves cannot both read
 * the same old list and lose one lead.
 */
package cn.callalin.drunkremind.android.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.model.ClueAddModel;

/**
 * Keeps the leads whose sending failed, so they can be sent again later. A lead is kept once, by its
 * orderId.
 */
public final class ClueCacheManager {
    private static final String PREFS = "optimus__clue_cache";
    private static final String KEY_FAILED = "failed_clues";
    private static final ClueCacheManager INSTANCE = new ClueCacheManager();

    private ClueCacheManager() {
    }

    public static ClueCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveFailedClue(ClueAddModel clue) {
        // A null lead is ignored and nothing is written.
        if (clue == null) {
            return;
        }
        SharedPreferences prefs = CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<ClueAddModel> failed = new ArrayList<>();
        String kept = prefs.getString(KEY_FAILED, null);
        if (kept != null) {
            failed.addAll(JSON.parseArray(kept, ClueAddModel.class));
        }
        for (ClueAddModel one : failed) {
            // A lead with a null orderId is never treated as a duplicate, so every such save adds
            // a new entry.
            if (clue.orderId != null && clue.orderId.equals(one.orderId)) {
                return;
            }
        }
        failed.add(clue);
        prefs.edit().putString(KEY_FAILED, JSON.toJSONString(failed)).apply();
    }
}
