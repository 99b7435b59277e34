/* Stand-in for multitype's obfuscated item binder name (me.drakeet.multitype.e_2) that the app's Kotlin binders
 * extend: an ItemViewBinder for any item and a plain ViewHolder. */
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;

public abstract class e_2 extends ItemViewBinder<Object, RecyclerView.ViewHolder> {
}
