/* Stand-in for the maker community SDK's data item ClubListJsonData (cn.callalin.android.saturn.sdk.model): a car club in a list, as the community service sends it. */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

public class ClubListJsonData implements Serializable {
}
