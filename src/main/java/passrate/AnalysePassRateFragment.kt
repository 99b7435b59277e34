/*
 * Shows a pass-rate analysis screen. init shows a progress dialog, wraps the header, undone and
 * error views in presenters, and runs LoadAnalyseDataRunnable on a background executor. The
 * runnable reads all three models from a fresh AnalyseDataRepository, then on the main thread
 * dismisses the dialog and binds each model to its presenter. The analyse-again button reruns init
 * for paid VIP users and otherwise opens the VIP guide dialog.
 */
package passrate

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import app.vip.codes.PaidVipManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.MainThreadUtils
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.core.BaseFragment2
import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.PaidVipGuideDialog
import com.quarador.jiakao.android.paid_vip.vip_guide.presenter.AnalyseHeaderPresenter
import com.quarador.jiakao.android.paid_vip.vip_guide.presenter.AnalyseListPresenter
import com.quarador.jiakao.android.paid_vip.vip_guide.view.AnalysePassRateHeaderView
import com.quarador.jiakao.android.paid_vip.vip_guide.view.AnalysePassRateListView
import com.quarador.jiakao.android.utils.EventTracker
import analyse.AnalyseDataRepository

class AnalysePassRateFragment : BaseFragment2() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init needs the view to exist, since it finds its child views by id.
        init()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_analyse_pass_rate
    }

    private fun init() {
        val dialog = ToastUtils.showProgressDialog(activity, "正在为您分析，请稍等")
        val headerView = findViewById(R.id.header_mask) as AnalysePassRateHeaderView
        val undoneView = findViewById(R.id.undone_mask) as AnalysePassRateListView
        val errorView = findViewById(R.id.error_mask) as AnalysePassRateListView
        val headerPresenter = AnalyseHeaderPresenter(headerView)
        val undonePresenter = AnalyseListPresenter(undoneView)
        val errorPresenter = AnalyseListPresenter(errorView)
        // Repository reads run off the main thread; the presenters are only used in the block the
        // runnable posts back.
        CallalinConfig.execute(
            LoadAnalyseDataRunnable(
                dialog,
                headerPresenter,
                undonePresenter,
                errorPresenter
            )
        )
        findViewById(R.id.analyse_again).setOnClickListener {
            val activity = this@AnalysePassRateFragment.activity
            // Clicks are ignored when the fragment has no activity or its state is saved, because
            // showing a dialog then would throw.
            if (activity != null && !activity.supportFragmentManager.isStateSaved) {
                if (PaidVipManager.getInstance().isPaidVip()) {
                    // Rerunning init shows a new progress dialog, builds fresh presenters, starts
                    // another load and sets this click listener again.
                    init()
                } else {
                    PaidVipGuideDialog.show(activity.supportFragmentManager, -1)
                }
            }
        }
    }

    private class LoadAnalyseDataRunnable constructor(
        private val dialog: ProgressDialog,
        private val headerPresenter: AnalyseHeaderPresenter,
        private val undonePresenter: AnalyseListPresenter,
        private val errorPresenter: AnalyseListPresenter
    ) : Runnable {

        override fun run() {
            val repository = AnalyseDataRepository()
            // All three reads finish before anything is posted, so the progress dialog stays up
            // until the last read returns.
            val headerModel = repository.getHeaderModel()
            val undoneModel = repository.getUndoneListModel()
            val errorModel = repository.getErrorListModel()
            MainThreadUtils.post {
                // The dialog is dismissed before the models are bound, all in one main-thread
                // block.
                EventTracker.dismissDialog(dialog)
                headerPresenter.bindHeaderModel(headerModel)
                undonePresenter.bindList(undoneModel)
                errorPresenter.bindList(errorModel)
            }
        }
    }

    override fun getStatName(): String {
        return "预测通过率页"
    }
}
