/*
 * Hosts the first-run intent page. The back button is wired to the activity's back handling, and
 * the content view is handed to a SelectIntentPresenter. The presenter reports completion through
 * its listener, which sets RESULT_OK and finishes the activity.
 */
package app.intent.page

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.core.BaseFragment2
import com.quarador.jiakao.android.splash.select_car.view.JiakaoSelectIntentView
import app.intent.presenter.SelectIntentPresenter

class SelectIntentFragment : BaseFragment2() {
    override fun getLayoutId(): Int = R.layout.jiakao__fragment_select_intent

    override fun getStatName(): String = "首次选择用户信息页"

    private var presenter: SelectIntentPresenter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        findViewById(R.id.back_btn).setOnClickListener {
            activity?.onBackPressed()
        }

        // The layout root must be a JiakaoSelectIntentView or this cast fails; bind(null) only
        // attaches button listeners, so setting the finish listener afterwards is in time.
        presenter = SelectIntentPresenter(contentView as JiakaoSelectIntentView).apply {
            bind(null)
            listener = object : SelectIntentPresenter.OnFinishListener {
                override fun onFinish() {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        }
    }
}
