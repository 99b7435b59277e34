/*
 * Keeps the error-list sort settings in one shared-preference file: a free-form sort name string,
 * and a practice sort type stored as its integer index. Reading the practice type maps the stored
 * int back onto ErrorSortType.values(). getNextPracticeSortType steps one place forward from that
 * type, and showSortToast shows a themed long toast naming a given type.
 */
package app.errorlist

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.SharedPrefUtils

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.my_error.model.ErrorSortType
import com.quarador.jiakao.android.practice_refactor.theme.data.ThemeStyle

import themecontrol.ThemeManager

/**
 * 错题排序工具类，存储错题排序选项
 */
object ErrorSortUtils {

    /**
     * Both sort settings share this preference file, with the string name and the int index under
     * separate keys.
     */
    private var sharedPrefName = "__ErrorListUtils_share_name__"
    private var sortTypeKey = "__error_sort_type__"
    private var practiceSortTypeKey = "__error_practice_sort_type__"

    /**
     * 存储错题排序选项
     */
    fun saveSortType(sortType: String) {
        SharedPrefUtils.putString(sharedPrefName, sortTypeKey, sortType)
    }

    /**
     * 获取错题排序类型
     */
    fun getSortTypeName(): String = SharedPrefUtils.getString(sharedPrefName, sortTypeKey, "__action_error_chapter__")

    /**
     * 存储错题库练习排序选项
     */
    fun savePracticeSortType(errorSortType: ErrorSortType) {
        SharedPrefUtils.putInt(sharedPrefName, practiceSortTypeKey, errorSortType.index)
    }

    /**
     * 获取错题库练习排序类型
     */
    fun getPracticeSortType(): ErrorSortType {
        val defaultSort: Int = ErrorSortType.SORT_BY_DEFAULT.index
        // The remainder leaves an in-range stored value unchanged and folds a larger one back into
        // values(); with three entries, a stored 4 becomes 1.
        val index = SharedPrefUtils.getInt(sharedPrefName, practiceSortTypeKey, defaultSort) % ErrorSortType.values().size
        return ErrorSortType.values()[index]
    }

    /**
     * 获取错题库练习下一种排序类型
     */
    fun getNextPracticeSortType(): ErrorSortType {
        val now: ErrorSortType = getPracticeSortType()
        // Wraps around so the last entry's successor is the first; with three entries, index 2
        // gives (2+1)%3 = 0.
        val index = (now.index + 1) % ErrorSortType.values().size
        return ErrorSortType.values()[index]
    }

    /**
     * 显示当前的排序提示
     */
    fun showSortToast(sortType: ErrorSortType) {
        val mToast = Toast(CallalinConfig.getCurrentActivity())
        val tvToast: TextView
        // Inflated with no parent; the layout's root must be a TextView or the cast throws.
        tvToast = LayoutInflater.from(CallalinConfig.getCurrentActivity())
            .inflate(R.layout.jiakao__practice_sort_toast, null) as TextView

        if (ThemeStyle.NIGHT_STYLE == ThemeManager.getInstance().themeStyle) {
            tvToast.setBackgroundResource(R.drawable.jiakao_practice_sort_toast_night)
            tvToast.setTextColor(Color.parseColor("#C5D1D6"))
        } else {
            tvToast.setBackgroundResource(R.drawable.jiakao_practice_sort_toast_day)
            tvToast.setTextColor(Color.WHITE)
        }

        tvToast.text = "已设置为" + sortType.getMessage()
        mToast.duration = Toast.LENGTH_LONG
        mToast.view = tvToast
        mToast.show()
    }

}
