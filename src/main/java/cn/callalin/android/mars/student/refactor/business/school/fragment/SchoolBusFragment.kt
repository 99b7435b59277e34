/*
 * Shows a two-column grid of images taken from the fragment's arguments, and opens a photo gallery
 * at the tapped image. `newInstance` stores the bundle as arguments, and `onInflated` reads the
 * image list back from it under `SchoolBusActivity.extraPicListKey`. That list then feeds both the
 * `BusLineAdapter` and the gallery launch.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import app.adapter.school.BusLineAdapter
import app.asynclist.BaseFragment2
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.comment.model.Image
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolBusActivity
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity
import com.quarador.jiakao.android.R

class SchoolBusFragment : BaseFragment2() {
    /**
     * Stays null until `onInflated` runs, and also stays null when there are no arguments or the
     * key is absent.
     */
    var list: ArrayList<Image>? = null

    lateinit var recyclerView: RecyclerView

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_bus
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // This reads the fragment's `view` rather than `contentView`, and the cast to the non-null
        // `RecyclerView` type throws if the lookup returns null.
        recyclerView = view?.findViewById<View>(R.id.recycler_view) as RecyclerView
        val arguments = arguments
        if (arguments != null) {
            list = arguments.getSerializable(SchoolBusActivity.extraPicListKey) as ArrayList<Image>?
        }
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = layoutManager
        val adapter = BusLineAdapter()
        recyclerView.adapter = adapter
        // With a null or empty list the adapter gets no data and no click listener, so the grid
        // stays empty.
        if (CollectionUtils.isNotEmpty(list)) {
            adapter.data = list
            adapter.setItemClickListener(object : ItemClickListener<Image> {
                override fun onItemClick(model: Image) {
                    // The local copy lets the smart cast work on the mutable property.
                    val list = list
                    if (list != null) {
                        // `indexOf` returns the first equal image; for example, tapping the third
                        // of [a, b, c] opens the gallery at 2, while with duplicates the first
                        // match's position is used.
                        PhotoGalleryActivity.launch(
                            context,
                            list.indexOf(model),
                            "班车路线",
                            list.map { image ->
                                image.url
                            } as ArrayList<String>, true
                        )
                    }
                }
            })
        }
    }

    /**
     * Same string as the gallery title above.
     */
    override fun getStatName(): String {
        return "班车路线"
    }
    companion object {
        /**
         * The bundle becomes the arguments that onInflated reads for extraPicListKey.
         */
        fun newInstance(extra: Bundle): SchoolBusFragment {
            return SchoolBusFragment().apply {
                arguments = extra
            }
        }
    }
}
