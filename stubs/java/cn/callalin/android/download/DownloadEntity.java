/* Stand-in for the maker SDK's download record (cn.callalin.android.download): a task's id, status, URL and file. */
package cn.callalin.android.download;

public class DownloadEntity {
    private final long id;
    private final int downloadStatus;
    private final String storePath;
    private final String url;

    public DownloadEntity(long id, int downloadStatus, String storePath) {
        this(id, downloadStatus, storePath, null);
    }

    public DownloadEntity(long id, int downloadStatus, String storePath, String url) {
        this.id = id;
        this.downloadStatus = downloadStatus;
        this.storePath = storePath;
        this.url = url;
    }

    public String getUrl() {
        return url;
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
