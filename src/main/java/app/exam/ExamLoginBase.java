/*
 * Derives the exam parameters shown on the login screen from the current car style and kemu style
 * held by the style managers. buildExamInfo starts from defaults of 1 point per question, 30
 * minutes and a 90-point pass line. It then overrides those defaults per car style and formats the
 * results as display text in an ExamInfo.
 */
package app.exam;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.core.BaseFragment2;

/**
 * 考试登录界面基类
 */
public abstract class ExamLoginBase extends BaseFragment2 {
    /**
     * Read by subclasses: ExamLoginFragment skips its whole back handling while this is true.
     */
    protected boolean handled;

    protected ExamInfo buildExamInfo() {
        ExamInfo examInfo = new ExamInfo();

        int score = 1;
        int time = 30;
        int passLine = 90;

        CarStyle carStyle = style.CarStyleManager.getInstance().getCarStyle();
        KemuStyle kemuStyle = style.KemuStyleManager.getInstance().getKemuStyle();
        // For these three styles, KEMU_1 gives 45 minutes at 1 point per question. Any other kemu
        // gives 30 minutes at 2 points, so timeText becomes "30分钟" and score becomes 2.
        if (carStyle == CarStyle.XIAO_CHE || carStyle == CarStyle.HUO_CHE || carStyle == CarStyle.KE_CHE) {
            if (kemuStyle == KemuStyle.KEMU_1) {
                time = 45;
            } else {
                score = 2;
                time = 30;
            }
            passLine = 90;
        } else if (carStyle == CarStyle.MOTO) {
            score = 2;
            time = 30;
            passLine = 90;
        } else if (carStyle == CarStyle.KE_YUN) {
            time = 60;
            passLine = 80;
        } else if (carStyle == CarStyle.HUO_YUN) {
            time = 60;
            passLine = 80;
        } else if (carStyle == CarStyle.WEI_XIAN) {
            time = 90;
            passLine = 90;
        } else if (carStyle == CarStyle.JIAO_LIAN) {
            time = 60;
            passLine = 80;
        } else if (carStyle == CarStyle.TAXI) {
            time = 45;
            passLine = 80;
        } else if (carStyle == CarStyle.WANG_YUE_CHE) {
            time = 60;
            passLine = 80;
        } else {
            time = 60;
            passLine = 90;
        }

        examInfo.timeText = time + "分钟";
        examInfo.passLineText = passLine + "分";
        examInfo.score = score;
        // Builds the label from the style name, adding "-" and the license type only when the
        // license type is non-empty.
        CarStyle c = style.CarStyleManager.getInstance().getCarStyle();
        String licenseType = c.getLicenseType();
        if (StringUtils.isNotEmpty(licenseType)) {
            licenseType = "-" + licenseType;
        }
        examInfo.styleLabel = c.getStyleName() + licenseType;

        return examInfo;
    }

    /**
     * Plain holder filled by buildExamInfo. Its package-private fields are read directly by
     * subclasses in this package.
     */
    protected class ExamInfo {
        String styleLabel;
        String timeText;
        String passLineText;
        int score;
    }
}
