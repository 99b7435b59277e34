/*
 * Holds string result codes; CODE_38 and CODE_38_ALT carry the same value, so comparisons cannot
 * tell them apart.
 */
package app.vip.codes

object ResultCodes {

    const val CODE_39 = "39"

    const val CODE_38 = "38"

    const val CODE_41 = "41"

    const val CODE_40 = "40"

    const val CODE_36 = "36"

    const val CODE_37 = "37"

    const val CODE_38_ALT = "38"

    const val CODE_43 = "43"

    const val CODE_49 = "49"
}
