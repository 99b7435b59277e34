package cn.callalin.android.mars.student.refactor.common.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.utils.ViewInflater
import com.quarador.jiakao.android.R

abstract class BaseRightCloseActivity : MarsBaseTitleActivity() {

    protected lateinit var rightView: TextView

    protected override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        
        val view: View = findViewById(cn.callalin.android.pay.R.id.ui_framework__common_title_view_left_button) as View
        view.setVisibility(View.GONE)

        rightView = ViewInflater.inflate(this, R.layout.right_text) as TextView
        rightView.setText("关闭")
        val titleBar = titleBarHelper()
        titleBar.addRightView(rightView, null)

        rightView.setOnClickListener(object : View.OnClickListener {
            
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }
}
