/* Stand-in for the maker SDK's city-picker area (cn.callalin.android.selectcity): an area code and name. */
package cn.callalin.android.selectcity;

import java.io.Serializable;

public class Area implements Serializable {
    private String areaCode;
    private String areaName;

    public Area() {
    }

    public Area(String areaCode, String areaName) {
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
