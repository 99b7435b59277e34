package factory;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.main.model.PracticeModel;

/** The practice and mock-exam panels of 科一/科四 (or 资格证) for a car style. */
public final class PracticeModelFactory {
    private PracticeModelFactory() {
    }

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
        model.setShowSecondRedPoint(errorCount > 0);
        model.setSecondRedPointNumber(errorCount);
        return model;
    }

    public static PracticeModel createExamModel(CarStyle carStyle, KemuStyle kemuStyle) {
        PracticeModel model = new PracticeModel();
        model.setCarStyle(carStyle);
        model.setKemuStyle(kemuStyle);
        model.setCenterButtonName("模拟考试");
        model.setCenterSubButtonName("全真考场");
        model.setFirstName("难题攻克");
        model.setSecondName("考前冲刺");
        return model;
    }
}
