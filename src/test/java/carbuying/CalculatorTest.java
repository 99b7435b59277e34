/*
 * Robolectric tests of the purchase calculator for one model of 朗逸, opened the way a model row
 * opens it. The series page is started from the buy-car tab, and CalculatorActivity.launch is
 * called on it with a built CarInfoModel priced 119,900. One test checks the cash breakdown and
 * the closing note. The other checks the loan figures, changes down payment, term and price
 * through the screen's dialogs and field, and submits the loan lead form, which must refuse a
 * short phone number first.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.clue.loan.LoanClueActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import testsupport.Wait;

/** 购车计算 for a model of 朗逸, as the guide's model rows open it: the cash total, the loan's payments, the loan lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CalculatorTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * loan picks the mode the calculator opens in. The car's price, 119,900, is the base that
     * every expected figure below is worked from.
     */
    private CalculatorActivity openCalculator(boolean loan) throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "朗逸"));
        SerialDetailActivity page = CarBuyingScreens.start(SerialDetailActivity.class, CarBuyingScreens.nextStarted(), started);
        CarInfoModel car = new CarInfoModel.Builder().serialId(101).serialName("朗逸").carTypeId(10102)
                .carTypeName("1.5L 自动舒适版").year("2023").totalPrice(119900).build();
        CalculatorActivity.launch(page, car, null, loan, null);
        return CarBuyingScreens.start(CalculatorActivity.class, CarBuyingScreens.nextStarted(), started);
    }

    /**
     * Returns the text of the TextView with this id; the cast fails if the id belongs to some
     * other kind of view.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCashTotalAddsMustCostsAndInsuranceToThePriceAndAPlanIsOffered() throws Exception {
        CalculatorActivity activity = openCalculator(false);
        View screen = activity.getWindow().getDecorView();
        // 119,900 + must costs 12,481 (purchase tax 10,611, plates 500, vehicle tax 420, compulsory insurance 950)
        // + insurance 3,034 (vehicle damage 1,764, third party 1,270).
        CarBuyingScreens.waitForText(screen, "135,415");
        assertEquals("朗逸 2023款 1.5L 自动舒适版", text(screen, R.id.tv_calculator_car_name));
        // Each value is read from the value field inside its own result row, because the rows
        // share one layout and so one field id.
        assertEquals("12,481", ((TextView) screen.findViewById(R.id.layout_calculator_must_cost).findViewById(R.id.tv_calculator_result_item_value)).getText().toString());
        assertEquals("3,034", ((TextView) screen.findViewById(R.id.layout_calculator_result_insurance).findViewById(R.id.tv_calculator_result_item_value)).getText().toString());
        // The stand-in's lease plan for this model.
        CarBuyingScreens.waitForText(screen, "1.99");
        assertEquals("此结果仅供参考，实际费用以当地缴费为准", text(screen, R.id.tv_calculator_copyright));
    }

    @Test
    public void theLoanFollowsTheChosenTermsAndThePriceTyped() throws Exception {
        CalculatorActivity activity = openCalculator(true);
        final View screen = activity.getWindow().getDecorView();
        // 30% down (35,970) + loan must costs 12,561 + insurance 3,034; 83,930 over 3 years at 4.75%.
        CarBuyingScreens.waitForText(screen, "51,565");
        // 2,506 is the level monthly payment on 83,930 over 36 months at 4.75% a year. 6,288
        // matches the interest, about 2,506.05 × 36 − 83,930. The loan's must costs, 12,561, are
        // the cash 12,481 plus 80.
        assertEquals("2,506", text(screen, R.id.tv_calculator_monthly_pay));
        assertEquals("6,288", text(screen, R.id.tv_calculator_extra_cost));
        // The rate text arrives separately, so the closing note is polled until it starts with the
        // rates.
        Wait.until(() -> text(screen, R.id.tv_calculator_copyright).startsWith("1. 最新的银行贷款基准利率为：1年期4.35%；2年期4.75%"));

        CarBuyingScreens.tap(screen.findViewById(R.id.layout_calculator_loan_down_payment));
        // chooseInDialog must run right after each tap, while that tap's dialog is the one
        // showing.
        chooseInDialog("50%");
        CarBuyingScreens.tap(screen.findViewById(R.id.layout_calculator_result_loan_year));
        chooseInDialog("5年");
        // 50% of 119,900 is 59,950, so 59,950 is now borrowed over 60 months, giving 1,128 a month
        // and 7,765 in extra cost.
        assertEquals("50% (59,950 元)", text(screen, R.id.tv_calculator_loan_down_payment_value));
        assertEquals("5年", text(screen, R.id.tv_calculator_result_loan_year_value));
        assertEquals("1,128", text(screen, R.id.tv_calculator_monthly_pay));
        assertEquals("7,765", text(screen, R.id.tv_calculator_extra_cost));

        EditText price = (EditText) screen.findViewById(R.id.edit_calculator_price);
        // Typing a price recalculates once the main looper runs, and the field then shows the
        // price with a thousands separator.
        price.setText("100000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100,000", price.getText().toString());
        // 50,000 down + must costs (8,850 tax, 500, 420, 950, 80 mortgage) + insurance (1,547 + 1,270).
        assertEquals("63,617", text(screen, R.id.tv_calculator_total_cost));

        CarBuyingScreens.tap(screen.findViewById(R.id.iv_calculator_fab_loan));
        // The loan button starts LoanClueActivity. The intent is checked before the form is built
        // from it.
        Intent lead = CarBuyingScreens.nextStarted();
        assertEquals(LoanClueActivity.class.getName(), lead.getComponent().getClassName());
        LoanClueActivity form = CarBuyingScreens.start(LoanClueActivity.class, lead, started);
        ((EditText) form.findViewById(R.id.et_clue_form_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_clue_form_phone)).setText("1380013");
        CarBuyingScreens.tap(form.findViewById(R.id.tv_clue_form_submit));
        // 1380013 has seven digits and is refused with a toast, so nothing is submitted.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_clue_form_phone)).setText("13800138000");
        CarBuyingScreens.tap(form.findViewById(R.id.tv_clue_form_submit));
        // With a valid phone the form finishes itself after submitting, and only then is the
        // success toast checked.
        Wait.until(form::isFinishing);
        assertEquals("提交成功，稍后将有专人联系您", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the item in the shown list dialog that offers it. */
    private static void chooseInDialog(String item) {
        // Looks through every dialog Robolectric records as shown, keeping only alert dialogs that
        // are still showing and hold a list.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing() && ((AlertDialog) shown).getListView() != null) {
                ListView list = ((AlertDialog) shown).getListView();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Items are compared by their string form.
                    if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                        // Clicks child i as position i, which holds while the list's first child
                        // is position 0.
                        list.performItemClick(list.getChildAt(i), i, i);
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        // Fails the test, naming the item, when no shown list offers it.
        assertTrue("no " + item, false);
    }
}
