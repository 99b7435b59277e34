/*
 * Matches typeName by exact, case-sensitive equality, so names that differ only in case don't
 * match, and a name held by both a Coach and a School constant resolves to the Coach one.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model

/**
 * Turns a ranking type name from the server (IndexType's typeName) back into its index, coach
 * types first, then school types; null for a name neither knows.
 */
object IndexTypeResolver {

    @JvmStatic
    fun parse(type: String?): IndexType? {
        if (type == null) {
            return null
        }
        return IndexType.Coach.values().firstOrNull { it.typeName == type }
                ?: IndexType.School.values().firstOrNull { it.typeName == type }
    }
}
