/*
 * Holds the fields that encode reads for both kinds of code, while each subclass adds its own
 * template sub-field. Values are stored as given with no checks. encode and the generate methods
 * pass each value through KHQRValidation, and a failure turns into a KHQRException, so a bad value
 * shows only in the response status, never at construction.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * What an individual's and a merchant's code have in common: the account and the payment details.
 * Fields are checked by KHQRValidation when the code is generated; optional ones may be null.
 */
public abstract class PaymentInfo {
    private final String bakongAccountID;
    /**
     * For merchants this value is always set in the template after validation; for individuals it
     * is set only when it is not blank.
     */
    private final String acquiringBank;
    private final String merchantName;
    private final String merchantCity;
    /**
     * A null currency is refused with code 9 in encode before the amount is looked at.
     */
    private final KHQRCurrency currency;
    /**
     * A zero amount gives a static code ("11") without tag 54, as the test checks; a nonzero one
     * gives "12" and an amount field.
     */
    private final Double amount;
    /**
     * These four fields are optional: a blank one comes back null from validation and is skipped,
     * and when all four are absent the additional data template is left out.
     */
    private final String billNumber;
    private final String mobileNumber;
    private final String storeLabel;
    private final String terminalLabel;

    protected PaymentInfo(final String bakongAccountID, final String acquiringBank, final String merchantName,
            final String merchantCity, final KHQRCurrency currency, final Double amount, final String billNumber,
            final String mobileNumber, final String storeLabel, final String terminalLabel) {
        this.bakongAccountID = bakongAccountID;
        this.acquiringBank = acquiringBank;
        this.merchantName = merchantName;
        this.merchantCity = merchantCity;
        this.currency = currency;
        this.amount = amount;
        this.billNumber = billNumber;
        this.mobileNumber = mobileNumber;
        this.storeLabel = storeLabel;
        this.terminalLabel = terminalLabel;
    }

    public String getBakongAccountID() {
        return bakongAccountID;
    }

    public String getAcquiringBank() {
        return acquiringBank;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public KHQRCurrency getCurrency() {
        return currency;
    }

    public Double getAmount() {
        return amount;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    public String getTerminalLabel() {
        return terminalLabel;
    }
}
