/*
 * Declares a single isChecked query for types that hold a checked state.
 */
package ad.feed

interface Checkable {

    fun isChecked(): Boolean
}
