package school

import java.util.Comparator

/**
 * Orders by the first letter's position in letterOrder, then by the second character's code. For
 * example, "CB" comes before "AB" because 0 - 2 = -2.
 */
class LetterOrderComparator : Comparator<String?> {
    // Sort order of the leading letter; letters not listed come first
    private val letterOrder: Array<Char> = arrayOf('C', 'B', 'A', 'D', 'E', 'F')

    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive int as the left argument is less than, equal
     * to, or greater than the right.
     * @param o1 the left argument
     * @param o2 the right argument
     * @return a negative integer, zero, or a positive int as the left
     * argument is less than, equal to, or greater than the right.
     */
    override fun compare(o1: String?, o2: String?): Int {
        var result = 0
        // A null or empty string on either side compares as equal.
        if (o1 != null && o2 != null) {
            if (o1.length > 0 && o2.length > 0) {
                result = compareLetters(o1[0], o2[0])
                // Only two characters are compared, so "CA1" and "CA2" compare equal.
                if (result == 0 && o1.length > 1 && o2.length > 1) {
                    result = o1[1].code - o2[1].code
                }
            }
        }
        return result
    }

    private fun compareLetters(l1: Char, l2: Char): Int {
        return letterOrder.indexOf(l1) - letterOrder.indexOf(l2)
    }
}
