/* Stand-in for the maker community SDK's data item CarVerifyListJsonData (cn.callalin.android.saturn.sdk.model): a car-owner certificate, as the community service sends it. */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

public class CarVerifyListJsonData implements Serializable {
}
