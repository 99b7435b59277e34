/* Stand-in for the maker SDK's download record (cn.callalin.android.download): a task's id, status and file. */
package cn.callalin.android.download;

public class DownloadEntity {
    private final long id;
    private final int downloadStatus;
    private final String storePath;

    public DownloadEntity(long id, int downloadStatus, String storePath) {
        this.id = id;
        this.downloadStatus = downloadStatus;
        this.storePath = storePath;
    }

    public long getId() {
        return id;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getStorePath() {
        return storePath;
    }
}
