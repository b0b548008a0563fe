/*
 * Carries an individual's payment request for a code under tag 29. The shared payment details go
 * to PaymentInfo, and accountInformation is kept here. generateIndividual validates both
 * accountInformation and the acquiring bank, and adds each to the account template only when it is
 * not blank, so either may be null.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * An individual's account, the payee of a code under tag 29.
 */
public class IndividualInfo extends PaymentInfo {
    /**
     * Optional; tag 29 child 01.
     */
    private final String accountInformation;

    /**
     * The argument order differs from PaymentInfo's: accountInformation comes second, after the
     * account ID, and is not passed to super.
     */
    public IndividualInfo(final String bakongAccountID, final String accountInformation, final String acquiringBank,
            final String merchantName, final String merchantCity, final KHQRCurrency currency, final Double amount,
            final String billNumber, final String mobileNumber, final String storeLabel, final String terminalLabel) {
        super(bakongAccountID, acquiringBank, merchantName, merchantCity, currency, amount, billNumber, mobileNumber,
                storeLabel, terminalLabel);
        this.accountInformation = accountInformation;
    }

    public String getAccountInformation() {
        return accountInformation;
    }
}
