/*
 * Row of three tappable entries that promote other apps, inflated from R.layout.app_recommend.
 * After inflation, each entry's click listener is set to this view. onClick logs the same event
 * key for every entry and then acts. Two entries pass an mc-moon install URL to UrlNavigator. The
 * third checks PackageManager and either launches the installed app's launcher activity or opens
 * its download page with a view intent.
 */
package com.quarador.jiakao.android.main.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.utils.EventTracker;

import event.EventKeyBuilder;

public class AppRecommendView extends LinearLayout implements View.OnClickListener, BaseView {
    /**
     * Each download page URL is the shared prefix followed by the app's package name.
     */
    private static final String PKG_BAOJIA = "com.solvino.qichebaojia";
    private static final String URL_BAOJIA = "http://a.app.qq.com/o/simple.jsp?pkgname=" + PKG_BAOJIA;
    private static final String PKG_WEIZHANG = "cn.callalin.xiaomi.android.wz";
    private static final String URL_WEIZHANG = "http://a.app.qq.com/o/simple.jsp?pkgname=" + PKG_WEIZHANG;
    private static final String PKG_TOUTIAO = "cn.callalin.android.qichetoutiao";
    private static final String URL_TOUTIAO = "http://a.app.qq.com/o/simple.jsp?pkgname=" + PKG_TOUTIAO;

    public AppRecommendView(Context context)
    {
        super(context);
    }

    public AppRecommendView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Both factories return the inflated layout as an AppRecommendView, so that layout's root has
     * to be this class.
     */
    public static AppRecommendView inflateInGroup(ViewGroup parentView){return InflateUtils.inflate(parentView, R.layout.app_recommend);}

    public static AppRecommendView inflateWithContext(Context context){return InflateUtils.inflate(context, R.layout.app_recommend);}

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so listeners are attached here; an
        // instance built with a constructor alone gets no listeners.
        initView();
    }

    private void initView()
    {
        findViewById(R.id.rl_kai_che_bi_bei_mcbd).setOnClickListener(this);
        findViewById(R.id.rl_kai_che_bi_bei_tou_tiao).setOnClickListener(this);
        findViewById(R.id.rl_kai_che_bi_bei_wei_zhang).setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        // 车型报价
        case R.id.rl_kai_che_bi_bei_mcbd:
            EventTracker.onEvent(EventKeyBuilder.build("新车必备-子项"));
            UrlNavigator.navigate(buildInstallUrl(5, PKG_BAOJIA, "2.4.4", URL_BAOJIA, -12));
            break;
        // 汽车头条
        case R.id.rl_kai_che_bi_bei_tou_tiao:
            EventTracker.onEvent(EventKeyBuilder.build("新车必备-子项"));
            UrlNavigator.navigate(buildInstallUrl(1, PKG_TOUTIAO, "3.0", URL_TOUTIAO, -13));
            break;
        // 违章查询
        case R.id.rl_kai_che_bi_bei_wei_zhang:
            EventTracker.onEvent(EventKeyBuilder.build("新车必备-子项"));
            // Only this entry checks installation locally instead of handing it to the install
            // scheme.
            if (isPackageInstalled(PKG_WEIZHANG)) {
                launchApp(PKG_WEIZHANG);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL_WEIZHANG));
                // NEW_TASK lets startActivity work when getContext() is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
            break;
        }
    }

    private boolean isPackageInstalled(String packageName){
        try {
            // Any installed package yields a non-null PackageInfo; a missing one throws
            // NameNotFoundException, which is logged, and the method returns false.
            return CallalinConfig.getContext().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d("默认替换", e);
        }
        return false;
    }

    private void launchApp(String packageName) {
        try {
            PackageManager packageManager = CallalinConfig.getContext().getPackageManager();
            // Looks up the package again; if it is gone by now, the catch below shows a retry
            // toast.
            PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            // Asks for the package's own MAIN/LAUNCHER activities and uses the first one returned
            // to build an explicit component intent.
            List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);

            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                ComponentName cn = new ComponentName(packageName, className);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);
                getContext().startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            MainThreadUtils.toast("启动失败，请重试");
        }
    }

    private String buildInstallUrl(int appId, String pkg, String version, String url, int ruleId) {
        // Joins the values into the query string exactly as given, with no encoding.
        return "mc-moon://moon/install?appId=" + appId + "&pkg="
                + pkg + "&version=" + version + "&url=" + url + "&ruleId=" + ruleId;
    }
}
