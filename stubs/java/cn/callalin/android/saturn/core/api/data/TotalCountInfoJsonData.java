/* Stand-in for the maker community SDK's data item TotalCountInfoJsonData (cn.callalin.android.saturn.core.api.data): the community's member and topic counts, as the community service sends it. */
package cn.callalin.android.saturn.core.api.data;

import java.io.Serializable;

public class TotalCountInfoJsonData implements Serializable {
}
