/*
 * Marks an item as the coupon entry by returning MineBaseModel's coupon type.
 */
package cn.callalin.android.mars.student.refactor.business.my.model

import com.quarador.jiakao.android.mine.model.MineBaseModel

class MineCouponModel : MineBaseModel {
    override fun getMineType(): Int {
        return MineBaseModel.couponType()
    }
}
