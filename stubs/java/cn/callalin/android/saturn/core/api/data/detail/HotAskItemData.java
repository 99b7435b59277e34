/* Stand-in for the maker community SDK's data item HotAskItemData (cn.callalin.android.saturn.core.api.data.detail): a related question, as the community service sends it. */
package cn.callalin.android.saturn.core.api.data.detail;

import java.io.Serializable;

public class HotAskItemData implements Serializable {
}
