/*
 * Picks the pass line from the stored car style and compares the score with it; both lines are
 * inclusive.
 */
package score;

import cn.callalin.android.synchronization.style.CarStyle;

import style.CarStyleManager;

/**
 * Whether an exam score passes for the current car style: 90 points for the car licences and
 * 危险品, 80 for the other qualification exams (the pass lines the exam login page shows).
 */
public final class ScoreChecker {
    private ScoreChecker() {
    }

    public static boolean isPassingScore(int score) {
        CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
        boolean lenient = !carStyle.isNormalLicense() && carStyle != CarStyle.WEI_XIAN;
        return score >= (lenient ? 80 : 90);
    }
}
