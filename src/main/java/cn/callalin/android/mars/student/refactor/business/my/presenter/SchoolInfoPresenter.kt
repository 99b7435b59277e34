/*
 * Fills the school name on the 我的驾校 row from a JiaXiaoDetail and sets what a tap on the row does.
 * bind ignores its model, so setDetail is the only way data reaches the view.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import city.CityManager
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool
import com.quarador.jiakao.android.system.MyApplication

/**
 * The school part of the 我的驾校 row: a chosen school opens its detail page; without one the row offers the
 * school picker.
 */
class SchoolInfoPresenter(view: MyFragmentSchoolCoachItemView) : BasePresenter2<MyFragmentSchoolCoachItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
    }

    fun setDetail(detail: JiaXiaoDetail?) {
        // A detail counts as chosen only with a positive id and a non-empty name; for example, id
        // 0 with a name, or id 12 with an empty name, both fall to the picker branch.
        if (detail != null && detail.jiaxiaoId > 0 && StringUtils.isNotEmpty(detail.name)) {
            view.schoolNameView.text = detail.name
            // setOnClickListener replaces the previous listener, so calling setDetail again
            // switches the row's action without stacking handlers.
            view.schoolRow.setOnClickListener {
                SchoolDetailActivity.launch(it.context, detail.jiaxiaoId.toString())
            }
        } else {
            view.schoolNameView.text = "未选择驾校"
            view.schoolRow.setOnClickListener {
                // The city is read at tap time, not when setDetail runs, so the picker opens on
                // whatever city is current then.
                val currentCity = CityManager.getInstance().currentCity
                val params = SelectCityAndDriveSchool.SchoolSelectParams()
                params.setContext(it.context)
                        .schoolName(MyApplication.getInstance().setting.schoolName)
                        .showCityOnly(false)
                        .cityCode(currentCity.cityCode)
                        .cityName(currentCity.cityName)
                        .province(currentCity.province)
                SelectCityAndDriveSchool.start(params)
            }
        }
    }
}
