/*
 * List item pairing a weMediaIds string with a JiakaoKuaibaoInfo entity, always reporting the
 * export-course type; the type setter does nothing.
 */
package com.quarador.jiakao.android.main.model

import cn.callalin.android.qichetoutiao.lib.jiakao.entity.JiakaoKuaibaoInfo

class ExportCourseModel(var weMediaIds: String, var exportModel: JiakaoKuaibaoInfo) : BaseJiaKaoModel {

    override fun getJiaKaoType(): BaseJiaKaoModel.JiaKaoItemType {
        return BaseJiaKaoModel.JiaKaoItemType.EXPORT_COURSE
    }

    override fun setJiaKaoType(type: BaseJiaKaoModel.JiaKaoItemType?) {
    }
}
