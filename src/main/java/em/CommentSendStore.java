/*
 * Stores comments as JSON strings in private shared preferences, each under its own numeric id,
 * with a counter that hands out the next id. save, load and remove synchronize on the single
 * instance.
 */
package em;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;

/**
 * Comments waiting to be sent, kept on the device under an id until the send service has
 * delivered them.
 */
public class CommentSendStore {
    private static final String PREF_NAME = "comment_send_store";
    private static final String KEY_NEXT_ID = "next_id";
    private static final CommentSendStore INSTANCE = new CommentSendStore();

    private CommentSendStore() {
    }

    public static CommentSendStore getInstance() {
        return INSTANCE;
    }

    /** Keeps the comment and returns its id. */
    public synchronized Long save(CommentSendPost post) {
        SharedPreferences prefs = prefs();
        // Ids start at 1: the first save uses 1 and leaves next_id at 2.
        long id = prefs.getLong(KEY_NEXT_ID, 1);
        // The counter and the comment go in one edit with commit, so both are written before the
        // id is returned.
        prefs.edit()
                .putLong(KEY_NEXT_ID, id + 1)
                .putString(String.valueOf(id), JSON.toJSONString(post))
                .commit();
        return id;
    }

    /** The kept comment of that id; null when there is none. */
    public synchronized CommentSendPost load(long id) {
        String json = prefs().getString(String.valueOf(id), null);
        return json == null ? null : JSON.parseObject(json, CommentSendPost.class);
    }

    public synchronized void remove(long id) {
        // Removing leaves the counter alone, so a freed id is not handed out again.
        prefs().edit().remove(String.valueOf(id)).commit();
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
