package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solvino.qichebaojia.lib.app.common.car.presenter.PublishOwnerPricePresenter;
import com.solvino.qichebaojia.lib.app.common.car.view.IPublishOwnerPriceView;
import com.solvino.qichebaojia.lib.model.entity.PublishOwnerPriceEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import backend.StubBackend;
import testsupport.Wait;

/** Publishing an owner price: the form's checks in order, then the invoice upload and the post. */
@RunWith(RobolectricTestRunner.class)
public class PublishOwnerPriceTest {
    private final PublishOwnerPricePresenter presenter = new PublishOwnerPricePresenter();
    private final Form form = new Form();

    @Before
    public void setUp() {
        StubBackend.start();
        presenter.setView(form);
    }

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
        assertEquals("请选择购买车型", presenter.verify(model, null));

        model = filledForm();
        model.setOther(Arrays.asList(new PublishOwnerPriceEntity.OtherCost("", ""), new PublishOwnerPriceEntity.OtherCost("装潢", "")));
        model.setCityCode(null);
        assertEquals("请填写花费项的价格", presenter.verify(model, null));
        // An empty expense row passes; the next unfilled field is the place.
        model.setOther(Arrays.asList(new PublishOwnerPriceEntity.OtherCost("", ""), new PublishOwnerPriceEntity.OtherCost("", "3000")));
        assertEquals("请填写花费项的名称", presenter.verify(model, null));
        model.setOther(null);
        assertEquals("请选择购买地点", presenter.verify(model, null));

        model = filledForm();
        model.setServiceEvaluation(4);
        assertEquals("请选择经销商购车满意度", presenter.verify(model, null));
        model.setServiceEvaluation(1);
        assertEquals("请上传发票", presenter.verify(model, null));
        assertNull(presenter.verify(model, File.createTempFile("invoice", ".jpg")));
        model.setInvoiceUrl("http://img.example/invoice.jpg");
        assertNull(presenter.verify(model, null));
    }

    @Test
    public void theInvoiceIsUploadedToTheImageServiceThenThePriceIsPosted() throws Exception {
        File invoice = File.createTempFile("invoice", ".jpg");
        Files.write(invoice.toPath(), new byte[]{1, 2, 3, 4});
        PublishOwnerPriceEntity model = filledForm();
        presenter.commit(model, invoice);
        Wait.until(() -> form.uploadedUrl != null || form.uploadFailed != null);
        assertNull(form.uploadFailed);
        assertTrue(form.uploadedUrl, form.uploadedUrl.startsWith("http"));
        assertSame(invoice, form.uploadedFile);
        assertNull(presenter.verify(model, invoice));
        assertEquals(0, form.commits);

        model.setInvoiceUrl(form.uploadedUrl);
        presenter.commit(model, null);
        Wait.until(() -> form.commits > 0 || form.commitFailed != null);
        assertNull(form.commitFailed);
        assertEquals(1, form.commits);
    }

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
