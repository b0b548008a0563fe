package kh.org.nbc.bakong_khqr.model;

/**
 * Tag codes defined by NBC KHQR.
 */
public final class KHQRMerchantPresentedCodes {
    /**
     * Payload format indicator.
     */
    public static final String PAYLOAD_FORMAT_INDICATOR = "00";
    /**
     * Point of initiation method
     */
    public static final String POINT_OF_INITIATION_METHOD = "01";
    /**
     * Merchant account information
     */
    public static final String MERCHANT_ACCOUNT_INFORMATION_GLOBALLY_UNIQUE_IDENTIFIER = "00";
    /**
     * Merchant account information
     */
    public static final String MERCHANT_ACCOUNT_INFORMATION_MERCHANT_ID = "01";
    /**
     * Merchant account information
     */
    public static final String MERCHANT_ACCOUNT_INFORMATION_ACQUIRING_BANK = "02";
    /**
     * Merchant account information
     */
    public static final String MERCHANT_ACCOUNT_INFORMATION_INDIVIDUAL = "29";
    /**
     * Merchant account information
     */
    public static final String MERCHANT_ACCOUNT_INFORMATION_MERCHANT = "30";
    /**
     * Merchant category code
     */
    public static final String MERCHANT_CATEGORY_CODE = "52";
    /**
     * Transaction currency
     */
    public static final String TRANSACTION_CURRENCY = "53";
    /**
     * Transaction amount
     */
    public static final String TRANSACTION_AMOUNT = "54";
    /**
     * Country code
     */
    public static final String COUNTRY_CODE = "58";
    /**
     * Merchant name
     */
    public static final String MERCHANT_NAME = "59";
    /**
     * Merchant city
     */
    public static final String MERCHANT_CITY = "60";
    /**
     * Additional data field template
     */
    public static final String ADDITIONAL_DATA_FIELD_TEMPLATE = "62";
    /**
     * Additional data field template
     */
    public static final String ADDITIONAL_DATA_FIELD_BILL_NUMBER = "01";
    /**
     * Additional data field template - Mobile Number
     */
    public static final String ADDITIONAL_DATA_FIELD_MOBILE_NUMBER = "02";
    /**
     * Additional data field template
     */
    public static final String ADDITIONAL_DATA_FIELD_STORE_LABEL = "03";
    /**
     * Additional data field template
     */
    public static final String ADDITIONAL_DATA_FIELD_TERMINAL_LABEL = "07";
    /**
     * CRC
     */
    public static final String CRC = "63";

    /**
     * Tag values repeat across levels: "00" is both the payload format indicator and the globally
     * unique identifier, and "01"/"02" appear both in merchant account information and in
     * additional data. Only the enclosing template tells which field a code means.
     */
    public static final String RFU_FOR_KHQR = "99";
    /**
     * Shares "00" with the other codes above, so it must be read together with the template that
     * contains it.
     */
    public static final String TIMESTAMP = "00";
}
