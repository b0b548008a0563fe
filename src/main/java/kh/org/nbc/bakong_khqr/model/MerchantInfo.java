/*
 * Carries a merchant's payment request for a code under tag 30. The shared payment details go to
 * PaymentInfo, and merchantId is kept here. generateMerchant validates it before encoding, so a
 * null id is refused with code 30 ahead of any name or currency check.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * A merchant's account, the payee of a code under tag 30.
 */
public class MerchantInfo extends PaymentInfo {
    /**
     * Required; tag 30 child 01.
     */
    private final String merchantId;

    /**
     * merchantId comes second, after the account ID, and is the only argument not passed to super.
     */
    public MerchantInfo(final String bakongAccountID, final String merchantId, final String acquiringBank,
            final String merchantName, final String merchantCity, final KHQRCurrency currency, final Double amount,
            final String billNumber, final String mobileNumber, final String storeLabel, final String terminalLabel) {
        super(bakongAccountID, acquiringBank, merchantName, merchantCity, currency, amount, billNumber, mobileNumber,
                storeLabel, terminalLabel);
        this.merchantId = merchantId;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
