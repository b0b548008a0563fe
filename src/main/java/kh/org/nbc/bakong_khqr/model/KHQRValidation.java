/*
 * Static checks and normalizers for KHQR input fields. The is... predicates each test one rule
 * (blank, over a character limit, format, amount precision or CRC) and return true when that rule
 * is broken or the condition they name holds. The get... methods that take a field value run those
 * predicates in a fixed order and pass a numeric code to KHQRException.throwCustomerException on
 * the first failure. Otherwise they return the value to encode, or null or a default for an absent
 * optional field. The only state is the constant limits, so calls need no particular order.
 */
package kh.org.nbc.bakong_khqr.model;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

import org.apache.commons.validator.routines.UrlValidator;

public class KHQRValidation {
    /**
     * Limits are compared with String.length, so they count UTF-16 units: a character outside the
     * Basic Multilingual Plane uses two.
     */
    private static int MERCHANT_NAME_LENGTH = 25;
    private static int AMOUNT_LENGTH = 13;
    private static int STORE_LABEL_LENGTH = 25;
    private static int TERMINAL_LABEL_LENGTH = 25;
    private static int MOBILE_NUMBER_LENGTH = 12;
    private static int BILL_NUMBER_LENGTH = 25;
    private static int ACCOUNT_ID_LENGTH = 32;
    private static int PAYLOAD_FORMAT_LENGTH = 2;
    private static int CATEGORY_CODE_LENGTH = 4;
    private static int TRANSACTION_CURRENCY_LENGTH = 3;
    private static int CRC_LENGTH = 4;
    private static int MERCHANT_CITY_LENGTH = 15;
    private static int MERCHANT_ID_LENGTH = 32;
    private static int ACCOUNT_INFORMATION_LENGTH = 32;
    private static int ACQUIRING_BANK_LENGTH = 32;
    private static int COUNTRY_CODE_LENGTH = 2;
    private static String FORMAT_ACCOUNT_ID = "^[^@]+[@][^@]+$";

    public static boolean isMerchantNameEmpty(String merchantName) {
        return StringUtils.isBlank(merchantName);
    }

    /**
     * The argument must be non-null; getMerchantName checks for blank first, so this check never
     * receives null from there.
     */
    public static boolean isMerchantNameLengthInvalid(String merchantName) {
        return merchantName.length() > MERCHANT_NAME_LENGTH;
    }

    public static boolean isMerchantIdEmpty(String merchantId) {
        return StringUtils.isBlank(merchantId);
    }

    public static boolean isMerchantIdLengthInvalid(String merchantId) {
        return merchantId.length() > MERCHANT_ID_LENGTH;
    }

    public static boolean isAccountInformationLengthInvalid(String accountInformation) {
        return accountInformation.length() > ACCOUNT_INFORMATION_LENGTH;
    }

    public static boolean isAcquiringBankEmpty(String acquiringBank) {
        return StringUtils.isBlank(acquiringBank);
    }

    public static boolean isAcquiringBankLengthInvalid(String acquiringBank) {
        return acquiringBank.length() > ACQUIRING_BANK_LENGTH;
    }

    public static boolean isMerchantTypeIsEmpty(KHQRMerchantType merchantType) {
        return merchantType == null;
    }

    public static boolean isAmountInvalid(Double amount, KHQRCurrency currency) {
        if (amount != null) {
            // BigDecimal.valueOf goes through Double.toString, so 1.1 stays "1.1" rather than its
            // long binary expansion; stripTrailingZeros plus toPlainString turns 100.0 into "100"
            // and 1.10 into "1.1".
            final BigDecimal bd = BigDecimal.valueOf(amount);
            final String valueAmount = bd.stripTrailingZeros().toPlainString();
            final int index = valueAmount.indexOf(".");
            // Digits after the point: "1.25" has its point at index 1 and length 4, giving 4 - 1 -
            // 1 = 2; with no point the count is 0.
            final int decimalCount = index < 0 ? 0 : valueAmount.length() - index - 1;
            // The 13-character limit includes the decimal point, so "1234567890.12" (13
            // characters) passes and a 14-character value fails.
            if (amount < 0 || valueAmount.length() > AMOUNT_LENGTH) {
                return true;
            }
            // USD allows up to two decimals: 1.25 is accepted and 1.255 is rejected.
            if (currency == KHQRCurrency.USD) {
                return decimalCount >= 3;
            }
            // Any other currency must be whole: KHR 100.0 passes as "100", and 100.5 fails.
            return decimalCount != 0;
        }
        // A null amount is not an error, because the amount field is optional.
        return false;
    }

    /**
     * Null-safe, unlike the other length checks, because the label is optional.
     */
    public static boolean isStoreLabelLengthInvalid(String storeLabel) {
        return storeLabel != null && storeLabel.length() > STORE_LABEL_LENGTH;
    }

    public static boolean isStoreLabelIsNotEmpty(String storeLabel) {
        return StringUtils.isNoneBlank(storeLabel);
    }

    public static boolean isTerminalLabelLengthInvalid(String terminalLabel) {
        return terminalLabel != null && terminalLabel.length() > TERMINAL_LABEL_LENGTH;
    }

    public static boolean isTerminalLabelIsNotEmpty(String terminalLabel) {
        return StringUtils.isNoneBlank(terminalLabel);
    }

    public static boolean isBillNumberLengthInvalid(String billNumber) {
        return billNumber != null && billNumber.length() > BILL_NUMBER_LENGTH;
    }

    public static boolean isBillNumberIsNotEmpty(String billNumber) {
        return StringUtils.isNoneBlank(billNumber);
    }

    public static boolean isMobileNumberIsNotEmpty(String mobileNumber) {
        return StringUtils.isNoneBlank(mobileNumber);
    }

    public static boolean isMobileNumberLengthInvalid(String mobileNumber) {
        return mobileNumber != null && mobileNumber.length() > MOBILE_NUMBER_LENGTH;
    }

    public static boolean isAccountIdIsEmpty(String accountId) {
        return StringUtils.isBlank(accountId);
    }

    public static boolean isAccountIdLengthInvalid(String accountId) {
        return accountId.length() > ACCOUNT_ID_LENGTH;
    }

    /**
     * accountId must be non-null; getBakongAccountId runs the blank and length checks first.
     */
    public static boolean isAccountIdInvalidFormat(String accountId) {
        return !Pattern.matches(FORMAT_ACCOUNT_ID, accountId);
    }

    public static boolean isPayLoadFormatIndicatorLengthInvalid(String payload) {
        return payload.length() > PAYLOAD_FORMAT_LENGTH;
    }

    public static boolean isMerchantCategoryCodeLengthInvalid(String categoryCode) {
        return categoryCode.length() > CATEGORY_CODE_LENGTH;
    }

    public static boolean isTransactionCurrencyLengthInvalid(String transactionCurrency) {
        return transactionCurrency.length() > TRANSACTION_CURRENCY_LENGTH;
    }

    public static boolean isCrcLengthInvalid(String crc) {
        return crc.length() > CRC_LENGTH;
    }

    /**
     * Compares the last four characters with BakongKHQRUtils.getCRC of everything before the final
     * eight, which drops the tag, length and value of the CRC field. The comparison is
     * case-sensitive, and a string shorter than eight characters throws
     * StringIndexOutOfBoundsException.
     */
    public static boolean isQrValidCrc(String qr) {
        final String expectCrc = qr.substring(qr.length() - 4);
        final String qrWithoutCrc = qr.substring(0, qr.length() - 8);
        String crc = BakongKHQRUtils.getCRC(qrWithoutCrc);
        return expectCrc.equals(crc);
    }

    /**
     * The final eight characters must be "6304" followed by four uppercase hex digits; lowercase
     * digits do not match.
     */
    public static boolean isContainCrcTagValue(String qr) {
        final String crc = qr.substring(qr.length() - 8);
        return Pattern.matches("6304[A-F0-9]{4}$", crc);
    }

    public static boolean isMerchantCityLengthInvalid(String merchantCity) {
        return merchantCity.length() > MERCHANT_CITY_LENGTH;
    }

    public static boolean isCountryCodeLengthInvalid(String countryCode) {
        return countryCode.length() > COUNTRY_CODE_LENGTH;
    }

    /**
     * Only the http and https schemes are allowed, so a URL such as one starting with ftp is
     * reported invalid.
     */
    public static boolean isUrlInvalid(String url) {
        String[] schemes = {"http", "https"};
        final UrlValidator urlValidator = new UrlValidator(schemes);
        return !urlValidator.isValid(url);
    }

    /**
     * Unlike isBlank, this treats a string of only spaces as non-empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Source info is optional, so null counts as valid; when it is given, all three fields must be
     * non-empty by isEmpty.
     */
    public static boolean isSourceInfoInvalid(SourceInfo sourceInfo) {
        if (sourceInfo == null) {
            return false;
        }
        final String appName = sourceInfo.getAppName();
        final String appDeepLinkCallback = sourceInfo.getAppDeepLinkCallback();
        final String appIconUrl = sourceInfo.getAppIconUrl();
        return isEmpty(appName) || isEmpty(appDeepLinkCallback) || isEmpty(appIconUrl);
    }

    /**
     * Blank gives code 2 and over 25 characters gives code 7; blank is checked first, so the
     * length test never sees null.
     */
    public static String getMerchantName(final String merchantName) throws KHQRException {
        if (KHQRValidation.isMerchantNameEmpty(merchantName)) {
            KHQRException.throwCustomerException(2);
        } else if (KHQRValidation.isMerchantNameLengthInvalid(merchantName)) {
            KHQRException.throwCustomerException(7);
        }
        return merchantName;
    }

    /**
     * An amount rule failure gives code 4. A null or zero amount returns null, meaning no amount
     * is encoded; any other amount returns its plain string, for example 100.0 becomes "100" and
     * 1.10 becomes "1.1".
     */
    public static String getAmount(final Double amount, final KHQRCurrency currency) throws KHQRException {
        if (KHQRValidation.isAmountInvalid(amount, currency)) {
            KHQRException.throwCustomerException(4);
        } else if (amount == null || amount == 0D) {
            return null;
        }
        final BigDecimal bd = BigDecimal.valueOf(amount);
        return bd.stripTrailingZeros().toPlainString();
    }


    /**
     * A blank city falls back to "Phnom Penh"; over 15 characters gives code 21.
     */
    public static String getMerchantCity(final String merchantCity) throws KHQRException {
        if (StringUtils.isBlank(merchantCity)) {
            return "Phnom Penh";
        } else if (KHQRValidation.isMerchantCityLengthInvalid(merchantCity)) {
            KHQRException.throwCustomerException(21);
        }
        return merchantCity;
    }

    /**
     * Uses the same null-or-zero test as getAmount, so the static type matches exactly the case
     * where no amount string is produced.
     */
    public static String getQrType(Double amount) {
        if (amount == null || amount == 0D) {
            return KHQRType.STATIC.getType();
        }
        return KHQRType.DYNAMIC.getType();
    }

    /**
     * Checks run in this order: blank gives 1, over 32 characters gives 6, and a wrong '@' format
     * gives 3.
     */
    public static String getBakongAccountId(String bakongAccountID) throws KHQRException {
        if (KHQRValidation.isAccountIdIsEmpty(bakongAccountID)) {
            KHQRException.throwCustomerException(1);
        } else if (KHQRValidation.isAccountIdLengthInvalid(bakongAccountID)) {
            KHQRException.throwCustomerException(6);
        } else if (KHQRValidation.isAccountIdInvalidFormat(bakongAccountID)) {
            KHQRException.throwCustomerException(3);
        }
        return bakongAccountID;
    }

    /**
     * Optional: a value for which isTerminalLabelIsNotEmpty is false returns null so the field is
     * left out; over 25 characters gives code 12. getStoreLabel, getBillNumber and getMobileNumber
     * follow the same pattern with codes 11, 10 and 34.
     */
    public static String getTerminalLabel(final String terminalLabel) throws KHQRException {
        if (KHQRValidation.isTerminalLabelIsNotEmpty(terminalLabel)) {
            if (KHQRValidation.isTerminalLabelLengthInvalid(terminalLabel)) {
                KHQRException.throwCustomerException(12);
            } else {
                return terminalLabel;
            }
        }
        return null;
    }

    public static String getStoreLabel(final String storeLabel) throws KHQRException {
        if (KHQRValidation.isStoreLabelIsNotEmpty(storeLabel)) {
            if (KHQRValidation.isStoreLabelLengthInvalid(storeLabel)) {
                KHQRException.throwCustomerException(11);
            } else {
                return storeLabel;
            }
        }
        return null;
    }

    public static String getBillNumber(final String billNumber) throws KHQRException {
        if (KHQRValidation.isBillNumberIsNotEmpty(billNumber)) {
            if (KHQRValidation.isBillNumberLengthInvalid(billNumber)) {
                KHQRException.throwCustomerException(10);
            } else {
                return billNumber;
            }
        }
        return null;
    }

    public static String getMobileNumber(final String mobileNumber) throws KHQRException {
        if (KHQRValidation.isMobileNumberIsNotEmpty(mobileNumber)) {
            if (KHQRValidation.isMobileNumberLengthInvalid(mobileNumber)) {
                KHQRException.throwCustomerException(34);
            } else {
                return mobileNumber;
            }
        }
        return null;
    }

    /**
     * Required: blank gives code 30 and over 32 characters gives code 32.
     */
    public static String getMerchantId(final String merchantId) throws KHQRException {
        if (KHQRValidation.isMerchantIdEmpty(merchantId)) {
            KHQRException.throwCustomerException(30);
        } else if (KHQRValidation.isMerchantIdLengthInvalid(merchantId)) {
            KHQRException.throwCustomerException(32);
        }
        return merchantId;
    }


    /**
     * Null passes through unchanged, and a blank value is returned as is because only the length
     * is checked; over 32 characters gives code 36.
     */
    public static String getAccountInformation(final String accountInformation) throws KHQRException {
        if (accountInformation != null) {
            if (KHQRValidation.isAccountInformationLengthInvalid(accountInformation)) {
                KHQRException.throwCustomerException(36);
            } else {
                return accountInformation;
            }
        }
        return accountInformation;
    }

    /**
     * Required. Blank gives 31 and more than 32 characters gives 33.
     */
    public static String getAcquiringBankForMerchant(final String acquiringBank) throws KHQRException {
        if (KHQRValidation.isAcquiringBankEmpty(acquiringBank)) {
            KHQRException.throwCustomerException(31);
        } else if (KHQRValidation.isAcquiringBankLengthInvalid(acquiringBank)) {
            KHQRException.throwCustomerException(33);
        }
        return acquiringBank;
    }

    /**
     * For individuals the bank is optional, unlike getAcquiringBankForMerchant: null and blank
     * values are returned unchanged, and only more than 32 characters gives code 33.
     */
    public static String getAcquiringBankForIndividual(final String acquiringBank) throws KHQRException {
        if (acquiringBank != null) {
            if (KHQRValidation.isAcquiringBankLengthInvalid(acquiringBank)) {
                KHQRException.throwCustomerException(33);
            }
            return acquiringBank;
        }
        return acquiringBank;
    }
}
