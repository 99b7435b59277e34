/*
 * Callbacks to show or hide a group's child items in a list.
 */
package grouplistener

interface GroupItemListener {

    fun insertItems()

    fun removeItems()
}
