/* Stand-in for the maker SDK's download status change (cn.callalin.android.download). */
package cn.callalin.android.download;

public class DownloadStatusChange {
    private final long id;
    private final int oldStatus;
    private final int newStatus;

    public DownloadStatusChange(long id, int oldStatus, int newStatus) {
        this.id = id;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }

    public long getId() {
        return id;
    }

    public int getOldStatus() {
        return oldStatus;
    }

    public int getNewStatus() {
        return newStatus;
    }
}
