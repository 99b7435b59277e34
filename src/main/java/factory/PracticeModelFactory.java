/*
 * Builds the home page's display models: a practice panel with a wrong-question badge, an exam
 * panel, and a MyCollectModel row of five fixed buttons. Both panels are named according to the
 * car style and subject. The methods keep no state, and each call returns a new model, so the
 * error count is read afresh every time.
 */
package factory;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.core.utils.StringUtils;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.model.MultiButtonItemModel;
import com.quarador.jiakao.android.main.model.MultiButtonStyle;
import com.quarador.jiakao.android.main.model.MyCollectModel;
import com.quarador.jiakao.android.main.model.PracticeModel;
import com.quarador.jiakao.android.utils.EventTracker;

import java.util.ArrayList;
import java.util.List;

/** The practice and mock-exam panels, and the button row under them, of 科一/科四 (or 资格证) for a car style. */
public final class PracticeModelFactory {
    private PracticeModelFactory() {
    }

    /**
     * Names the centre button and four entries; only the first entry's name depends on the car
     * style.
     */
    public static PracticeModel createPracticeModel(CarStyle carStyle, KemuStyle kemuStyle) {
        PracticeModel model = new PracticeModel();
        model.setCarStyle(carStyle);
        model.setKemuStyle(kemuStyle);
        model.setCenterButtonName("顺序练习");
        // 小车 has the 专项练习 list; the other car styles practise by chapter.
        model.setFirstName(carStyle == CarStyle.XIAO_CHE ? "专项练习" : "章节练习");
        model.setSecondName("错题·收藏");
        model.setThirdName("VIP名师");
        model.setFourthName("随机练习");
        // 错题 carries the subject's count of wrong questions in the error book.
        int errorCount = kemuStyle == null ? 0 : errorbook.ErrorQuestionCounter.countErrors(kemuStyle);
        // The badge shows only for a positive count. For example, 5 errors show a red point with
        // 5, while 0 hides it.
        model.setShowSecondRedPoint(errorCount > 0);
        model.setSecondRedPointNumber(errorCount);
        return model;
    }

    /**
     * The exam panel has a sub-button and no badge, and its fourth name comes from a string
     * resource.
     */
    public static PracticeModel createExamModel(CarStyle carStyle, KemuStyle kemuStyle) {
        PracticeModel model = new PracticeModel();
        model.setCarStyle(carStyle);
        model.setKemuStyle(kemuStyle);
        model.setCenterButtonName("模拟考试");
        model.setCenterSubButtonName("全真考场");
        // 小车 shows 驾考讲堂 on the first entry while courseware is on; these are its names otherwise.
        model.setFirstName(carStyle == CarStyle.XIAO_CHE ? "易错题巩固" : "未做题练习");
        model.setSecondName("考前冲刺");
        model.setThirdName("难题攻克");
        model.setFourthName(StringUtils.getString(R.string.jiakao_drive_prize));
        return model;
    }

    /** The button row under the panels: 收藏题, 成绩排行, 我的问答, 学车指南 and 语音读题. */
    public static MyCollectModel createMyCollectModel() {
        List<MultiButtonItemModel> buttons = new ArrayList<>();
        // The buttons appear in the row in the order they are added here.
        buttons.add(new MultiButtonItemModel(StringUtils.getString(R.string.home_my_collect), null, R.drawable.home_ic_my_collect));
        buttons.add(new MultiButtonItemModel(StringUtils.getString(R.string.home_rank), null, R.drawable.home_ic_rank));
        buttons.add(new MultiButtonItemModel(StringUtils.getString(R.string.home_my_ask), null, R.drawable.home_ic_my_ask));
        buttons.add(new MultiButtonItemModel(StringUtils.getString(R.string.home_learn_guide), null, R.drawable.home_ic_learn_guide));
        buttons.add(new MultiButtonItemModel(StringUtils.getString(R.string.home_voice_read), null, R.drawable.home_ic_voice_read));
        // 36 dp is converted to pixels, truncated to an int, and used for both of the style's
        // first two sizes.
        int imageSize = (int) EventTracker.dpToPx(36);
        return new MyCollectModel(buttons, new MultiButtonStyle(imageSize, imageSize, 13));
    }
}
