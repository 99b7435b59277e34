/*
 * The count arrives as an InquiryBottomPriceCount. Server errors bring a code and message, and
 * connection failures only a message.
 */
package contract;

import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;

/**
 * Hears how many users have asked for the lowest price.
 */
public interface InquiryView {
    void onGetInquiryBottomPriceCountSuccess(InquiryBottomPriceCount model);

    void onGetInquiryBottomPriceCountError(int errorCode, String errorMessage);

    void onGetInquiryBottomPriceCountNetError(String errorMessage);
}
