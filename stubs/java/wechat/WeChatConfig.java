/* Stand-in for the share SDK's WeChat settings (imported by the app as wechat.WeChatConfig): the app id
 * comes from the manifest meta-data "WECHAT_APP_ID", null when the app declares none. */
package wechat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.callalin.android.core.config.CallalinConfig;

public class WeChatConfig {
    public String getAppId() {
        Context context = CallalinConfig.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("WECHAT_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
