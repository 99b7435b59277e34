/*
 * Helps hand a driving route to an external map app. It checks whether one of three map apps is
 * present, formats the app-specific route URI or a Baidu web URL, and converts coordinates between
 * the BD-09 and GCJ-02 systems. All members are static and keep no state.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * Map Route Utils.
 * <ul>
 *     <li>自动识别安装地图</li>
 *    <li>组装路径规划Uri</li>
 * </ul>
 */
public class MapRouteUtils {

    /**
     * 判断本机是否安装了高德地图App.
     *
     * @return 若安装则true, 否则false.
     */
    public static boolean isAutoNaviInstalled() {
        return isAppInstalled("com.autonavi.minimap");
    }

    /**
     * 判断本机是否安装了百度地图App.
     *
     * @return 若安装则true, 否则false.
     */
    public static boolean isBaiduMapInstalled() {
        return isAppInstalled("com.baidu.BaiduMap");
    }

    /**
     * 判断本机是否安装了腾讯地图App.
     *
     * @return 若安装则true, 否则false.
     */
    public static boolean isTencentMapInstalled() {
        return isAppInstalled("com.tencent.map");
    }

    /**
     * Treats an app as installed when its data directory under /data/data exists for this process;
     * the package manager is not consulted, so the result depends only on that path being visible.
     */
    private static boolean isAppInstalled(String appName) {
        File file = new File("/data/data/" + appName);
        return file.exists();
    }

    /**
     * 构建百度地图路径规划数据。
     */
    public static String buildBaiduRouteUri(String corLat, String corLng, String corName,
                                            String desLat, String desLng, String desName,
                                            String region, String sourceApplication) {
        // Arguments fill positional slots %1$s to %8$s verbatim, with no URL encoding; the result
        // is an intent URI naming the scheme and package to launch, with driving mode fixed.
        return String.format("intent://map/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&src=%8$s#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                corLat, corLng, corName,
                desLat, desLng, desName,
                region, sourceApplication);
    }

    /**
     * 构建高德地图路径规划数据。
     */
    public static String buildAmapRouteUri(String sourceApplication,
                                           String slat, String slon, String sname,
                                           String dlat, String dlon, String dname) {
        // Same verbatim positional filling, with the source app first, then the start and
        // destination coordinates and names.
        return String.format("androidamap://route?sourceApplication=%1$s&slat=%2$s&slon=%3$s&sname=%4$s&dlat=%5$s&dlon=%6$s&dname=%7$s&dev=0&m=0&t=2",
                sourceApplication,
                slat, slon, sname,
                dlat, dlon, dname);
    }

    /**
     * 构建腾讯地图路径规划数据。
     */
    public static String buildQqRouteUri(@NonNull String type, String from, String fromCoord,
                                         @NonNull String to, @NonNull String toCoord,
                                         @NonNull String referer) {
        return String.format("qqmap://map/routeplan?type=%1$s&from=%2$s&fromcoord=%3$s&to=%4$s&tocoord=%5$s&referer=%6$s",
                type,
                from, fromCoord,
                to, toCoord,
                referer);
    }

    /**
     * Browser counterpart of the Baidu app URI: the same eight arguments in the same order, plus
     * output=html.
     */
    public static String buildBaiduWebRouteUri(String corLat, String corLng, String corName,
                                               String desLat, String desLng, String desName,
                                               String region, String sourceApplication) {
        return String.format("http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s",
                corLat, corLng, corName,
                desLat, desLng, desName,
                region, sourceApplication);
    }

    /**
     * Takes latitude first but returns {longitude, latitude}. It shifts by the fixed offsets, then
     * corrects the radius and angle with small sine and cosine terms; gcj02ToBd09 applies the
     * opposite steps.
     */
    public static double[] bd09ToGcj02(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lng, gg_lat};
    }

    /**
     * Takes and returns longitude first, unlike the argument order of bd09ToGcj02, so chaining the
     * two calls needs the inputs swapped.
     */
    public static double[] gcj02ToBd09(double gg_lng, double gg_lat) {
        double z = Math.sqrt(gg_lng * gg_lng + gg_lat * gg_lat) + 0.00002 * Math.sin(gg_lat * 52.35987755982988);
        double theta = Math.atan2(gg_lat, gg_lng) + 0.000003 * Math.cos(gg_lng * 52.35987755982988);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lng, bd_lat};
    }
}
