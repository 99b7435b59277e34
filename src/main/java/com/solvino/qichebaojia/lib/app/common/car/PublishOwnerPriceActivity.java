/*
 * Form for publishing what an owner paid for a model of one series. Pickers fill the shared
 * PublishOwnerPriceEntity: models and dealers come from the server on each tap, and city and
 * invoice come back through onActivityResult. A picked invoice is copied to the cache and uploaded
 * through the presenter at once. 发布 collects the typed fields and asks the presenter to verify
 * them. It posts straight away when no upload is running; otherwise it sets submitting so that
 * onUploadInvoiceSuccess posts once the URL arrives. The presenter reports back through the
 * IPublishOwnerPriceView callbacks.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.MainThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.car.presenter.PublishOwnerPricePresenter;
import com.solvino.qichebaojia.lib.app.common.car.view.IPublishOwnerPriceView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.PublishOwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialDealerEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.OwnerPriceCarListRequester;
import com.solvino.qichebaojia.lib.model.network.request.SerialDealerListRequester;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 发布车主价格: the model, when, the bare price and one more expense, where and from which dealer,
 * how satisfied, and a picture of the invoice, which uploads as soon as it is picked. 发布 checks
 * the form and posts it once the invoice is up.
 */
public class PublishOwnerPriceActivity extends BaseActivity implements IPublishOwnerPriceView {
    public static final String ROUTE = "http://car.nav.example/publish-owner-price";
    private static final String EXTRA_SERIAL_ID = "serialId";
    /**
     * The two request codes tell the city picker's result from the image picker's in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CITY = 1;
    private static final int REQUEST_CODE_INVOICE = 2;

    /**
     * The form's values, filled as the user picks and read by the presenter to verify and post.
     */
    private final PublishOwnerPriceEntity model = new PublishOwnerPriceEntity();
    private final PublishOwnerPricePresenter presenter = new PublishOwnerPricePresenter();
    private long serialId;
    /**
     * The invoice copy picked most recently; upload answers for any other file are ignored.
     */
    private File invoiceFile;
    /**
     * Set once 发布 passes verification, so that a finishing upload goes on to post; cleared when
     * posting ends or the upload fails.
     */
    private boolean submitting;
    /**
     * True from the moment a picked invoice goes to the presenter until its upload answers; while
     * it is true, 发布 leaves the posting to onUploadInvoiceSuccess.
     */
    private boolean uploadingInvoice;

    public static void launch(Context context, long serialId) {
        Intent intent = new Intent(context, PublishOwnerPriceActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        start(context, intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__publish_owner_price_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // A missing bundle gives 0, which is rejected below.
        serialId = bundle == null ? 0 : bundle.getLong(EXTRA_SERIAL_ID);
        if (serialId <= 0) {
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("发布车主价格");
        // The presenter gets its view before any picker or button can call it.
        presenter.setView(this);
        // The form starts with the app's current city; the city picker below changes only the
        // form's city.
        model.setCityCode(AreaContext.getInstance().getCurrentAreaCode());
        text(R.id.tv_publish_owner_price_city).setText(AreaContext.formatAreaName(AreaContext.getInstance().getCurrentAreaName()));
        text(R.id.tv_publish_owner_price_model).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseModel();
            }
        });
        text(R.id.tv_publish_owner_price_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();
            }
        });
        text(R.id.tv_publish_owner_price_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaContext.startSelectCityActivityForResult(PublishOwnerPriceActivity.this, REQUEST_CODE_CITY);
            }
        });
        text(R.id.tv_publish_owner_price_dealer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDealer();
            }
        });
        text(R.id.tv_publish_owner_price_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any image a content picker returns; it comes back under REQUEST_CODE_INVOICE.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_INVOICE);
            }
        });
        findViewById(R.id.tv_publish_owner_price_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private TextView text(int id) {
        return (TextView) findViewById(id);
    }

    private void chooseModel() {
        // Models are fetched again on every tap.
        new OwnerPriceCarListRequester(serialId).request(new McbdRequestCallback<List<OwnerPriceCarGroupEntity>>() {
            @Override
            public void onApiSuccess(List<OwnerPriceCarGroupEntity> groups) {
                final List<CarEntity> cars = new ArrayList<>();
                List<CharSequence> names = new ArrayList<>();
                // A null group list, or a group without a car list, counts as empty.
                for (OwnerPriceCarGroupEntity group : groups == null ? Collections.<OwnerPriceCarGroupEntity>emptyList() : groups) {
                    for (CarEntity car : group.getCarList() == null ? Collections.<CarEntity>emptyList() : group.getCarList()) {
                        cars.add(car);
                        names.add(car.getYear() + "款 " + car.getName());
                    }
                }
                // Shows no dialog over a closing page, and none when there are no models; in that
                // case no message is shown either.
                if (isFinishing() || cars.isEmpty()) {
                    return;
                }
                final CharSequence[] items = names.toArray(new CharSequence[0]);
                new AlertDialog.Builder(PublishOwnerPriceActivity.this).setTitle("购买车型").setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cars and items share their indexes, so the picked position gives both
                        // the id and the label.
                        model.setModelId(cars.get(which).getId());
                        text(R.id.tv_publish_owner_price_model).setText(items[which]);
                    }
                }).show();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                MainThreadUtils.toast("车型加载失败");
            }

            @Override
            public void onNetError(String errorMsg) {
                MainThreadUtils.toast("网络不给力，请稍后再试");
            }
        });
    }

    private void chooseDate() {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // clear() zeroes the time fields, so the stored value is local midnight of the
                // picked day. DatePicker and Calendar both count months from 0, so the month
                // passes straight through.
                date.clear();
                date.set(year, month, dayOfMonth);
                model.setBuyDate(date.getTimeInMillis());
                text(R.id.tv_publish_owner_price_date).setText(OwnerPriceListAdapter.formatDate(date.getTimeInMillis()));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void chooseDealer() {
        // Dealers are listed for the form's current city, which is why a city change below also
        // clears the dealer.
        new SerialDealerListRequester(serialId, model.getCityCode(), 0, 1).request(new McbdRequestCallback<GenericPagingRsp<SerialDealerEntity>>() {
            @Override
            public void onApiSuccess(GenericPagingRsp<SerialDealerEntity> rsp) {
                final List<SerialDealerEntity> dealers = rsp == null || rsp.getItemList() == null
                        ? Collections.<SerialDealerEntity>emptyList() : rsp.getItemList();
                if (isFinishing()) {
                    return;
                }
                // An empty list or a null response tells the user there are no local dealers.
                if (dealers.isEmpty()) {
                    MainThreadUtils.toast("当地暂无经销商");
                    return;
                }
                // names shares indexes with dealers, so the picked position finds the dealer.
                CharSequence[] names = new CharSequence[dealers.size()];
                for (int i = 0; i < dealers.size(); i++) {
                    names[i] = dealers.get(i).getName();
                }
                new AlertDialog.Builder(PublishOwnerPriceActivity.this).setTitle("购买经销商").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        model.setDealerId(dealers.get(which).getId());
                        text(R.id.tv_publish_owner_price_dealer).setText(dealers.get(which).getName());
                    }
                }).show();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                MainThreadUtils.toast("经销商加载失败");
            }

            @Override
            public void onNetError(String errorMsg) {
                MainThreadUtils.toast("网络不给力，请稍后再试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CITY) {
            String cityCode = data.getStringExtra("RESULT_CITY_CODE");
            // Only a different city resets the dealer, which was chosen from the old city's list.
            // The host's current city stays as it was, because handleSelectCityResult is not
            // called.
            if (cityCode != null && !cityCode.equals(model.getCityCode())) {
                model.setCityCode(cityCode);
                model.setDealerId(null);
                text(R.id.tv_publish_owner_price_city).setText(AreaContext.formatAreaName(data.getStringExtra("RESULT_CITY_NAME")));
                text(R.id.tv_publish_owner_price_dealer).setText(null);
            }
        } else if (requestCode == REQUEST_CODE_INVOICE && data.getData() != null) {
            try {
                // Each pick gets a new cache file and so a new File object, which the upload
                // answer is matched against.
                File file = new File(getCacheDir(), "owner-price-invoice-" + System.currentTimeMillis() + ".jpg");
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                invoiceFile = file;
                // Drops any earlier invoice URL, so a post can't go out with the old invoice.
                model.setInvoiceUrl(null);
                text(R.id.tv_publish_owner_price_invoice).setText("发票上传中…");
                uploadingInvoice = true;
                // The upload starts right after the pick, before 发布, through the presenter with
                // the model and the new file.
                presenter.commit(model, invoiceFile);
            } catch (Exception e) {
                // Any failure while copying leaves invoiceFile and the upload state as they were.
                MainThreadUtils.toast("图片读取失败");
            }
        }
    }

    private void submit() {
        // A bare price that isn't a whole number is stored as 0; judging it is left to verify.
        model.setBarePrice(parseLong(((EditText) findViewById(R.id.et_publish_owner_price_bare_price)).getText().toString()));
        String otherName = ((EditText) findViewById(R.id.et_publish_owner_price_other_name)).getText().toString().trim();
        String otherPrice = ((EditText) findViewById(R.id.et_publish_owner_price_other_price)).getText().toString().trim();
        // Exactly one extra-cost row is sent, with its name and price as typed, even when they are
        // empty.
        model.setOther(Collections.singletonList(new PublishOwnerPriceEntity.OtherCost(otherName, otherPrice)));
        int checked = ((RadioGroup) findViewById(R.id.rg_publish_owner_price_evaluation)).getCheckedRadioButtonId();
        // Each satisfaction radio button carries its score as its tag; when nothing is checked,
        // the score is 0.
        model.setServiceEvaluation(checked == -1 ? 0 : Integer.parseInt(String.valueOf(findViewById(checked).getTag())));
        // Returns a message to show, or null when the form may be posted.
        String prompt = presenter.verify(model, invoiceFile);
        if (prompt != null) {
            MainThreadUtils.toast(prompt);
            return;
        }
        submitting = true;
        // During an upload, onUploadInvoiceSuccess posts once the URL is in. Otherwise the file
        // goes along only when no URL was obtained, for example after a failed upload.
        if (!uploadingInvoice) {
            presenter.commit(model, model.getInvoiceUrl() == null ? invoiceFile : null);
        }
    }

    /**
     * Example: " 12 " gives 12, while "12.5" or an empty text gives 0.
     */
    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onUploadInvoiceSuccess(String url, File invoiceFile) {
        // An answer for a file that has since been replaced is dropped, so a slow upload of an
        // earlier pick can't set its URL over the new one.
        if (invoiceFile != this.invoiceFile) {
            return;
        }
        uploadingInvoice = false;
        model.setInvoiceUrl(url);
        text(R.id.tv_publish_owner_price_invoice).setText("发票已上传");
        // Posts here when 发布 was tapped while the upload was still running.
        if (submitting) {
            presenter.commit(model, null);
        }
    }

    @Override
    public void onUploadInvoiceFailed(String message) {
        uploadingInvoice = false;
        // A failed upload also cancels a post that was waiting for it; the user has to tap 发布
        // again.
        submitting = false;
        text(R.id.tv_publish_owner_price_invoice).setText("发票上传失败，点击重新选择");
    }

    @Override
    public void onCommitSuccess() {
        submitting = false;
        MainThreadUtils.toast("发布成功");
        finish();
    }

    @Override
    public void onCommitFailed(String message) {
        // A failed post keeps the form and the uploaded invoice URL, so 发布 can be tapped again.
        submitting = false;
        MainThreadUtils.toast(message == null ? "发布失败" : message);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "发布车主价格页";
    }
}
