/*
 * Answers area lookups from two built-in tables: the provinces by two-digit code and a few city
 * districts by six-digit code. Code arithmetic is done on strings. A city is its first four digits
 * plus "00", and a province is its first two digits plus "0000". getAreasByCityCode and
 * loadAreaList read the district table, parseCity only reshapes the code, and getParentArea
 * matches against the province table.
 */
package area;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.selectcity.Area;

/**
 * Area lookups by administrative code (six digits, the first two naming the province).
 */
public final class CityCodeHelper {
    /**
     * Each entry is {two-digit code, name}. The full code is made by appending "0000".
     */
    private static final String[][] PROVINCES = {
            {"11", "北京"}, {"12", "天津"}, {"13", "河北"}, {"14", "山西"}, {"15", "内蒙古"},
            {"21", "辽宁"}, {"22", "吉林"}, {"23", "黑龙江"}, {"31", "上海"}, {"32", "江苏"},
            {"33", "浙江"}, {"34", "安徽"}, {"35", "福建"}, {"36", "江西"}, {"37", "山东"},
            {"41", "河南"}, {"42", "湖北"}, {"43", "湖南"}, {"44", "广东"}, {"45", "广西"},
            {"46", "海南"}, {"50", "重庆"}, {"51", "四川"}, {"52", "贵州"}, {"53", "云南"},
            {"54", "西藏"}, {"61", "陕西"}, {"62", "甘肃"}, {"63", "青海"}, {"64", "宁夏"},
            {"65", "新疆"}, {"71", "台湾"}, {"81", "香港"}, {"82", "澳门"}};

    /** Districts of the cities the app knows by code (a city's code ends in "00"). */
    private static final String[][] DISTRICTS = {
            {"110101", "东城区"}, {"110102", "西城区"}, {"110105", "朝阳区"}, {"110106", "丰台区"},
            {"110108", "海淀区"},
            {"430102", "芙蓉区"}, {"430103", "天心区"}, {"430104", "岳麓区"}, {"430105", "开福区"},
            {"430111", "雨花区"}, {"430112", "望城区"}};

    private CityCodeHelper() {
    }

    /**
     * The districts of a city, e.g. 430100 (长沙) gives 芙蓉区 … 望城区; a municipality's province
     * code (110000) stands for its city. An unknown or empty code gives none.
     */
    public static List<Area> getAreasByCityCode(String cityCode) {
        List<Area> areas = new ArrayList<>();
        // Anything that is not exactly six characters, null included, gives an empty list rather
        // than an error.
        if (cityCode == null || cityCode.length() != 6) {
            return areas;
        }
        // A code ending in "0000" is a province code, and its first two digits plus "01" pick the
        // municipality's districts, e.g. 110000 gives prefix 1101 and so every 1101xx district.
        // Any other code uses its first four digits, e.g. 430100 gives 4301. A province code that
        // is not a municipality, such as 430000, also gives 4301.
        String prefix = cityCode.endsWith("0000") ? cityCode.substring(0, 2) + "01" : cityCode.substring(0, 4);
        for (String[] district : DISTRICTS) {
            if (district[0].startsWith(prefix)) {
                areas.add(new Area(district[0], district[1]));
            }
        }
        return areas;
    }

    /**
     * The city a code belongs to: a district's code gives its city's (430102 → 430100), a
     * municipality's its province code (110105 → 110000); any other code is taken as it is.
     */
    public static Area parseCity(String code) {
        if (code == null || code.length() != 6) {
            // A malformed code comes back unchanged, null included, with no name.
            return new Area(code, null);
        }
        String province = code.substring(0, 2);
        // Only these four province codes count as municipalities. Their codes roll up to the
        // province code, not to a four-digit city.
        boolean municipality = "11".equals(province) || "12".equals(province) || "31".equals(province) || "50".equals(province);
        return new Area(municipality ? province + "0000" : code.substring(0, 4) + "00", null);
    }

    /** The province of the code; an unknown code gives an area with the code and no name. */
    public static Area getParentArea(String code) {
        // A null code or one shorter than two characters matches no province and falls through to
        // the unnamed area.
        String provinceCode = code == null || code.length() < 2 ? "" : code.substring(0, 2);
        for (String[] province : PROVINCES) {
            if (province[0].equals(provinceCode)) {
                // Matching uses only the first two digits, so 430102 gives 430000 with the name
                // 湖南.
                return new Area(province[0] + "0000", province[1]);
            }
        }
        return new Area(code, null);
    }

    /** Every area the app knows by code: the provinces, then the city districts. */
    public static List<Area> loadAreaList() {
        // Provinces come first, then districts, each in table order. Cities themselves are not
        // listed.
        List<Area> areas = new ArrayList<>();
        for (String[] province : PROVINCES) {
            areas.add(new Area(province[0] + "0000", province[1]));
        }
        for (String[] district : DISTRICTS) {
            areas.add(new Area(district[0], district[1]));
        }
        return areas;
    }
}
