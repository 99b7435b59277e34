/* Stand-in for the maker SDK's flow-video size cache (cn.callalin.android.sdk.advert.priv.flow): the cover size
 * last seen for each video URL. */
package cn.callalin.android.sdk.advert.priv.flow;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.callalin.android.sdk.advert.utils.Size;

public final class FlowVideoSizeCache {
    public static final Map<String, Size> sizeMap = new ConcurrentHashMap<>();

    private FlowVideoSizeCache() {
    }
}
