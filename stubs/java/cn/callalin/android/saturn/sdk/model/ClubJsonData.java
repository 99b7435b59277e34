/* Stand-in for the maker community SDK's data item ClubJsonData (cn.callalin.android.saturn.sdk.model): a car club's detail, as the community service sends it. */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

public class ClubJsonData implements Serializable {
}
