/*
 * Serializable filter state for a list query. It holds a subject, a sort preference (Favor), a
 * Type, an area, labels, marketing activity types and an activity model. Favor and Type carry a
 * display name and a lookup value, and their createFromValue methods map a stored value back to a
 * constant. getLabelString turns the chosen labels into one JSON string of their label codes.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.JSON;
import com.quarador.jiakao.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field. preferentialActivityModel and the objects
 * inside labelModels must therefore themselves be Serializable for writeObject to succeed when
 * they are set.
 */
public class SelectModel implements BaseModel, Serializable {
    public static final String HOMEPAGE = "homePage";
    public static final String SCHOOL_RANK = "schoolRank";
    public static final String COACH_RANK = "coachRank";
    private Subject subject;
    private Favor favor;
    private Type type;
    private PreferentialActivityModel preferentialActivityModel;
    private List<MarketActivityType> marketActivityTypes;
    private List<LabelModel> labelModels;


    /**
     * areaCode starts non-null, and areaName starts as 全部, which is the same text as the name of
     * Type.ALL.
     */
    private String areaCode = "";
    private String areaName = "全部";
    private String from;


    public SelectModel() {
    }

    /**
     * The area fields keep their defaults here, while labels, activity types, from and the
     * activity model stay null.
     */
    public SelectModel(Subject subject, Favor favor, Type type) {
        this.subject = subject;
        this.favor = favor;
        this.type = type;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public Favor getFavor() {
        return favor;
    }

    public void setFavor(Favor favor) {
        this.favor = favor;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Returns this, so setAreaCode(c).setAreaName(n) can be chained; most other setters return
     * void.
     */
    public SelectModel setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public String getAreaName() {
        return areaName;
    }

    public SelectModel setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public PreferentialActivityModel getPreferentialActivityModel() {
        return preferentialActivityModel;
    }

    public void setPreferentialActivityModel(PreferentialActivityModel preferentialActivityModel) {
        this.preferentialActivityModel = preferentialActivityModel;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public List<LabelModel> getLabelModels() {
        return labelModels;
    }

    public void setLabelModels(List<LabelModel> labelModels) {
        this.labelModels = labelModels;
    }

    /**
     * Returns null when CollectionUtils.isEmpty reports labelModels empty. Otherwise it collects
     * each LabelModel's getLabel() in list order, duplicates included, and writes them with
     * fastjson as a JSON array, so labels 3 and 7 give [3,7]. A null element in the list throws
     * NullPointerException.
     */
    public String getLabelString() {
        if (CollectionUtils.isEmpty(labelModels)) {
            return null;
        } else {
            List<Integer> labelStrings = new ArrayList<>();
            for (LabelModel labelModel : labelModels) {
                labelStrings.add(labelModel.getLabel());
            }
            return JSON.toJSONString(labelStrings);
        }
    }

    public List<MarketActivityType> getMarketActivityTypes() {
        return marketActivityTypes;
    }

    public void setMarketActivityTypes(List<MarketActivityType> marketActivityTypes) {
        this.marketActivityTypes = marketActivityTypes;
    }

    /**
     * Subject carries only a fixed display name, with no lookup by value like Favor and Type.
     */
    public enum Subject {
        SCHOOL("驾校"),
        COACH("教练"),
        SPARRING("陪练"),;

        private String name;

        Subject(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each name and value is read from string resources once, while the enum class initializes,
     * and is never reassigned afterwards. Later resource changes therefore do not alter them.
     */
    public enum Favor {

        DEFAULT(StringUtils.getString(R.string.mars_student__favor_default),
                StringUtils.getString(R.string.mars_student__favor_default_value)),
        RECOMMEND(StringUtils.getString(R.string.mars_student__favor_recommend),
                StringUtils.getString(R.string.mars_student__favor_recommend_value)),
        NEAR(StringUtils.getString(R.string.mars_student__favor_near),
                StringUtils.getString(R.string.mars_student__favor_near_value)),
        PRICE(StringUtils.getString(R.string.mars_student__favor_price),
                StringUtils.getString(R.string.mars_student__favor_price_value)),
        REN_QI(StringUtils.getString(R.string.mars_student__favor_renqi),
                StringUtils.getString(R.string.mars_student__favor_renqi_value)),
        KOU_BEI(StringUtils.getString(R.string.mars_student__favor_koubei),
                StringUtils.getString(R.string.mars_student__favor_koubei_value)),
        SCHOOL_FAVOURABLE(StringUtils.getString(R.string.mars_student__favor_school_favorable),
                StringUtils.getString(R.string.mars_student__favor_school_favorable_value)),
        COACH_FAVOURABLE(StringUtils.getString(R.string.mars_student__favor_coach_favorable),
                StringUtils.getString(R.string.mars_student__favor_coach_favorable_value)),
        PEILIAN_PRICE(StringUtils.getString(R.string.mars_student__favor_peilian_price),
                StringUtils.getString(R.string.mars_student__favor_peilian_price_value)),
        THROUGHPUT_RATE(StringUtils.getString(R.string.mars_student__favor_throughput_rate),
                StringUtils.getString(R.string.mars_student__favor_throughput_rate_value)),
        FOOTPRINT(StringUtils.getString(R.string.mars_student__favor_footprint),
                StringUtils.getString(R.string.mars_student__favor_footprint_value)),
        MOST_POPULAR(StringUtils.getString(R.string.mars_student__favor_most_popular),
                StringUtils.getString(R.string.mars_student__favor_most_popular_value));


        private String name;
        private String value;

        Favor(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns null for a null or empty value, and null when no constant's value equals it.
         * Otherwise it returns the first match in declaration order, compared case-sensitively
         * with equals.
         */
        public static Favor createFromValue(String value) {
            if (StringUtils.isEmpty(value)) {
                return null;
            }

            for (int i = 0; i < Favor.values().length; i++) {
                if (value.equals(Favor.values()[i].getValue())) {
                    return Favor.values()[i];
                }
            }
            return null;
        }
    }

    public enum Type {
        C1(StringUtils.getString(R.string.mars_student__type_c1),
                StringUtils.getString(R.string.mars_student__type_c1_value)),
        C2(StringUtils.getString(R.string.mars_student__type_c2),
                StringUtils.getString(R.string.mars_student__type_c2_value)),
        /**
         * From C3 on, name and value are the same literal, so createFromValue also accepts the
         * displayed text for these constants.
         */
        C3("C3", "C3"),
        C4("C4", "C4"),
        C5("C5", "C5"),
        A1("A1", "A1"),
        A2("A2", "A2"),
        A3("A3", "A3"),
        B1("B1", "B1"),
        B2("B2", "B2"),
        D("D", "D"),
        E("E", "E"),
        F("F", "F"),
        M("M", "M"),
        N("N", "N"),
        P("P", "P"),
        ALL("全部", "全部"),
        KEMU2("科二", "科二"),
        KEMU3("科三", "科三"),
        NOVICE("拿本上路", "拿本上路"),;

        private String name;
        private String value;

        Type(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        /**
         * Unlike Favor, an unmatched non-empty value falls back to C1 instead of null: B2 gives
         * B2, X gives C1, and an empty value gives null.
         */
        public static Type createFromValue(String value) {
            if (StringUtils.isEmpty(value)) {
                return null;
            }

            for (int i = 0; i < Type.values().length; i++) {
                if (value.equals(Type.values()[i].getValue())) {
                    return Type.values()[i];
                }
            }
            return C1;
        }
    }

    /**
     * The values 1, 2 and 4 are distinct powers of two, so OR-ing any set of them gives a unique
     * sum, for example XSTH|QWZP = 5.
     */
    public enum MarketActivityType {
        XSTH("限时特惠", 1),
        MFSX("免费试学", 2),
        QWZP("趣味转盘", 4);

        private String name;
        private int value;

        MarketActivityType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances, so these setters change the name or value
         * for every user of the constant for the rest of the process.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


}
