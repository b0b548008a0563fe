/*
 * Collects the optional sub-fields of the additional data template. Each setter wraps a raw value
 * in a TagLengthString under its fixed tag and replaces any earlier value. toString then joins the
 * fields into the template's inner string.
 */
package kh.org.nbc.bakong_khqr.model;

import java.io.Serializable;

import kh.org.nbc.bakong_khqr.core.TagLengthString;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

public class AdditionalDataField implements Serializable {
    /**
     * Maximum length 25
     */
    private TagLengthString billNumber;
    /**
     * Maximum length 25
     */
    private TagLengthString storeLabel;
    /**
     * Maximum length 25
     */
    private TagLengthString terminalLabel;
    /**
     * Maximum length 12
     */
    private TagLengthString mobileNumber;

    public final void setStoreLabel(String storeLabel) {
        this.storeLabel = new TagLengthString(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_STORE_LABEL, storeLabel);
    }

    public final void setMobileNumber(String mobileNumber) {
        this.mobileNumber = new TagLengthString(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_MOBILE_NUMBER, mobileNumber);
    }

    public final void setBillNumber(String billNumber) {
        this.billNumber = new TagLengthString(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_BILL_NUMBER, billNumber);
    }

    public final void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = new TagLengthString(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_TERMINAL_LABEL, terminalLabel);
    }

    @Override
    public String toString() {
        // Fields are appended in ascending tag order (bill number 01, mobile number 02, store
        // label 03, terminal label 07), whatever order the setters were called in.
        final StringBuilder sb = new StringBuilder();
        sb.append(BakongKHQRUtils.ofNullable(billNumber));
        sb.append(BakongKHQRUtils.ofNullable(mobileNumber));
        sb.append(BakongKHQRUtils.ofNullable(storeLabel));
        sb.append(BakongKHQRUtils.ofNullable(terminalLabel));
        final String string = sb.toString();
        // A result that StringUtils.isBlank accepts comes back as "", so callers can treat the
        // template as absent.
        if (StringUtils.isBlank(string)) {
            return "";
        }
        return string;
    }
}
