package kh.org.nbc.bakong_khqr.model;

/**
 * Whose account a code pays: the tag of its merchant account information template.
 */
public enum KHQRMerchantType {
    /**
     * The tag encode writes the account template under: "29" here and "30" for MERCHANT, as the
     * tests decode.
     */
    INDIVIDUAL(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_INDIVIDUAL),
    MERCHANT(KHQRMerchantPresentedCodes.MERCHANT_ACCOUNT_INFORMATION_MERCHANT);

    private final String type;

    KHQRMerchantType(final String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
