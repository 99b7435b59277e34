/*
 * Describes an entrance as a type, an id and a display name, and is serialisable. The First and
 * Second enums each build one fixed instance per constant when the enum class loads, using the
 * constant's name as the id, e.g. First.WY_TX gives id "WY_TX"; from() builds instances at runtime
 * from the values the server supplies.
 */
package com.solvino.qichebaojia.lib.entrancepage;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;

import java.io.Serializable;

/**
 * Where the user entered an order flow from: a first-level entrance (a place on one of the main
 * tabs) or a second-level one (a place inside a page). Its id goes with orders and links.
 */
public class EntrancePage implements Serializable {
    public enum EntrancePageType {
        FIRST, SECOND
    }

    /** First-level entrances: 精选 (JXY) and 我 (WY) tab places. */
    public enum First {
        JXY_ZX("精选页资讯"), JXY_SS("精选页搜索"), JXY_SLC("精选页三辆车"), JXY_JXPP("精选页热门品牌"),
        JXY_ZBXXL("精选页帮选车"), WY_TX("我页头像"), WY_WDSC("我页我的收藏"), WY_LLLS("我页浏览历史"),
        WY_WDTZ("我页我的帖子"), WY_RWZX("我页任务中心"), WY_DNACS("我页DNA测试");

        public final EntrancePage entrancePage;

        First(String name) {
            // name() is already set here, since Enum's own constructor runs before this body, so
            // each id equals its constant's name.
            entrancePage = new EntrancePage(EntrancePageType.FIRST, name(), name);
        }
    }

    /** Second-level entrances inside pages. */
    public enum Second {
        WBGCF("五步购车法"), GCJSY("购车计算页");

        public final EntrancePage entrancePage;

        Second(String name) {
            entrancePage = new EntrancePage(EntrancePageType.SECOND, name(), name);
        }
    }

    private final EntrancePageType type;
    private final String id;
    private final String name;

    public EntrancePage(EntrancePageType type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    /** An entrance the server names by its point id, on the given page. */
    public static EntrancePage from(EntrancePageType type, UserBehaviorStatProvider page, String area, String extra, String point, String title) {
        // point becomes the id and title the name, with type kept as given.
        return new EntrancePage(type, point, title);
    }

    public EntrancePageType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
