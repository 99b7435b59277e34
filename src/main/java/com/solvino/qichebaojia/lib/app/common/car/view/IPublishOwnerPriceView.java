/*
 * Two steps each end in a success or a failure call: uploading the invoice, which returns its URL
 * together with the file sent, and committing the price.
 */
package com.solvino.qichebaojia.lib.app.common.car.view;

import java.io.File;

/** The publish-owner-price form, as its presenter reports the invoice upload and the commit to it. */
public interface IPublishOwnerPriceView {
    void onUploadInvoiceSuccess(String url, File invoiceFile);

    void onUploadInvoiceFailed(String message);

    void onCommitSuccess();

    void onCommitFailed(String message);
}
