/* Stand-in for the maker community SDK's data item RecommendChannelListJsonData (cn.callalin.android.saturn.core.api.data.club): a recommended channel, as the community service sends it. */
package cn.callalin.android.saturn.core.api.data.club;

import java.io.Serializable;

public class RecommendChannelListJsonData implements Serializable {
}
