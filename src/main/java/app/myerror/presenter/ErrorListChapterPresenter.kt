/*
 * Binds one chapter row of the error-question list and turns a tap on it into a practice session.
 * bind only forwards to showChapter, which fills the three texts and installs a click listener.
 * The listener checks for questions, then opens practice directly when the user is logged in, or
 * shows a login dialog first and opens practice once that dialog is dismissed. openPractice reads
 * the global car and kemu styles and marks the model as clicked.
 */
package app.myerror.presenter

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import style.CarStyleManager
import style.KemuStyleManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.base.login.model.JiakaoLoginSmsModel
import com.quarador.jiakao.android.my_error.model.ErrorListItemChapterModel
import com.quarador.jiakao.android.my_error.view.ErrorListItemChapterView
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.utils.LoginNavigator

/**
 * 错题列表 presenter
 */
class ErrorListChapterPresenter constructor(view: ErrorListItemChapterView): BasePresenter2<ErrorListItemChapterView, ErrorListItemChapterModel>(view) {

    override fun bind(model: ErrorListItemChapterModel) {
        showChapter(model)
    }

    fun showChapter(model: ErrorListItemChapterModel) {
        view.itemColorfulText.text = model.position?.toString()
        view.titleText.text = model.title
        // Shows how many error questions this chapter holds.
        view.countText.text = model.errorLists?.size.toString()
        view.setOnClickListener {
            // A null or empty list stops here with a toast, so no login prompt appears for a
            // chapter with nothing to practise.
            if (CollectionUtils.isEmpty(model.errorLists)) {
                MainThreadUtils.toast("当前错题库无错题")
            } else {
                val accountManager = AccountManager.getInstance()
                if (!accountManager.isLogin()) {
                    syncAfterLogin(model)
                } else {
                    openPractice(model)
                }
            }
        }
    }

    /**
     * Only an AppCompatActivity context yields a fragment manager; with any other context the tap
     * ends here and does nothing.
     */
    private fun syncAfterLogin(model: ErrorListItemChapterModel) {
        val activity: Context? = view.context
        var supportFragmentManager: FragmentManager? = null
        if (activity is AppCompatActivity) {
            supportFragmentManager = activity.supportFragmentManager
        }
        if (supportFragmentManager != null) {
            // The dismiss listener opens practice however the dialog closes, whether or not the
            // login succeeded.
            LoginNavigator.show(supportFragmentManager, JiakaoLoginSmsModel("practice", null, "同步最新错题数据")).setOnDismissListener {
                openPractice(model)
            }
        }
    }

    /**
     * 进入练习页面
     */
    private fun openPractice(model: ErrorListItemChapterModel) {
        // The list is checked again because this method is also reached from the login dialog's
        // dismiss listener.
        if (CollectionUtils.isEmpty(model.errorLists)) {
            MainThreadUtils.toast("当前无错题")
        } else {
            val context = this.view.context
            val carStyle: CarStyle = CarStyleManager.getInstance().carStyle
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle
            // Practice starts at index 0 of this chapter's error list.
            PracticeLauncher.launch(context, carStyle, kemuStyle, model.errorLists, 0)
            // The flag is set only after a launch, never on the empty path.
            model.itemClicked = true
        }
    }
}
