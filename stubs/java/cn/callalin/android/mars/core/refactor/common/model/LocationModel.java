/* Stand-in for the maker SDK's location model (cn.callalin.android.mars.core.refactor.common.model): a city
 * with its place fields, as the location service reports them. */
package cn.callalin.android.mars.core.refactor.common.model;

import location.CityInfo;

public class LocationModel extends CityInfo {
}
