/*
 * Pending patches are stored as one JSON array string in a preferences file. getUpdatePatches
 * parses that string back and savePatches writes it. showPatchDialog joins the title and content
 * of each patch into one message and then clears the store.
 */
package patch;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.PreferenceUtils;
import com.quarador.jiakao.android.db.update.data.UpdatePatchInfo;

/** Question-bank patches that arrived and wait to be shown to the user. */
public final class UpdatePatchHelper {
    private static final String SHARE_NAME = "UpdatePatchHelper";
    private static final String KEY_PATCHES = "pending_patches";

    private UpdatePatchHelper() {
    }

    /** The pending patches; empty when none. */
    public static List<UpdatePatchInfo> getUpdatePatches() {
        String json = PreferenceUtils.getString(SHARE_NAME, KEY_PATCHES, "");
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, UpdatePatchInfo.class);
    }

    public static void savePatches(List<UpdatePatchInfo> patches) {
        // Null is stored as an empty string, which getUpdatePatches reads as no patches; this is
        // how pending patches are cleared.
        PreferenceUtils.putString(SHARE_NAME, KEY_PATCHES, patches == null ? "" : JSON.toJSONString(patches));
    }

    /** Shows what the patches change; once shown they are no longer pending. */
    public static void showPatchDialog(Activity activity, List<UpdatePatchInfo> patches, boolean cancelable, boolean fromUser) {
        if (activity == null || activity.isFinishing() || patches == null || patches.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (UpdatePatchInfo patch : patches) {
            // Each patch adds two lines. The trim below drops the final newline, so two patches
            // show as title, content, title, content.
            text.append(patch.getTitle()).append('\n').append(patch.getContent()).append('\n');
        }
        new AlertDialog.Builder(activity)
                .setTitle("题库已更新")
                .setMessage(text.toString().trim())
                .setCancelable(cancelable)
                .setPositiveButton("知道了", null)
                .show();
        // Clears the whole store right after show, whether or not the user has read the dialog, so
        // these patches are not offered again.
        savePatches(null);
    }
}
