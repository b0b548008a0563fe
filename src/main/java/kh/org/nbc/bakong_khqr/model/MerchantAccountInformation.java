/*
 * Builds the inner string of a merchant account information template from up to five
 * TagLengthString sub-fields, each null until set. Constructors and setters wrap raw values under
 * fixed tags, and each call replaces the earlier value of its field. An extra sub-field with a
 * caller-chosen tag can only be set together with the identifier. toString joins whatever has been
 * set.
 */
package kh.org.nbc.bakong_khqr.model;

import java.io.Serializable;

import kh.org.nbc.bakong_khqr.core.TagLengthString;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

public class MerchantAccountInformation implements Serializable {
    /**
     * Maximum length is 32
     */
    private TagLengthString globallyUniqueIdentifier;
    /**
     * Maximum length is 32
     */
    private TagLengthString merchantId;
    /**
     * Maximum length is 32
     */
    private TagLengthString accountInformation;

    /**
     * Maximum length is 32
     */
    private TagLengthString acquiringBank;

    /**
     * A further sub-field, under the tag given with the identifier
     */
    private TagLengthString additionalField;

    /**
     * Leaves every sub-field null, so toString yields "" until a setter is called.
     */
    public MerchantAccountInformation() {

    }

    /**
     * Sets only the identifier sub-field under tag 00.
     */
    public MerchantAccountInformation(final String globallyUniqueIdentifier) {
        setGloballyUniqueIdentifier(globallyUniqueIdentifier);
    }

    /**
     * Sets the identifier together with one extra tagged sub-field, which toString writes after
     * all the fixed ones.
     */
    public MerchantAccountInformation(final String globallyUniqueIdentifier, final String tag, final String value) {

        setGloballyUniqueIdentifier(globallyUniqueIdentifier, tag, value);
    }

    public final void setGloballyUniqueIdentifier(String globallyUniqueIdentifier) {
        this.globallyUniqueIdentifier = new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_GLOBALLY_UNIQUE_IDENTIFIER, globallyUniqueIdentifier);
    }

    public final void setMerchantId(String merchantId) {
        this.merchantId = new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_MERCHANT_ID, merchantId);
    }

    public final void setAccountInformation(String accountInformation) {
        this.accountInformation = new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_MERCHANT_ID, accountInformation);
    }

    public final void setAcquiringBank(String acquiringBank) {
        this.acquiringBank = new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_ACQUIRING_BANK, acquiringBank);
    }

    /**
     * Replaces both the identifier and the extra sub-field; the one-argument overload replaces
     * only the identifier and keeps any extra sub-field set earlier.
     */
    public final void setGloballyUniqueIdentifier(String globallyUniqueIdentifier, final String tag, final String value) {
        this.globallyUniqueIdentifier = new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_GLOBALLY_UNIQUE_IDENTIFIER, globallyUniqueIdentifier);
        this.additionalField = new TagLengthString(tag, value);
    }

    /**
     * Present sub-fields are written in a fixed order (identifier, merchant id, account
     * information, acquiring bank, then the sub-field given with the identifier); null ones are
     * skipped. A blank result becomes "".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (globallyUniqueIdentifier != null) {
            sb.append(globallyUniqueIdentifier.toString());
        }
        if (merchantId != null) {
            sb.append(merchantId.toString());
        }
        if (accountInformation != null) {
            sb.append(accountInformation.toString());
        }

        if (acquiringBank != null) {
            sb.append(acquiringBank.toString());
        }
        if (additionalField != null) {
            sb.append(additionalField.toString());
        }

        final String string = sb.toString();
        if (StringUtils.isBlank(string)) {
            return "";
        }
        return string;
    }
}
