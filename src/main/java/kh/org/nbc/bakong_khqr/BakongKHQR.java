package kh.org.nbc.bakong_khqr;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import kh.org.nbc.bakong_khqr.core.TagLengthString;
import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.model.AdditionalDataField;
import kh.org.nbc.bakong_khqr.model.IndividualInfo;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRData;
import kh.org.nbc.bakong_khqr.model.KHQRDeepLinkData;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantPresentedCodes;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantType;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.KHQRStatus;
import kh.org.nbc.bakong_khqr.model.KHQRValidation;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformation;
import kh.org.nbc.bakong_khqr.model.MerchantInfo;
import kh.org.nbc.bakong_khqr.model.PaymentInfo;
import kh.org.nbc.bakong_khqr.model.SourceInfo;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;
import kh.org.nbc.bakong_khqr.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generates KHQR codes for individuals and merchants, and asks a deep-link service for a short
 * link to a code. Wrong input gives a response whose status holds the KHQRException's code and
 * message, and no data.
 */
public class BakongKHQR {
    /**
     * Value of the payload format indicator field (tag 00), fixed for every code. Being two
     * characters, it always gets the length digits 02.
     */
    private static final String PAYLOAD_FORMAT_INDICATOR = "01";
    /**
     * Every code carries this merchant category code, whether it pays an individual or a merchant.
     */
    private static final String MERCHANT_CATEGORY_CODE = "5999";
    private static final String COUNTRY_CODE = "KH";

    /**
     * generate KHQR for an individual account (tag 29)
     *
     * @param individualInfo - account and payment details
     * @return response holding {@link KHQRData} on success
     */
    public static KHQRResponse<KHQRData> generateIndividual(final IndividualInfo individualInfo) {
        final KHQRResponse<KHQRData> response = new KHQRResponse<>();
        try {
            // A failing KHQRValidation call throws before any data is set, so a refused input
            // leaves the response data null. A null individualInfo is not turned into a status:
            // the NullPointerException leaves the method.
            final MerchantAccountInformation account = new MerchantAccountInformation(KHQRValidation.getBakongAccountId(individualInfo.getBakongAccountID()));
            final String accountInformation = KHQRValidation.getAccountInformation(individualInfo.getAccountInformation());
            // Account information is optional for an individual. A blank value leaves that
            // sub-field out of the tag 29 template.
            if (StringUtils.isNotBlank(accountInformation)) {
                account.setAccountInformation(accountInformation);
            }
            // The acquiring bank is optional here too, unlike in generateMerchant.
            final String acquiringBank = KHQRValidation.getAcquiringBankForIndividual(individualInfo.getAcquiringBank());
            if (StringUtils.isNotBlank(acquiringBank)) {
                account.setAcquiringBank(acquiringBank);
            }
            // Data is set only after encode returns. On a KHQRException only the status below is
            // filled.
            response.setData(new KHQRData(encode(KHQRMerchantType.INDIVIDUAL, account, individualInfo)));
            response.setKHQRStatus(new KHQRStatus());
        } catch (KHQRException e) {
            // The status takes the exception's code and message, including any detail.
            response.setKHQRStatus(new KHQRStatus(e));
        }
        return response;
    }

    /**
     * generate KHQR for a merchant account (tag 30)
     *
     * @param merchantInfo - account, merchant id and payment details
     * @return response holding {@link KHQRData} on success
     */
    public static KHQRResponse<KHQRData> generateMerchant(final MerchantInfo merchantInfo) {
        final KHQRResponse<KHQRData> response = new KHQRResponse<>();
        try {
            final MerchantAccountInformation account = new MerchantAccountInformation(KHQRValidation.getBakongAccountId(merchantInfo.getBakongAccountID()));
            // Merchant ID and acquiring bank are required for tag 30. The test shows a null
            // merchant ID refused with code 30.
            account.setMerchantId(KHQRValidation.getMerchantId(merchantInfo.getMerchantId()));
            account.setAcquiringBank(KHQRValidation.getAcquiringBankForMerchant(merchantInfo.getAcquiringBank()));
            // The account template is complete before encode, which writes it as one nested field.
            response.setData(new KHQRData(encode(KHQRMerchantType.MERCHANT, account, merchantInfo)));
            response.setKHQRStatus(new KHQRStatus());
        } catch (KHQRException e) {
            response.setKHQRStatus(new KHQRStatus(e));
        }
        return response;
    }

    /**
     * write the code's fields in ascending tag order, then the CRC (tag 63)
     *
     * @throws KHQRException - throw if a field fails its KHQRValidation rule, or the currency is null
     */
    private static String encode(final KHQRMerchantType merchantType, final MerchantAccountInformation account,
            final PaymentInfo paymentInfo) throws KHQRException {
        // Checks run in this order, so when several fields are wrong the first failing one decides
        // the error code. The tests decode a null city as "Phnom Penh".
        final String name = KHQRValidation.getMerchantName(paymentInfo.getMerchantName());
        final String city = KHQRValidation.getMerchantCity(paymentInfo.getMerchantCity());
        final KHQRCurrency currency = paymentInfo.getCurrency();
        final Double amount = paymentInfo.getAmount();
        // Currency is checked before getAmount, which needs it. In the test, 100.5 in KHR is
        // refused with code 4.
        if (currency == null) {
            KHQRException.throwCustomerException(9);
        }
        // This is null when there is no amount to write. The test shows a zero amount giving no
        // tag 54.
        final String transactionAmount = KHQRValidation.getAmount(amount, currency);
        // Optional sub-fields come back null when blank and are then left out.
        final AdditionalDataField additionalDataField = new AdditionalDataField();
        final String bill = KHQRValidation.getBillNumber(paymentInfo.getBillNumber());
        if (bill != null) {
            additionalDataField.setBillNumber(bill);
        }
        final String mobile = KHQRValidation.getMobileNumber(paymentInfo.getMobileNumber());
        if (mobile != null) {
            additionalDataField.setMobileNumber(mobile);
        }
        final String store = KHQRValidation.getStoreLabel(paymentInfo.getStoreLabel());
        if (store != null) {
            additionalDataField.setStoreLabel(store);
        }
        final String terminal = KHQRValidation.getTerminalLabel(paymentInfo.getTerminalLabel());
        if (terminal != null) {
            additionalDataField.setTerminalLabel(terminal);
        }

        // Fields must be appended in ascending tag order. Strict decoding checks this order ("Tags
        // are not in order"), and it fails if they are moved.
        final StringBuilder qr = new StringBuilder();
        qr.append(new TagLengthString(KHQRMerchantPresentedCodes.PAYLOAD_FORMAT_INDICATOR, PAYLOAD_FORMAT_INDICATOR));
        // The initiation method follows the amount. The test shows a zero amount giving "11"
        // (static) and 100 giving "12".
        qr.append(new TagLengthString(KHQRMerchantPresentedCodes.POINT_OF_INITIATION_METHOD, KHQRValidation.getQrType(amount)));
        // The tag is the template tag of the merchant type, and the value is the whole template as
        // nested tag-length-value fields.
        qr.append(new TagLengthString(merchantType.getType(), account.toString()));
        qr.append(new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_CATEGORY_CODE, MERCHANT_CATEGORY_CODE));
        qr.append(new TagLengthString(KHQRMerchantPresentedCodes.TRANSACTION_CURRENCY, currency.getValue()));
        if (transactionAmount != null) {
            qr.append(new TagLengthString(KHQRMerchantPresentedCodes.TRANSACTION_AMOUNT, transactionAmount));
        }
        qr.append(new TagLengthString(KHQRMerchantPresentedCodes.COUNTRY_CODE, COUNTRY_CODE));
        qr.append(new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_NAME, name));
        qr.append(new TagLengthString(KHQRMerchantPresentedCodes.MERCHANT_CITY, city));
        final String additionalData = additionalDataField.toString();
        // Tag 62 is left out when no sub-field is set, rather than written as an empty template.
        if (!additionalData.isEmpty()) {
            qr.append(new TagLengthString(KHQRMerchantPresentedCodes.ADDITIONAL_DATA_FIELD_TEMPLATE, additionalData));
        }
        // The epoch milliseconds, 13 digits, go inside the RFU field as a nested field. Two calls
        // with the same input therefore give different codes and CRCs.
        final TagLengthString timestamp = new TagLengthString(KHQRMerchantPresentedCodes.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        qr.append(new TagLengthString(KHQRMerchantPresentedCodes.RFU_FOR_KHQR, timestamp.toString()));
        // The CRC must be last: it covers every character before it. getCRC adds the CRC tag and
        // length "6304" itself.
        qr.append(new TagLengthString(KHQRMerchantPresentedCodes.CRC, BakongKHQRUtils.getCRC(qr.toString())));
        return qr.toString();
    }

    /**
     * get a short link that opens a payment app on the code, from the deep-link service at url
     *
     * @param url        - the service's http or https address
     * @param qr         - KHQR code to link to
     * @param sourceInfo - the asking app; null, or all three fields given
     * @return response holding {@link KHQRDeepLinkData} on success
     */
    public static KHQRResponse<KHQRDeepLinkData> generateDeepLink(final String url, final String qr, final SourceInfo sourceInfo) {
        final KHQRResponse<KHQRDeepLinkData> response = new KHQRResponse<>();
        try {
            // This is an else-if, so source info is checked only once the URL passes. The URL
            // check also protects URI.create in postForShortLink.
            if (KHQRValidation.isUrlInvalid(url)) {
                KHQRException.throwCustomerException(13);
            } else if (KHQRValidation.isSourceInfoInvalid(sourceInfo)) {
                KHQRException.throwCustomerException(14);
            }
            // A null qr is not checked here. The service's refusal comes back as code 29, as the
            // test shows.
            final JSONObject body = new JSONObject().put("qr", qr);
            // A null sourceInfo is allowed and simply leaves the key out of the body.
            if (sourceInfo != null) {
                body.put("sourceInfo", new JSONObject()
                        .put("appName", sourceInfo.getAppName())
                        .put("appIconUrl", sourceInfo.getAppIconUrl())
                        .put("appDeepLinkCallback", sourceInfo.getAppDeepLinkCallback()));
            }
            // postForShortLink either returns the link or throws, so the data is never set from a
            // failed call.
            response.setData(new KHQRDeepLinkData(postForShortLink(url, body)));
            response.setKHQRStatus(new KHQRStatus());
        } catch (KHQRException e) {
            response.setKHQRStatus(new KHQRStatus(e));
        }
        return response;
    }

    /**
     * post the request and read "shortLink" from the service's answer
     *
     * @throws KHQRException - 15 if the service can't be reached, 29 with its answer if it refuses
     */
    private static String postForShortLink(final String url, final JSONObject body) throws KHQRException {
        // A new client is built on every call. It uses HTTP/1.1 only, with a 10 s connect limit;
        // the request below allows 30 s in all.
        final HttpClient client = HttpClient.newBuilder()
                .version(HttpClient.Version.HTTP_1_1)
                .connectTimeout(Duration.ofSeconds(10))
                .build();
        // URI.create throws an unchecked IllegalArgumentException, which is not turned into a
        // status. Only a URL that passed isUrlInvalid reaches here.
        final HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(30))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                .build();
        try {
            final HttpResponse<String> answer = client.send(request, HttpResponse.BodyHandlers.ofString());
            // Only status 200 counts as success. Any other code, 2xx included, is a refusal.
            if (answer.statusCode() == 200) {
                // A 200 answer that is not JSON or lacks "shortLink" throws a JSONException,
                // reported below as code 29.
                return new JSONObject(answer.body()).getString("shortLink");
            }
            // The service's answer body becomes the detail after the message.
            KHQRException.throwCustomerException(29, answer.body());
        } catch (IOException | InterruptedException e) {
            // Connection failures and timeouts (HttpTimeoutException is an IOException) give code
            // 15. The test hits a port nothing listens on.
            KHQRException.throwCustomerException(15, e.getMessage());
        } catch (JSONException e) {
            KHQRException.throwCustomerException(29, e.getMessage());
        }
        // This line is never reached, because throwCustomerException always throws. The compiler
        // cannot see that.
        return null;
    }
}
