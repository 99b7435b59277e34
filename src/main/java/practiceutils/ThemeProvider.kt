/*
 * Builds the options' look for a theme, choosing only by the theme's night flag. Both variants
 * share the same four option icons. Only the text colour and the background drawable differ
 * between night and day.
 */
package practiceutils

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle

/** The practice options' look in a theme: an icon per option slot (A to D), the text colour and the background. */
object ThemeProvider {

    class OptionTheme(val optionIcons: List<Int>, val defaultTextColor: Int, val optionBackground: Int)

    fun getThemeData(themeStyle: ThemeStyle): OptionTheme {
        /**
         * The icons are indexed 0 to 3, for the option slots A to D in order.
         */
        val icons = listOf(R.drawable.practice_option_a, R.drawable.practice_option_b, R.drawable.practice_option_c, R.drawable.practice_option_d)
        return if (themeStyle.isNight) {
            // The colours are ARGB with full alpha. toInt wraps the Long literal into the signed
            // Int that Android colours use.
            OptionTheme(icons, 0xFFB0B0B0.toInt(), R.drawable.practice_option_bg_night)
        } else {
            OptionTheme(icons, 0xFF333333.toInt(), R.drawable.practice_option_bg_day)
        }
    }
}
