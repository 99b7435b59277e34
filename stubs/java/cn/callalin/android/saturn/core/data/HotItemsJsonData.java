/* Stand-in for the maker community SDK's data item HotItemsJsonData (cn.callalin.android.saturn.core.data): a hot recommendation, as the community service sends it. */
package cn.callalin.android.saturn.core.data;

import java.io.Serializable;

public class HotItemsJsonData implements Serializable {
}
