/*
 * Fetches the count of lowest-price inquiries through AsyncTaskRunner. The model, the server error
 * code and message, or the exception message is passed to an InquiryView. attachView must be
 * called before the answer arrives, since every outcome calls view directly.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import api.InquiryBottomPriceCountApi;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;
import contract.InquiryView;
import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * Loads how many users have asked for the lowest price and tells the view.
 */
public class InquiryBottomPriceCountPresenter {
    private final InquiryBottomPriceCountApi api;
    private InquiryView view;

    public InquiryBottomPriceCountPresenter(InquiryBottomPriceCountApi api) {
        this.api = api;
    }

    public void attachView(InquiryView view) {
        this.view = view;
    }

    public void getInquiryBottomPriceCount() {
        AsyncTaskRunner.execute(new ApiCallback<InquiryBottomPriceCount>() {
            @Override
            public InquiryBottomPriceCount request() throws Exception {
                // The request takes no input, so every call asks for the same figure.
                return api.getInquiryBottomPriceCount();
            }

            @Override
            public void onSuccess(InquiryBottomPriceCount model) {
                view.onGetInquiryBottomPriceCountSuccess(model);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                view.onGetInquiryBottomPriceCountError(code, message);
            }

            @Override
            public void onException(Exception exception) {
                // Only the exception's message reaches the view, and it may be null.
                view.onGetInquiryBottomPriceCountNetError(exception.getMessage());
            }
        });
    }
}
