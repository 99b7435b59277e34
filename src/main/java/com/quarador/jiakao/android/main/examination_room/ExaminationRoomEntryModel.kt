/*
 * List item holding a city, start and end timestamps and a count, always typed as the
 * examination-room entry.
 */
package com.quarador.jiakao.android.main.examination_room

import com.quarador.jiakao.android.main.model.BaseJiaKaoModel

data class ExaminationRoomEntryModel(
    var city: String? = null,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var count: Int = 0
) : BaseJiaKaoModel {

    /**
     * The setter ignores its argument because the type is fixed.
     */
    override fun setJiaKaoType(type: BaseJiaKaoModel.JiaKaoItemType?) = Unit

    override fun getJiaKaoType(): BaseJiaKaoModel.JiaKaoItemType {
        return BaseJiaKaoModel.JiaKaoItemType.EXAMINATION_ROOM
    }
}
