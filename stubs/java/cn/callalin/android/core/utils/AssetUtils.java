/* Stand-in for the maker SDK's asset reader (cn.callalin.android.core.utils): reads an asset of the app as UTF-8 lines. */
package cn.callalin.android.core.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;

public final class AssetUtils {
    private AssetUtils() {
    }

    /** The asset's lines, empty ones left out; none when it can't be read. A null context means the app's. */
    public static List<String> readLines(Context context, String path) {
        Context source = context != null ? context : CallalinConfig.getContext();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(source.getAssets().open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            Logger.e("AssetUtils", "can't read " + path, e);
        }
        return lines;
    }
}
