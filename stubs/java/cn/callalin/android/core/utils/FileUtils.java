/* Stand-in for the maker SDK's file helper (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file if there is one; false when nothing was deleted. */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static byte[] readBytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /** Writes the text as UTF-8, replacing the file; its folder is made if missing. */
    public static void writeToFile(String text, File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The lines of the app's asset file (the app's context when context is null), or null when it can't be read. */
    public static List<String> readLines(Context context, String assetName) {
        Context source = context != null ? context : CallalinConfig.getContext();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                source.getAssets().open(assetName), StandardCharsets.UTF_8))) {
            List<String> lines = new ArrayList<>();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            return null;
        }
    }
}
