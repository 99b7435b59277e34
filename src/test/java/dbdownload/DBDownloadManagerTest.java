/*
 * Exercises DBDownloadManager against the stub backend. setUp fetches the bank info for XIAO_CHE
 * with 1L through a DbInfoListener and waits for either outcome. Each test then downloads through
 * a DownloadListener and reads the result its callbacks stored. The fields written by the
 * callbacks are polled with Wait.until, so every test depends on setUp having filled info first.
 */
package dbdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.CarStyle;
import com.quarador.jiakao.android.db.download.data.DBDownloadInfo;
import dbfile.DbFileManager;
import dbfile.DbRecordManager;
import dblistener.DbInfoListener;
import dblistener.DownloadListener;
import style.CarStyleManager;
import testsupport.Wait;

/** The question bank is looked up and downloaded from the backend, installed when its md5 matches and refused when not. */
@RunWith(RobolectricTestRunner.class)
public class DBDownloadManagerTest {
    private DBDownloadInfo info;
    private boolean infoFailed;
    /**
     * Stays 0 until a download callback runs.
     */
    private int result; // 1 success, -1 failed

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // Registers block counts for the db directory so StatFs on it reports space before any
        // download starts.
        ShadowStatFs.registerStats(DbFileManager.getDbDir(), 100000, 100000, 100000);
        DBDownloadManager.INSTANCE.fetchDbInfo(CarStyle.XIAO_CHE, 1L, new DbInfoListener() {
            @Override
            public void onDbInfoLoaded(DBDownloadInfo loaded) {
                info = loaded;
            }

            @Override
            public void onLoadFailed() {
                infoFailed = true;
            }
        });
        // Waits for either callback, so a failed lookup ends the wait and fails on assertNotNull
        // instead of hanging.
        Wait.until(() -> info != null || infoFailed);
        assertNotNull(info);
    }

    private void download() throws Exception {
        DBDownloadManager.INSTANCE.download(info, new DownloadListener() {
            @Override
            public void onProgress(long current, long total) {
            }

            @Override
            public void onDownloadFailed() {
                result = -1;
            }

            @Override
            public void onSuccess() {
                result = 1;
            }
        });
        // Waits for success and failure alike, since either callback moves result off 0.
        Wait.until(() -> result != 0);
    }

    @Test
    public void bankDownloadedAndInstalled() throws Exception {
        // The stub serves bank version 2, which the record must hold after install.
        assertEquals(2L, (long) info.getVersion());
        download();
        File installed = DbFileManager.getDbFile(CarStyleManager.getInstance().getCarStyle());
        // tempMd5 only builds the failure message, naming each file in the db directory with its
        // md5 so it can be compared with the md5 the info expected.
        assertEquals("downloaded bank md5 " + tempMd5(), 1, result);
        assertTrue(installed.length() > 0);
        assertEquals(2L, DbRecordManager.getRecord(CarStyleManager.getInstance().getCarStyle()));
        assertFalse(DBDownloadManager.INSTANCE.isDownloading());
    }

    @Test
    public void wrongMd5Refused() throws Exception {
        // Sets an expected md5 that the downloaded file does not have, so the download must be
        // refused.
        info.setDbMd5("00000000000000000000000000000000");
        download();
        assertEquals(-1, result);
        // A refused download leaves the record at 0 and installs no file.
        assertEquals(0L, DbRecordManager.getRecord(CarStyleManager.getInstance().getCarStyle()));
        assertFalse(DbFileManager.getDbFile(CarStyleManager.getInstance().getCarStyle()).exists());
    }

    /**
     * Lists each file of the db directory as name=md5hex, each followed by a space.
     */
    private static String tempMd5() throws Exception {
        StringBuilder out = new StringBuilder();
        for (File file : DbFileManager.getDbDir().listFiles()) {
            out.append(file.getName()).append('=')
                    .append(codec.Md5Hex.toHexString(codec.Md5Encoder.md5(new java.io.FileInputStream(file)))).append(' ');
        }
        return out.toString();
    }
}
