/*
 * Ranking index categories for coaches and schools, where each enum constant carries a string key
 * and an integer sort code exposed through the shared IndexType properties.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model

interface IndexType{
    val type: String
    val sort: Int

    enum class Coach(val typeName: String, val sortType: Int): IndexType {
        SCORE("score", 10),
        GIFT("gift", 14),
        FASHION("fashion", 15),
        HOT("hot", 16),
        /**
         * FEMALE reuses sort code 10, the same as SCORE, so the sort value alone does not identify
         * a constant.
         */
        FEMALE("female", 10);

        override val type: String
            get() = typeName
        override val sort: Int
            get() = sortType
    }

    enum class School(val typeName: String, val sortType: Int): IndexType{
        STUDENT_COUNT("studentCount", 10),
        PASSING_RATE("passingRate", 13),
        RECENT_KOUBEI("recentKoubei", 14),
        INCREASE("increase", 15);

        override val type: String
            get() = typeName
        override val sort: Int
            get() = sortType
    }
}
