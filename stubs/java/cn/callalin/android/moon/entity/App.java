/* Stand-in for the maker SDK's app-recommendation entry (cn.callalin.android.moon.entity). */
package cn.callalin.android.moon.entity;

public class App {
    private String appName;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
