/*
 * Collects the values a decoder reads out of a KHQR string, one plain mutable property per tag or
 * sub-field, each kept as the text found in the code. The test gets one from
 * MerchantPresentedDecodeMode.decode and compares each getter with what was generated. No setter
 * checks its input, and a tag missing from the code leaves its property null, so callers must test
 * for null before using a value.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * The fields read from a KHQR code; a tag the code does not hold stays null.
 */
public class KHQRDecodeData {
    /**
     * When the code came from getCRC, this is four upper-case hex digits, the tag 63 value.
     */
    private String crc;
    private String payloadFormatIndicator;
    /**
     * "11" for a static code with no amount, or "12" for a dynamic one, as KHQRType lists them.
     */
    private String pointOfInitiationMethod;
    /**
     * The tag of the account template the code holds: "29" for an individual or "30" for a
     * merchant. It tells which of merchantId and accountInformation applies, since each is child
     * 01 of its own template.
     */
    private String merchantType;
    private String bakongAccountID;
    private String merchantId;
    private String accountInformation;
    private String acquiringBank;
    private String merchantCategoryCode;
    /**
     * The numeric currency text, "116" for KHR or "840" for USD, rather than a KHQRCurrency.
     */
    private String transactionCurrency;
    /**
     * The amount exactly as written in the code, such as "100" for 100d or "1.1" for 1.1; it is
     * null for a static code.
     */
    private String transactionAmount;
    private String countryCode;
    private String merchantName;
    private String merchantCity;
    private String billNumber;
    private String mobileNumber;
    private String storeLabel;
    private String terminalLabel;
    /**
     * The millisecond clock value written at generation, 13 digits for current dates, so codes
     * built from the same fields at different moments differ, and so do their CRCs.
     */
    private String timestamp;

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public String getPointOfInitiationMethod() {
        return pointOfInitiationMethod;
    }

    public void setPointOfInitiationMethod(String pointOfInitiationMethod) {
        this.pointOfInitiationMethod = pointOfInitiationMethod;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getBakongAccountID() {
        return bakongAccountID;
    }

    public void setBakongAccountID(String bakongAccountID) {
        this.bakongAccountID = bakongAccountID;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAccountInformation() {
        return accountInformation;
    }

    public void setAccountInformation(String accountInformation) {
        this.accountInformation = accountInformation;
    }

    public String getAcquiringBank() {
        return acquiringBank;
    }

    public void setAcquiringBank(String acquiringBank) {
        this.acquiringBank = acquiringBank;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getStoreLabel() {
        return storeLabel;
    }

    public void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    public String getTerminalLabel() {
        return terminalLabel;
    }

    public void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
