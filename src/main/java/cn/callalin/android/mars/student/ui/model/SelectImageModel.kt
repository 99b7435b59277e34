/*
 * Tiles are plain mutable models; a new one is an image tile with no path and no actions until the
 * caller fills them in.
 */
package cn.callalin.android.mars.student.ui.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * One tile of the image grid on the write-comment screen: a picked image (TYPE_ITEM, with the
 * action that removes it) or the add tile (TYPE_ADD, with the action that opens the picker).
 */
class SelectImageModel : BaseModel {
    companion object {
        const val TYPE_ADD = 0
        const val TYPE_ITEM = 1
    }

    var type: Int = TYPE_ITEM
    var imagePath: String? = null
    var addFun: (() -> Unit)? = null
    /**
     * Takes the tile itself, so one shared handler can tell which image to remove.
     */
    var deleteFun: ((SelectImageModel) -> Unit)? = null
}
