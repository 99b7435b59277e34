/* Stand-in for the maker share SDK's WeChat mini-program share data (cn.callalin.android.share.callalin_share_sdk.data). */
package cn.callalin.android.share.callalin_share_sdk.data;

public class WXProgramData {
    private String userName;
    private String path;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return userName + path;
    }
}
