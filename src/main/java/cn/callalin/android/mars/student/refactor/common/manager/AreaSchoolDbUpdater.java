/*
 * Keeps a local copy of the area-school data current. It asks the server for the latest file
 * signature and, when that differs from the stored one, downloads a gzip archive, checks its size
 * and unpacks it to a fixed file in the app's files directory. startUpdate hands the work to
 * CallalinConfig.execute, and update goes through fetch, compare, download, verify and decompress
 * in order, stopping silently at the first failed step. The stored signature and timestamp in
 * md5Store change only after a successful unpack or a call to resetToDefault.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.GzipUtils;
import cn.callalin.android.mars.student.refactor.common.model.SchoolDbUpdate;
import request.SchoolDbUpdateFetcher;
import storage.KeyValueStore;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AreaSchoolDbUpdater {

    private static final String TABLE_NAME = "t_version";
    private static final String ID_COLUMN = "_id";
    private static final String KEY_VERSION = "version";
    /**
     * Schema for a version table with an integer primary key and an integer version column; it is
     * public for callers that create that table, and the update flow below does not use it.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + "("
            + ID_COLUMN + " INTEGER PRIMARY KEY,"
            + KEY_VERSION + " INTEGER" + ")";

    /**
     * Returned by getMd5 when no signature, or an empty one, is stored, so the first comparison in
     * update always has a value to match against.
     */
    private static final String FALLBACK_MD5 = "b08d69318fb5a140b378bd19b8eff760";
    /**
     * DEFAULT_TIMESTAMP and DEFAULT_MD5 are the pair written by resetToDefault and the reference
     * point that needsUpdate tests against.
     */
    private static final long DEFAULT_TIMESTAMP = 1516786109146L;
    private static final String DEFAULT_MD5 = "06c25ef93e80eba648dcab1866dcef3e";
    private static final String MD5_KEY = "md5";
    private static final String TIMESTAMP_KEY = "areaSchoolTimestamp";
    private static final String MP4_FILE_NAME = "jiakao__areaschool.mp4";
    private static final String GZIP_FILE_NAME = "jiakao__areaschool.gzip";

    /**
     * Holds the signature under MD5_KEY and the timestamp as a decimal string under TIMESTAMP_KEY;
     * saveToStore always writes both together.
     */
    private static KeyValueStore<String> md5Store = new KeyValueStore.KeyValueStoreBuilder<>(String.class).build();

    private AreaSchoolDbUpdater() {}

    public static void startUpdate() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                update();
            }
        });
    }

    private static void update() {
        SchoolDbUpdate schoolDbUpdate = null;
        try {
            schoolDbUpdate = new SchoolDbUpdateFetcher().fetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fetch that throws or yields nothing ends the run with nothing stored, so the next
        // startUpdate tries again from the start.
        if (schoolDbUpdate == null) {
            return;
        }
        if (StringUtils.isEmpty(schoolDbUpdate.getGzipDownloadUrl())) {
            return;
        }
        // Equal signatures mean the local file already matches the server's copy, so the download
        // is skipped.
        if (getMd5().equals(schoolDbUpdate.getFileSignature())) {
            return;
        }

        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(schoolDbUpdate.getGzipDownloadUrl());
        Request request = builder.build();
        Response response = null;
        try {
            response = httpClient.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return;
        }
        long length = schoolDbUpdate.getGzipContentLength();
        File gzipFile = getGzipFile();
        FileOutputStream out = null;
        try {
            // Deleting first makes the file hold only this response's bytes and never leftovers
            // from an earlier, larger download.
            gzipFile.delete();
            gzipFile.createNewFile();
            out = new FileOutputStream(gzipFile);
            out.write(response.body().bytes());
            out.close();
        } catch (IOException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    Logger.d("mingyu", "exception: " + e.toString());
                }
            }
        }

        // The expected size comes from the fetched metadata, and a short or failed write leaves a
        // different length. Returning here keeps the old signature, so the next run downloads
        // again.
        if (length != gzipFile.length()) {
            return;
        }
        // The version pair is saved only after a successful unpack, so a failed decompress is
        // retried on the next update.
        boolean success = decompressFile(gzipFile, getMp4File());
        if (success) {
            saveVersion(schoolDbUpdate.getFileSignature(), schoolDbUpdate.getTimestamp());
        }
    }

    private static void saveVersion(String md5, long timeStamp) {
        saveToStore(md5, timeStamp);
    }

    public static void resetToDefault() {
        saveToStore(DEFAULT_MD5, DEFAULT_TIMESTAMP);
    }

    private static void saveToStore(String md5, long timeStamp) {
        md5Store.put(MD5_KEY, md5);
        md5Store.put(TIMESTAMP_KEY, String.valueOf(timeStamp));
    }

    /**
     * Reads the whole archive into memory, inflates it to a String and writes that to mp4File; any
     * IOException returns false and leaves the stored version untouched.
     */
    private static boolean decompressFile(File zipFile, File mp4File) {
        try {
            String unZipString = GzipUtils.ungzip(FileUtils.readBytes(zipFile));
            FileUtils.writeToFile(unZipString, mp4File);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Uses the same directory as getGzipFile, so the downloaded archive and the unpacked data sit
     * side by side in the app's files folder.
     */
    public static File getMp4File() {
        return new File("/data/data/" + CallalinConfig.getPackageName() + "/files/" + MP4_FILE_NAME);
    }

    private static File getGzipFile() {
        return new File("/data/data/" + CallalinConfig.getPackageName() + "/files/" + GZIP_FILE_NAME);
    }

    private static String getMd5() {
        String md5 = md5Store.get(MD5_KEY);
        return StringUtils.isNotEmpty(md5) ? md5 : FALLBACK_MD5;
    }

    public static long getTimestamp() {
        String timestampString = md5Store.get(TIMESTAMP_KEY);
        return StringUtils.isNotEmpty(timestampString) ? Long.parseLong(timestampString) : DEFAULT_TIMESTAMP;
    }

    /**
     * True only when the stored timestamp is older than DEFAULT_TIMESTAMP and the stored signature
     * is not DEFAULT_MD5. On an empty store getTimestamp returns DEFAULT_TIMESTAMP, so the first
     * test becomes DEFAULT_TIMESTAMP > DEFAULT_TIMESTAMP, which is false; right after
     * resetToDefault the result is also false.
     */
    public static boolean needsUpdate() {
        return DEFAULT_TIMESTAMP > getTimestamp() && !DEFAULT_MD5.equals(getMd5());
    }
}
