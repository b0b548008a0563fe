package kh.org.nbc.bakong_khqr.presenter;

import java.util.HashMap;

import kh.org.nbc.bakong_khqr.core.TagLengthString;
import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantPresentedCodes;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantType;
import kh.org.nbc.bakong_khqr.model.KHQRValidation;
import kh.org.nbc.bakong_khqr.utils.NumberUtils;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

/**
 * Decodes a KHQR string made of back-to-back tag-length-value fields: a 2-character tag, a 2-digit
 * length, then that many characters of value. Only the tags listed in assignValue are kept, and
 * unknown tags are skipped.
 */
public class MerchantPresentedDecodeMode {

    /**
     * decode sets these three on the new instance it creates, so each call keeps its own state.
     */
    private String khqr;
    private boolean mIsRestrict;
    private int startTag;
    /**
     * The two header widths together give the 4 characters that sit before each value.
     */
    private static final int TAG_LENGTH_WORD_COUNT = 2;
    private static final int TAG_ID_COUNT = 2;
    private String payloadFormatIndicator;
    private String merchantCategoryCode;
    private String countryCode;
    private String merchantName;
    private String merchantCity;
    private String transactionCurrency;
    private String crc;
    private String bakongAccountId;
    private String merchantType;
    private String billNumber;
    private String storeLabel;
    private String terminalLabel;
    private String transactionAmount;
    private String pointOfInitiationMethod;
    private String timestamp;
    private String mobileNumber;
    private String merchantId;
    private String acquiringBank;
    private String accountInformation;
    private KHQRCurrency currency;

    /**
     * decode KHQR by manual business implementation - based on khqr string parse individual tag-value
     *
     * @param qr         - decoding KHQR string
     * @param isRestrict - set true if need validate crc of tag63, tag order and tag values
     * @return decode data instance {@link KHQRDecodeData}
     * @throws KHQRException if get error on decoding processing
     */
    public KHQRDecodeData decode(String qr, Boolean isRestrict) throws KHQRException {
        // The caller must pass a non-null isRestrict, because unboxing it here throws
        // NullPointerException on null.
        // Results are collected on a fresh instance, so the fields of the receiver are never
        // filled.
        MerchantPresentedDecodeMode merchantPresentedDecodeMode = new MerchantPresentedDecodeMode();
        merchantPresentedDecodeMode.khqr = qr;
        merchantPresentedDecodeMode.mIsRestrict = isRestrict;
        int currentIndex = 0;
        // -1 lets the first tag pass the order check, because every numeric tag, including "00",
        // is greater than -1.
        merchantPresentedDecodeMode.startTag = -1;
        if (isRestrict) {
            // Restricted mode rejects the string before parsing: 24 when the crc tag is absent, 8
            // when the crc does not match.
            if (!KHQRValidation.isContainCrcTagValue(qr)) {
                KHQRException.throwCustomerException(24);
            } else if (!KHQRValidation.isQrValidCrc(qr)) {
                KHQRException.throwCustomerException(8);
            } else {
                while (currentIndex < qr.length()) {
                    TagLengthString tagLengthString = getSpecificTagValue(qr, currentIndex);
                    // The order check runs before assignValue. In restricted mode a repeated tag
                    // fails here, unless that tag is 63.
                    merchantPresentedDecodeMode.checkTagOrder(merchantPresentedDecodeMode.startTag, tagLengthString.getTag());
                    // The next field starts after the tag, the length and the value. For
                    // "000201...", tag "00" has length 2 and value "01", so the next field starts
                    // at 0 + 2 + 2 + 2 = 6.
                    currentIndex = currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();
                    merchantPresentedDecodeMode.assignValue(tagLengthString);
                }
            }
        } else {
            // Without restriction a repeated top-level tag is accepted, and its last occurrence
            // overwrites the field.
            while (currentIndex < qr.length()) {
                TagLengthString tagLengthString = getSpecificTagValue(qr, currentIndex);
                currentIndex = currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();
                merchantPresentedDecodeMode.assignValue(tagLengthString);
            }
        }
        // Restricted mode runs every getter's checks, while the other mode copies the raw fields,
        // leaving null for tags that never appeared.
        return merchantPresentedDecodeMode.getDecodeData();// validates all values when restricted
    }

    /**
     * get childTag for tag 29/30 or 62
     *
     * @param qr - khqr string
     * @return - hash map outcome
     */
    private HashMap<String, TagLengthString> decodeChildTag(String qr) throws KHQRException {
        // Splits a template value (tag 29, 30 or 62) into its child fields, keyed by child tag.
        HashMap<String, TagLengthString> tagLengthStrings = new HashMap<>();
        int currentIndex = 0;
        // Resets the shared order state, so child tags are ordered only among themselves, starting
        // from -1; the template's own tag is put back afterwards for the next top-level tag.
        final int parentTag = startTag;
        startTag = -1;
        if (mIsRestrict) {
            while (currentIndex < qr.length()) {
                TagLengthString tagLengthString = getSpecificTagValue(qr, currentIndex);
                checkTagOrder(startTag, tagLengthString.getTag());
                currentIndex = currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();
                // A repeated child tag replaces the earlier entry, so the last one wins.
                tagLengthStrings.put(tagLengthString.getTag(), tagLengthString);
            }
        } else {
            while (currentIndex < qr.length()) {
                TagLengthString tagLengthString = getSpecificTagValue(qr, currentIndex);
                currentIndex = currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + tagLengthString.getLength();
                tagLengthStrings.put(tagLengthString.getTag(), tagLengthString);
            }
        }
        startTag = parentTag;
        return tagLengthStrings;
    }

    /**
     * get each tag-length-value property at specific position
     *
     * @param source       - target string
     * @param currentIndex - current index
     * @return instance of {@link TagLengthString}
     */
    private TagLengthString getSpecificTagValue(String source, int currentIndex) {
        // Never throws on malformed input. A missing tag gives "", and a non-numeric length or a
        // length running past the end gives the value "". The returned tag and value are therefore
        // never null.
        String tag;
        String value;
        try {
            tag = source.substring(currentIndex, currentIndex + TAG_ID_COUNT);
        } catch (Exception e) {
            tag = "";
        }
        try {
            // Example: at index 6 of "000201010212...", the tag is "01", the length is "02" and
            // the value is "12".
            int length = Integer.parseInt(source.substring(currentIndex + TAG_ID_COUNT, currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT));
            value = source.substring(currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT, currentIndex + TAG_ID_COUNT + TAG_LENGTH_WORD_COUNT + length);
        } catch (Exception e) {
            value = "";
        }
        return new TagLengthString(tag, value);
    }

    /**
     * assign each decoded tag value to instance holder
     */
    private void assignValue(TagLengthString tagLengthString) throws KHQRException {
        String tag = tagLengthString.getTag();
        String value = tagLengthString.getValue();
        // A tag of "" falls through to default and is ignored.
        switch (tag) {
            case KHQRMerchantPresentedCodes.PAYLOAD_FORMAT_INDICATOR:
                setPayloadFormatIndicator(value);
                break;
            case KHQRMerchantPresentedCodes.POINT_OF_INITIATION_METHOD:
                setPointOfInitiationMethod(value);
                break;
            case KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_INDIVIDUAL:
            case KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_MERCHANT:
                // Children 00, 01 and 02 are read. Absent children leave the matching fields
                // untouched.
                HashMap<String, TagLengthString> accountDataMap = decodeChildTag(value);
                if (accountDataMap.get(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_GLOBALLY_UNIQUE_IDENTIFIER) != null) {
                    setBakongAccountId(accountDataMap.get(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_GLOBALLY_UNIQUE_IDENTIFIER).getValue());
                }
                if (accountDataMap.get(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_MERCHANT_ID) != null) {
                    String merchantIdOrAccountInformation = accountDataMap.get(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_MERCHANT_ID).getValue();
                    // Child 01 means merchant id under tag 30 and account information under tag
                    // 29.
                    if (tag.equals(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_MERCHANT)) {
                        setMerchantId(merchantIdOrAccountInformation);
                    } else {
                        setAccountInformation(merchantIdOrAccountInformation);
                    }
                }
                if (accountDataMap.get(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_ACQUIRING_BANK) != null) {
                    setAcquiringBank(accountDataMap.get(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_ACQUIRING_BANK).getValue());
                }
                // The merchant type is the parent tag itself. If both 29 and 30 appear, the later
                // tag sets the type, while child fields from both remain.
                setMerchantType(tag);
                break;
            case KHQRMerchantPresentedCodes.MERCHANT_CATEGORY_CODE:
                setMerchantCategoryCode(value);
                break;
            case KHQRMerchantPresentedCodes.TRANSACTION_CURRENCY:
                setTransactionCurrency(value);
                break;
            case KHQRMerchantPresentedCodes.TRANSACTION_AMOUNT:
                setTransactionAmount(value);
                break;
            case KHQRMerchantPresentedCodes.COUNTRY_CODE:
                setCountryCode(value);
                break;
            case KHQRMerchantPresentedCodes.MERCHANT_NAME:
                setMerchantName(value);
                break;
            case KHQRMerchantPresentedCodes.MERCHANT_CITY:
                setMerchantCity(value);
                break;
            case KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_TEMPLATE:
                // Only children 01, 02, 03 and 07 are kept. Any other additional-data child is
                // dropped.
                HashMap<String, TagLengthString> additionalDataMap = decodeChildTag(value);
                if (additionalDataMap.get(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_BILL_NUMBER) != null) {
                    setBillNumber(additionalDataMap.get(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_BILL_NUMBER).getValue());
                }
                if (additionalDataMap.get(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_STORE_LABEL) != null) {
                    setStoreLabel(additionalDataMap.get(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_STORE_LABEL).getValue());
                }
                if (additionalDataMap.get(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_TERMINAL_LABEL) != null) {
                    setTerminalLabel(additionalDataMap.get(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_TERMINAL_LABEL).getValue());
                }
                if (additionalDataMap.get(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_MOBILE_NUMBER) != null) {
                    setMobileNumber(additionalDataMap.get(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_MOBILE_NUMBER).getValue());
                }
                break;
            case KHQRMerchantPresentedCodes.CRC:
                setCrc(value);
                break;
            case KHQRMerchantPresentedCodes.RFU_FOR_KHQR:
                // Only the first child of tag 99 is read, and it becomes the timestamp only when
                // its tag is "00".
                TagLengthString tagLengthStringRfu = getSpecificTagValue(value, 0);
                if (tagLengthStringRfu.getTag().equals(KHQRMerchantPresentedCodes.TIMESTAMP)) {
                    setTimestamp(tagLengthStringRfu.getValue());
                }
                break;
            default:
                break;
        }

    }

    /**
     * get decode data if assign tag-value property is successful
     * will call each method for validation
     *
     * @return - instance of {@link KHQRDecodeData}
     * @throws KHQRException - throw if got any validation error on validating data
     */
    private KHQRDecodeData getDecodeData() throws KHQRException {
        // In restricted mode the getters below run in this order, so the crc is checked first,
        // then the payload format indicator, and so on down the list.
        KHQRDecodeData khqrDecodeData = new KHQRDecodeData();
        khqrDecodeData.setCrc(mIsRestrict ? getCrc() : crc);
        khqrDecodeData.setPayloadFormatIndicator(mIsRestrict ? getPayloadFormatIndicator() : payloadFormatIndicator);
        khqrDecodeData.setPointOfInitiationMethod(mIsRestrict ? getPointOfInitiationMethod() : pointOfInitiationMethod);
        khqrDecodeData.setMerchantType(mIsRestrict ? getMerchantType() : merchantType);
        khqrDecodeData.setBakongAccountID(mIsRestrict ? getBakongAccountId() : bakongAccountId);
        khqrDecodeData.setMerchantId(mIsRestrict ? getMerchantId() : merchantId);
        khqrDecodeData.setAccountInformation(mIsRestrict ? getAccountInformation() : accountInformation);
        khqrDecodeData.setAcquiringBank(mIsRestrict ? getAcquiringBank() : acquiringBank);
        khqrDecodeData.setMerchantCategoryCode(mIsRestrict ? getMerchantCategoryCode() : merchantCategoryCode);
        khqrDecodeData.setTransactionCurrency(mIsRestrict ? getTransactionCurrency() : transactionCurrency);
        // This runs after getTransactionCurrency, which rejects a blank or unsupported currency.
        // That leaves currency set from tag 53 by the time the amount is checked.
        khqrDecodeData.setTransactionAmount(mIsRestrict ? getTransactionAmount(currency) : transactionAmount);
        khqrDecodeData.setCountryCode(mIsRestrict ? getCountryCode() : countryCode);
        khqrDecodeData.setMerchantName(mIsRestrict ? getMerchantName() : merchantName);
        khqrDecodeData.setMerchantCity(mIsRestrict ? getMerchantCity() : merchantCity);
        khqrDecodeData.setBillNumber(mIsRestrict ? getBillNumber() : billNumber);
        khqrDecodeData.setMobileNumber(mIsRestrict ? getMobileNumber() : mobileNumber);
        khqrDecodeData.setStoreLabel(mIsRestrict ? getStoreLabel() : storeLabel);
        khqrDecodeData.setTerminalLabel(mIsRestrict ? getTerminalLabel() : terminalLabel);
        khqrDecodeData.setTimestamp(mIsRestrict ? getTimestamp() : timestamp);
        return khqrDecodeData;
    }

    /**
     * timestamp property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#timestamp}
     */
    private String getTimestamp() {
        return timestamp;
    }

    /**
     * set timestamp property
     *
     * @param timestamp - target timestamp property
     */
    private void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * merchant type property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#merchantType}
     * @throws KHQRException - throw if tag 29 or 30 is blank
     */
    private String getMerchantType() throws KHQRException {
        if (StringUtils.isBlank(merchantType)) {
            KHQRException.throwCustomerException(5);
        }
        return merchantType;
    }

    /**
     * set merchant type property
     *
     * @param merchantType - target merchant type property data
     */
    private void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    /**
     * payload format indicator property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#payloadFormatIndicator}
     * @throws KHQRException - throw if khqr has empty payload format indicator, length
     */
    private String getPayloadFormatIndicator() throws KHQRException {
        if (StringUtils.isBlank(payloadFormatIndicator)) {
            KHQRException.throwCustomerException(23);
        } else if (KHQRValidation.isPayLoadFormatIndicatorLengthInvalid(payloadFormatIndicator)) {
            KHQRException.throwCustomerException(16);
        }
        return payloadFormatIndicator;
    }

    /**
     * set payload format indicator property
     *
     * @param payloadFormatIndicator - target payload format property data
     */
    private void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    /**
     * merchant category code property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#merchantCategoryCode}
     * @throws KHQRException - throw if tag 52 is blank, length
     */
    private String getMerchantCategoryCode() throws KHQRException {
        if (StringUtils.isBlank(merchantCategoryCode)) {
            KHQRException.throwCustomerException(25);
        } else if (KHQRValidation.isMerchantCategoryCodeLengthInvalid(merchantCategoryCode)) {
            KHQRException.throwCustomerException(18);
        }
        return merchantCategoryCode;
    }

    /**
     * set merchant category code property
     *
     * @param merchantCategoryCode - target category code property data
     */
    private void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    /**
     * country code property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#countryCode}
     * @throws KHQRException - throw if tag 58 is blank, length
     */
    private String getCountryCode() throws KHQRException {
        if (StringUtils.isBlank(countryCode)) {
            KHQRException.throwCustomerException(26);
        } else if (KHQRValidation.isCountryCodeLengthInvalid(countryCode)) {
            KHQRException.throwCustomerException(20);
        }
        return countryCode;
    }

    /**
     * set country code property
     *
     * @param countryCode - target country code property data
     */
    private void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * merchant name property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#merchantName}
     * @throws KHQRException - throw if tag 59 is blank, length
     */
    private String getMerchantName() throws KHQRException {
        if (StringUtils.isBlank(merchantName)) {
            KHQRException.throwCustomerException(2);
        } else if (KHQRValidation.isMerchantNameLengthInvalid(merchantName)) {
            KHQRException.throwCustomerException(7);
        }
        return merchantName;
    }

    /**
     * set merchant name property
     *
     * @param merchantName - target merchant name property data
     */
    private void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * merchant city property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#merchantCity}
     * @throws KHQRException - throw if tag 60 is blank, length
     */
    private String getMerchantCity() throws KHQRException {
        if (StringUtils.isBlank(merchantCity)) {
            KHQRException.throwCustomerException(27);
        } else if (KHQRValidation.isMerchantCityLengthInvalid(merchantCity)) {
            KHQRException.throwCustomerException(21);
        }
        return merchantCity;
    }

    /**
     * acquiring bank property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#acquiringBank}
     * @throws KHQRException - throw if tag 29/30-02 length is invalid
     */
    private String getAcquiringBank() throws KHQRException {
        // An absent acquiring bank is allowed and returned as null. Only a present value is
        // length-checked.
        if (acquiringBank != null && KHQRValidation.isAcquiringBankLengthInvalid(acquiringBank)) {
            KHQRException.throwCustomerException(33);
        } else {
            return acquiringBank;
        }
        return null;
    }

    /**
     * merchant id property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#merchantId}
     * @throws KHQRException - throw if tag 30-01 is blank, length
     */
    private String getMerchantId() throws KHQRException {
        // Returns null unless merchantType matches KHQRMerchantType.MERCHANT. When it does match,
        // a blank merchant id raises 30.
        if (merchantType != null && merchantType.equals(KHQRMerchantType.MERCHANT.getType())) {
            if (StringUtils.isBlank(merchantId)) {
                KHQRException.throwCustomerException(30);
            } else if (KHQRValidation.isMerchantIdLengthInvalid(merchantId)) {
                KHQRException.throwCustomerException(32);
            } else {
                return merchantId;
            }
            return null;
        }
        return null;
    }

    /**
     * account information property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#accountInformation}
     * @throws KHQRException - throw if tag 29-01 length is invalid
     */
    private String getAccountInformation() throws KHQRException {
        if (accountInformation != null && KHQRValidation.isAccountInformationLengthInvalid(accountInformation)) {
            KHQRException.throwCustomerException(36);
        } else {
            return accountInformation;
        }
        return null;
    }

    /**
     * set merchant city property
     *
     * @param merchantCity - target merchant city property data
     */
    private void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    /**
     * transaction currency property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#transactionCurrency}
     * @throws KHQRException - throw if tag 53 is blank, length, not USD or KHR
     */
    private String getTransactionCurrency() throws KHQRException {
        if (StringUtils.isBlank(transactionCurrency)) {
            KHQRException.throwCustomerException(9);
        } else if (KHQRValidation.isTransactionCurrencyLengthInvalid(transactionCurrency)) {
            KHQRException.throwCustomerException(19);
        }
        // This runs even after the blank and length checks, so any value other than the USD or KHR
        // code is reported as 28.
        if (!(KHQRCurrency.USD.getValue().equals(transactionCurrency) || KHQRCurrency.KHR.getValue().equals(transactionCurrency))) {
            KHQRException.throwCustomerException(28);
        }
        return transactionCurrency;
    }

    /**
     * set transaction currency property
     *
     * @param transactionCurrency - target transaction currency property data
     */
    private void setTransactionCurrency(String transactionCurrency) {
        // The currency enum changes only for the KHR or USD code. Any other value leaves it as it
        // was, which is null on a fresh instance. The value is never null here, because
        // getSpecificTagValue returns "" at worst.
        if (transactionCurrency.equals(KHQRCurrency.KHR.getValue())) {
            currency = KHQRCurrency.KHR;
        } else if (transactionCurrency.equals(KHQRCurrency.USD.getValue())) {
            currency = KHQRCurrency.USD;
        }
        this.transactionCurrency = transactionCurrency;
    }

    /**
     * crc property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#crc}
     * @throws KHQRException - throw if tag 63 is blank, length, incorrect value
     */
    private String getCrc() throws KHQRException {
        if (StringUtils.isBlank(crc)) {
            KHQRException.throwCustomerException(24);
        } else if (KHQRValidation.isCrcLengthInvalid(crc)) {
            KHQRException.throwCustomerException(22);
        } else if (!KHQRValidation.isQrValidCrc(khqr)) {
            KHQRException.throwCustomerException(8);
        }
        return crc;
    }

    /**
     * set CRC property
     *
     * @param crc - target CRC property data
     */
    private void setCrc(String crc) {
        this.crc = crc;
    }

    /**
     * bill number property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#billNumber}
     * @throws KHQRException - throw if tag 62-01 length is invalid
     */
    private String getBillNumber() throws KHQRException {
        if (KHQRValidation.isBillNumberLengthInvalid(billNumber)) {
            KHQRException.throwCustomerException(10);
        }
        return billNumber;
    }

    /**
     * get mobile number property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#mobileNumber}
     * @throws KHQRException - throw if tag 62-02 length is invalid
     */
    private String getMobileNumber() throws KHQRException {
        if (KHQRValidation.isMobileNumberLengthInvalid(mobileNumber)) {
            KHQRException.throwCustomerException(34);
        }
        return mobileNumber;
    }

    /**
     * set bill number property
     *
     * @param billNumber - target bill number property data
     */
    private void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    /**
     * get store label property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#storeLabel}
     * @throws KHQRException - throw if tag 62-03 length is invalid
     */
    private String getStoreLabel() throws KHQRException {
        if (KHQRValidation.isStoreLabelLengthInvalid(storeLabel)) {
            KHQRException.throwCustomerException(11);
        }
        return storeLabel;
    }

    /**
     * assign store label property
     *
     * @param storeLabel - target store label property data
     */
    private void setStoreLabel(String storeLabel) {
        this.storeLabel = storeLabel;
    }

    /**
     * get terminal label
     *
     * @return instance of {@link MerchantPresentedDecodeMode#terminalLabel}
     * @throws KHQRException - throw if tag 62-07 length is invalid
     */
    private String getTerminalLabel() throws KHQRException {
        if (KHQRValidation.isTerminalLabelLengthInvalid(terminalLabel)) {
            KHQRException.throwCustomerException(12);
        }
        return terminalLabel;
    }

    /**
     * assign terminal label property
     *
     * @param terminalLabel - target terminal label property data
     */
    private void setTerminalLabel(String terminalLabel) {
        this.terminalLabel = terminalLabel;
    }

    /**
     * assign mobile number property
     *
     * @param mobileNumber - target property data
     */
    private void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * transaction amount property.
     * note: if tag 54 is not provide, return null
     *
     * @param currency - currency used to validate the amount
     * @return instance of {@link MerchantPresentedDecodeMode#transactionAmount}
     * @throws KHQRException - throw if tag 54 is not numeric or not a valid amount for the currency
     */
    private String getTransactionAmount(KHQRCurrency currency) throws KHQRException {
        // An absent tag 54 is allowed, and the amount is then returned as null.
        if (transactionAmount == null) {
            return null;
        }
        // The number check comes first, so Double.parseDouble is reached only for strings
        // NumberUtils.isCreatable accepts.
        if (!NumberUtils.isCreatable(transactionAmount) || KHQRValidation.isAmountInvalid(Double.parseDouble(transactionAmount),currency)) {
            KHQRException.throwCustomerException(4);
        }
        return transactionAmount;
    }

    /**
     * assign transaction amount property
     *
     * @param transactionAmount - target transaction data on tag54
     */
    private void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * get point of initiation method property
     *
     * @return instance of {@link MerchantPresentedDecodeMode#pointOfInitiationMethod}
     * @throws KHQRException - throw if tag 01 is length greater than 2
     */
    private String getPointOfInitiationMethod() throws KHQRException {
        // A blank or absent value is allowed. Only values longer than 2 characters raise 17.
        if (StringUtils.isNotBlank(pointOfInitiationMethod) && pointOfInitiationMethod.length() > 2) {
            KHQRException.throwCustomerException(17);
        }
        return pointOfInitiationMethod;
    }

    /**
     * assign point of initiation method property
     *
     * @param pointOfInitiationMethod - target data
     */
    private void setPointOfInitiationMethod(String pointOfInitiationMethod) {
        this.pointOfInitiationMethod = pointOfInitiationMethod;
    }

    /**
     * get bakong account information property
     *
     * @return value in tag 29/30-00
     * @throws KHQRException - throw if tag 29/30-00 is blank, length, invalid format
     */
    private String getBakongAccountId() throws KHQRException {
        // The checks run in order: blank gives 1, then length gives 6, then format gives 3.
        if (StringUtils.isBlank(bakongAccountId)) {
            KHQRException.throwCustomerException(1);
        } else if (KHQRValidation.isAccountIdLengthInvalid(bakongAccountId)) {
            KHQRException.throwCustomerException(6);
        } else if (KHQRValidation.isAccountIdInvalidFormat(bakongAccountId)) {
            KHQRException.throwCustomerException(3);
        }
        return bakongAccountId;
    }

    /**
     * assign bakong account id - account information data
     *
     * @param bakongAccountId - target data
     */
    private void setBakongAccountId(String bakongAccountId) {
        this.bakongAccountId = bakongAccountId;
    }

    /**
     * assign merchant id property
     *
     * @param merchantId - target data
     */
    private void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * assign acquiring bank property
     *
     * @param acquiringBank - target data
     */
    private void setAcquiringBank(String acquiringBank) {
        this.acquiringBank = acquiringBank;
    }

    /**
     * assign account information property
     *
     * @param accountInformation - target data
     */
    private void setAccountInformation(String accountInformation) {
        this.accountInformation = accountInformation;
    }

    /**
     * to check order of all tag-value, tag 63 excepted
     * such as: if all tags have order : 0<1<2<3<..etc.
     * @param oldTag - last tag
     * @param newTag - current tag
     */
    private void checkTagOrder(int oldTag, String newTag) throws KHQRException {
        // Tags that NumberUtils.isCreatable rejects are not order-checked and leave startTag
        // unchanged.
        if (NumberUtils.isCreatable(newTag)) {
            int newTagNumber = Integer.parseInt(newTag);
            // A tag must be strictly greater than the previous one, so an equal tag, meaning a
            // duplicate, fails too. Tag 63 is exempt wherever it appears.
            if (oldTag >= newTagNumber && newTagNumber != Integer.parseInt(KHQRMerchantPresentedCodes.CRC)) {
                KHQRException.throwCustomerException(35);
            }
            // Tag 63 also updates startTag, so any tag after 63 must be greater than 63.
            startTag = newTagNumber;
        }
    }

}
