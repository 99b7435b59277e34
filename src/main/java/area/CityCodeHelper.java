package area;

import cn.callalin.android.selectcity.Area;

/**
 * Area lookups by administrative code (six digits, the first two naming the province).
 */
public final class CityCodeHelper {
    private static final String[][] PROVINCES = {
            {"11", "北京"}, {"12", "天津"}, {"13", "河北"}, {"14", "山西"}, {"15", "内蒙古"},
            {"21", "辽宁"}, {"22", "吉林"}, {"23", "黑龙江"}, {"31", "上海"}, {"32", "江苏"},
            {"33", "浙江"}, {"34", "安徽"}, {"35", "福建"}, {"36", "江西"}, {"37", "山东"},
            {"41", "河南"}, {"42", "湖北"}, {"43", "湖南"}, {"44", "广东"}, {"45", "广西"},
            {"46", "海南"}, {"50", "重庆"}, {"51", "四川"}, {"52", "贵州"}, {"53", "云南"},
            {"54", "西藏"}, {"61", "陕西"}, {"62", "甘肃"}, {"63", "青海"}, {"64", "宁夏"},
            {"65", "新疆"}, {"71", "台湾"}, {"81", "香港"}, {"82", "澳门"}};

    private CityCodeHelper() {
    }

    /** The province of the code; an unknown code gives an area with the code and no name. */
    public static Area getParentArea(String code) {
        String provinceCode = code == null || code.length() < 2 ? "" : code.substring(0, 2);
        for (String[] province : PROVINCES) {
            if (province[0].equals(provinceCode)) {
                return new Area(province[0] + "0000", province[1]);
            }
        }
        return new Area(code, null);
    }
}
