/*
 * Covers publishing an owner price at two levels. One test drives the real screens from the series
 * page through the owner-price list to the form, submits after each field is filled, and reads the
 * toast that names the next missing field. The other tests call PublishOwnerPricePresenter
 * directly, with the Form class as its view recording every callback. verify returns the message
 * for the first unfilled field, or null when the form may be sent. commit either uploads an
 * invoice file or posts the price, and reports the outcome through the view.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.car.OwnerPriceListActivity;
import com.solvino.qichebaojia.lib.app.common.car.PublishOwnerPriceActivity;
import com.solvino.qichebaojia.lib.app.common.car.presenter.PublishOwnerPricePresenter;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.app.common.car.view.IPublishOwnerPriceView;
import com.solvino.qichebaojia.lib.model.entity.PublishOwnerPriceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import util.LocationConverter;
import testsupport.Wait;

/** Publishing an owner price: the form's checks in order, then the invoice upload and the post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PublishOwnerPriceTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private LocationModel cityBefore;
    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh presenter
     * and a fresh Form with no earlier callbacks recorded.
     */
    private final PublishOwnerPricePresenter presenter = new PublishOwnerPricePresenter();
    private final Form form = new Form();

    @Before
    public void setUp() {
        StubBackend.start();
        // The view is set before any test calls commit, because the upload and post results reach
        // the test only through form's fields.
        presenter.setView(form);
        cityBefore = CityManager.getInstance().getCurrentCity();
        CityManager.getInstance().setCurrentCity(LocationConverter.getDefaultCity());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (cityBefore != null) {
            CityManager.getInstance().setCurrentCity(cityBefore);
        }
    }

    @Test
    public void theListsPublishButtonOpensTheFormWhichRefusesAnEmptyOneAndPostsAFilledOne() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "朗逸"));
        SerialDetailActivity page = CarBuyingScreens.start(SerialDetailActivity.class, CarBuyingScreens.nextStarted(), started);
        CarEntity car = new CarEntity();
        car.setId(10101);
        car.setSerialId(101);
        car.setSerialName("朗逸");
        OwnerPriceListActivity.launch(page, car);
        OwnerPriceListActivity list = CarBuyingScreens.start(OwnerPriceListActivity.class, CarBuyingScreens.nextStarted(), started);
        CarBuyingScreens.tap(list.findViewById(R.id.iv_owner_price_publish));
        Intent intent = CarBuyingScreens.nextStarted();
        assertEquals(PublishOwnerPriceActivity.class.getName(), intent.getComponent().getClassName());
        PublishOwnerPriceActivity publish = CarBuyingScreens.start(PublishOwnerPriceActivity.class, intent, started);
        View screen = publish.getWindow().getDecorView();

        // Submitting the empty form reports the first check in order, the missing model.
        CarBuyingScreens.tap(screen.findViewById(R.id.tv_publish_owner_price_submit));
        assertEquals("请选择购买车型", ShadowToast.getTextOfLatestToast());

        CarBuyingScreens.tap(screen.findViewById(R.id.tv_publish_owner_price_model));
        // The model dialog is found by its first item; picking position 5 puts "2023款 1.5L 手动舒适版"
        // on the form, so that model is the sixth item.
        choose("2024款 1.5L 自动豪华版", 5);
        assertEquals("2023款 1.5L 手动舒适版", ((TextView) screen.findViewById(R.id.tv_publish_owner_price_model)).getText().toString());
        CarBuyingScreens.tap(screen.findViewById(R.id.tv_publish_owner_price_date));
        // All shown dialogs are scanned, and the last DatePickerDialog still showing wins; if none
        // is showing, date stays null and updateDate throws.
        DatePickerDialog date = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DatePickerDialog && dialog.isShowing()) {
                date = (DatePickerDialog) dialog;
            }
        }
        // A date is set in the dialog and confirmed with the positive button; idling the looper
        // lets the form take the chosen date.
        date.updateDate(2024, 4, 20);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_publish_owner_price_bare_price)).setText("90000");
        ((EditText) screen.findViewById(R.id.et_publish_owner_price_other_name)).setText("装潢");
        // An expense with a name but no price is refused before the dealer, the satisfaction and
        // the invoice are checked.
        CarBuyingScreens.tap(screen.findViewById(R.id.tv_publish_owner_price_submit));
        assertEquals("请填写花费项的价格", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_publish_owner_price_other_price)).setText("3000");

        CarBuyingScreens.tap(screen.findViewById(R.id.tv_publish_owner_price_dealer));
        // Item 0 of the dealer dialog is the dealer whose name then appears on the form.
        choose("北京大众4S店1号店", 0);
        assertEquals("北京大众4S店1号店", ((TextView) screen.findViewById(R.id.tv_publish_owner_price_dealer)).getText().toString());
        CarBuyingScreens.tap(CarBuyingScreens.shownText(screen, "满意"));
        // With every other field filled, the invoice is the only check left, as the toast shows.
        CarBuyingScreens.tap(screen.findViewById(R.id.tv_publish_owner_price_submit));
        assertEquals("请上传发票", ShadowToast.getTextOfLatestToast());

        // The invoice tap starts an ACTION_GET_CONTENT pick; the result carries a file Uri for a
        // four-byte temporary file, so the upload has real bytes to send.
        CarBuyingScreens.tap(screen.findViewById(R.id.tv_publish_owner_price_invoice));
        Intent pick = CarBuyingScreens.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("invoice", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // 发票已上传 marks a finished upload, and only after it is shown does the final submit happen.
        CarBuyingScreens.waitForText(screen, "发票已上传");
        CarBuyingScreens.tap(screen.findViewById(R.id.tv_publish_owner_price_submit));
        // On success the form finishes itself, so waiting for isFinishing and then reading the
        // toast confirms the post went through.
        Wait.until(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the item at the position in the shown list dialog that starts with the first item. */
    private static void choose(String firstItem, int position) throws Exception {
        // The dialog can open after the tap returns, so the search repeats until a matching dialog
        // shows.
        Wait.until(() -> listDialog(firstItem) != null);
        ListView items = listDialog(firstItem).getListView();
        // The position also serves as the item id passed to the click.
        items.performItemClick(items.getChildAt(position), position, position);
        // Idling runs the dialog's click handling before the caller reads the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first showing AlertDialog with a list whose first adapter item, as a string,
     * equals firstItem, or null. isShowing is checked because ShadowDialog's list also keeps
     * dialogs that have since closed.
     */
    private static AlertDialog listDialog(String firstItem) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) {
                ListView items = ((AlertDialog) dialog).getListView();
                if (items.getAdapter() != null && items.getAdapter().getCount() > 0 && firstItem.equals(String.valueOf(items.getAdapter().getItem(0)))) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    /**
     * Fills every field the checks read except the invoice; the tests then clear or change one
     * field at a time.
     */
    private static PublishOwnerPriceEntity filledForm() {
        PublishOwnerPriceEntity model = new PublishOwnerPriceEntity();
        model.setModelId(10101);
        model.setBuyDate(1717200000000L);
        model.setBarePrice(90000);
        model.setCityCode("110000");
        model.setDealerId(70001L);
        model.setServiceEvaluation(3);
        return model;
    }

    @Test
    public void theFirstUnfilledFieldIsNamedInTheFormsOrder() throws Exception {
        PublishOwnerPriceEntity model = new PublishOwnerPriceEntity();
        // An empty entity fails on the model, the first check.
        assertEquals("请选择购买车型", presenter.verify(model, null));

        model = filledForm();
        // Two fields fail at once, an expense price and the city; the expense price is the one
        // reported, so expense rows are checked before the place.
        model.setOther(Arrays.asList(new PublishOwnerPriceEntity.OtherCost("", ""), new PublishOwnerPriceEntity.OtherCost("装潢", "")));
        model.setCityCode(null);
        assertEquals("请填写花费项的价格", presenter.verify(model, null));
        // An empty expense row passes; the next unfilled field is the place.
        model.setOther(Arrays.asList(new PublishOwnerPriceEntity.OtherCost("", ""), new PublishOwnerPriceEntity.OtherCost("", "3000")));
        // The blank first row passes, but the second row, which has a price and no name, fails on
        // the name.
        assertEquals("请填写花费项的名称", presenter.verify(model, null));
        model.setOther(null);
        // With no expenses at all, the missing city is what verify reports.
        assertEquals("请选择购买地点", presenter.verify(model, null));

        model = filledForm();
        model.setServiceEvaluation(4);
        // A rating of 4 is refused, while 1 and filledForm's 3 get past this check.
        assertEquals("请选择经销商购车满意度", presenter.verify(model, null));
        model.setServiceEvaluation(1);
        assertEquals("请上传发票", presenter.verify(model, null));
        // Either a local invoice file or an invoice URL already on the model satisfies the last
        // check.
        assertNull(presenter.verify(model, File.createTempFile("invoice", ".jpg")));
        model.setInvoiceUrl("http://img.example/invoice.jpg");
        assertNull(presenter.verify(model, null));
    }

    @Test
    public void theInvoiceIsUploadedToTheImageServiceThenThePriceIsPosted() throws Exception {
        File invoice = File.createTempFile("invoice", ".jpg");
        Files.write(invoice.toPath(), new byte[]{1, 2, 3, 4});
        PublishOwnerPriceEntity model = filledForm();
        // A commit given a file only uploads: the view gets a URL and the very File passed, and
        // commits stays 0.
        presenter.commit(model, invoice);
        // The wait ends on either callback, so a failed upload stops it too; the null check on
        // uploadFailed then separates success from failure.
        Wait.until(() -> form.uploadedUrl != null || form.uploadFailed != null);
        assertNull(form.uploadFailed);
        assertTrue(form.uploadedUrl, form.uploadedUrl.startsWith("http"));
        assertSame(invoice, form.uploadedFile);
        // verify accepts the file alone, even before the uploaded URL is set on the model.
        assertNull(presenter.verify(model, invoice));
        assertEquals(0, form.commits);

        model.setInvoiceUrl(form.uploadedUrl);
        // The second commit passes no file, with the uploaded URL now on the model, and this posts
        // the price; exactly one onCommitSuccess must follow.
        presenter.commit(model, null);
        Wait.until(() -> form.commits > 0 || form.commitFailed != null);
        assertNull(form.commitFailed);
        assertEquals(1, form.commits);
    }

    /**
     * Records each presenter callback for the tests to read. String.valueOf turns a null message
     * into "null", so a failure without a message still ends the waits, which test for non-null.
     */
    private static class Form implements IPublishOwnerPriceView {
        String uploadedUrl;
        File uploadedFile;
        String uploadFailed;
        int commits;
        String commitFailed;

        @Override
        public void onUploadInvoiceSuccess(String url, File invoiceFile) {
            uploadedUrl = url;
            uploadedFile = invoiceFile;
        }

        @Override
        public void onUploadInvoiceFailed(String message) {
            uploadFailed = String.valueOf(message);
        }

        @Override
        public void onCommitSuccess() {
            commits++;
        }

        @Override
        public void onCommitFailed(String message) {
            commitFailed = String.valueOf(message);
        }
    }
}
