/*
 * A process-wide singleton whose themeStyle getter always answers DAY, the only ThemeStyle
 * constant, so it keeps no state.
 */
package theme

/**
 * The app's colour theme: the day theme, as no page offers another.
 */
class ThemeManager private constructor() {
    val themeStyle: ThemeStyle
        get() = ThemeStyle.DAY

    companion object {
        private val INSTANCE = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = INSTANCE
    }
}

enum class ThemeStyle {
    DAY
}
