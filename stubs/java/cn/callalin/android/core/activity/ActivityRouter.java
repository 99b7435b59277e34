/* Stand-in for the maker SDK's activity router (cn.callalin.android.core.activity): keeps the routes modules
 * register (a URL without its query) and opens a URL through UrlRouter, which asks them first. */
package cn.callalin.android.core.activity;

public final class ActivityRouter {
    private ActivityRouter() {
    }

    public static boolean navigate(String url) {
        return UrlRouter.open(url, false);
    }

    private static final java.util.Map<String, RouteStarter.Starter> ROUTES = new java.util.concurrent.ConcurrentHashMap<>();

    public static void register(String route, RouteStarter.Starter starter) {
        ROUTES.put(route, starter);
    }

    /** The route registered for the URL's scheme, host and path, or null. */
    static RouteStarter.Starter find(String url) {
        int query = url.indexOf('?');
        return ROUTES.get(query < 0 ? url : url.substring(0, query));
    }
}
