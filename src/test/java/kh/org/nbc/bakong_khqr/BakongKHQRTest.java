/*
 * Tests the generator end to end. Each generated code is decoded strictly and its fields are
 * compared with the input, and each invalid input must give its status code with null data. The
 * deep-link call is checked against a small HTTP service launched as a child JVM from
 * stubs/DeepLinkService.java. The last test runs the package's example program and reads what it
 * prints.
 */
package kh.org.nbc.bakong_khqr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.model.IndividualInfo;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRData;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.KHQRDeepLinkData;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.MerchantAccountInformation;
import kh.org.nbc.bakong_khqr.model.MerchantInfo;
import kh.org.nbc.bakong_khqr.model.SourceInfo;
import kh.org.nbc.bakong_khqr.presenter.MerchantPresentedDecodeMode;

import org.junit.jupiter.api.Test;

class BakongKHQRTest {
    /**
     * Every optional field is filled, so the individual code carries the account information and
     * acquiring bank sub-fields and all four additional-data entries, and the nonzero amount makes
     * it dynamic.
     */
    private static final IndividualInfo INDIVIDUAL = new IndividualInfo("jonhsmith@nbcq", "012345678", "Dev Bank",
            "ចន ស្មីន", "Siam Reap", KHQRCurrency.KHR, 100d, "INV-2021-07-65822", "85512345678", "BKK-1", "012345");

    /**
     * The city and all four additional-data fields are null, so merchant codes leave the
     * additional data template out, and decoding expects a default city.
     */
    private static MerchantInfo merchant(final String merchantId, final String name, final KHQRCurrency currency, final Double amount) {
        return new MerchantInfo("jonhsmith@devb", merchantId, "Dev Bank", name, null, currency, amount, null, null, null, null);
    }

    /**
     * The response's toString is the failure message, so a mismatch shows the whole actual status.
     */
    private static void assertRefused(final int code, final KHQRResponse<?> response) {
        assertEquals(code, response.getKHQRStatus().getCode(), response.toString());
        assertNull(response.getData());
    }

    @Test
    void individualCodeDecodesStrictlyToItsFields() throws KHQRException {
        final KHQRResponse<KHQRData> response = BakongKHQR.generateIndividual(INDIVIDUAL);
        assertEquals(0, response.getKHQRStatus().getCode());
        // The true argument asks for strict decoding; a code that fails it throws KHQRException,
        // which fails the test through the throws clause.
        final KHQRDecodeData data = new MerchantPresentedDecodeMode().decode(response.getData().getQr(), true);
        assertEquals("29", data.getMerchantType());
        assertEquals("12", data.getPointOfInitiationMethod());
        assertEquals("jonhsmith@nbcq", data.getBakongAccountID());
        assertEquals("012345678", data.getAccountInformation());
        assertEquals("Dev Bank", data.getAcquiringBank());
        assertEquals("ចន ស្មីន", data.getMerchantName());
        assertEquals("Siam Reap", data.getMerchantCity());
        assertEquals("116", data.getTransactionCurrency());
        assertEquals("100", data.getTransactionAmount());
        assertEquals("INV-2021-07-65822", data.getBillNumber());
        assertEquals("85512345678", data.getMobileNumber());
        assertEquals("BKK-1", data.getStoreLabel());
        assertEquals("012345", data.getTerminalLabel());
        // System.currentTimeMillis() in decimal has 13 digits for current dates.
        assertEquals(13, data.getTimestamp().length());
    }

    @Test
    void accountTemplateKeepsTheSubFieldGivenWithTheIdentifier() {
        // "shop@devb" has 9 characters, giving "0009shop@devb" under tag 00; the given sub-field
        // "03" with the 5-character "extra" follows as "0305extra".
        assertEquals("0009shop@devb0305extra", new MerchantAccountInformation("shop@devb", "03", "extra").toString());
    }

    @Test
    void merchantCodeDecodesStrictlyToItsFields() throws KHQRException {
        final KHQRResponse<KHQRData> response = BakongKHQR.generateMerchant(merchant("123456", "ចន ស្មីន", KHQRCurrency.USD, 1.1));
        assertEquals(0, response.getKHQRStatus().getCode());
        final KHQRDecodeData data = new MerchantPresentedDecodeMode().decode(response.getData().getQr(), true);
        assertEquals("30", data.getMerchantType());
        assertEquals("123456", data.getMerchantId());
        assertEquals("Dev Bank", data.getAcquiringBank());
        assertEquals("840", data.getTransactionCurrency());
        assertEquals("1.1", data.getTransactionAmount());
        // The null city from the merchant helper is expected to decode as this default.
        assertEquals("Phnom Penh", data.getMerchantCity());
        assertNull(data.getBillNumber());
        // A zero amount makes a static code without tag 54.
        final String staticQr = BakongKHQR.generateMerchant(merchant("123456", "Shop", KHQRCurrency.USD, 0d)).getData().getQr();
        final KHQRDecodeData staticData = new MerchantPresentedDecodeMode().decode(staticQr, true);
        assertEquals("11", staticData.getPointOfInitiationMethod());
        assertNull(staticData.getTransactionAmount());
    }

    @Test
    void generatingRefusesInvalidFields() {
        // A name of only a space counts as blank and gets code 2, the same as null.
        assertRefused(2, BakongKHQR.generateMerchant(merchant("123456", " ", KHQRCurrency.USD, 1d)));
        // A 26-letter name exceeds the name length limit, so the code is 7, not 2.
        assertRefused(7, BakongKHQR.generateMerchant(merchant("123456", "abcdefghijklmnopqrstuvwxyz", KHQRCurrency.USD, 1d)));
        // A riel amount with a fraction is refused as an invalid amount.
        assertRefused(4, BakongKHQR.generateMerchant(merchant("123456", "Shop", KHQRCurrency.KHR, 100.5)));
        // The currency is checked in encode after the name and city, so valid ones reach this null
        // check.
        assertRefused(9, BakongKHQR.generateMerchant(merchant("123456", "Shop", null, 1d)));
        assertRefused(30, BakongKHQR.generateMerchant(merchant(null, "Shop", KHQRCurrency.USD, 1d)));
        // An account ID without an '@' is refused as invalid (3), not as too long or empty.
        assertRefused(3, BakongKHQR.generateIndividual(new IndividualInfo("no-at-sign", null, null, "Name", null,
                KHQRCurrency.KHR, null, null, null, null, null)));
        final KHQRResponse<KHQRData> response = BakongKHQR.generateIndividual(new IndividualInfo("a@b", null, null, "",
                null, KHQRCurrency.KHR, null, null, null, null, null));
        // Validation errors append no detail, so the message equals the table entry alone.
        assertEquals("Merchant name cannot be null or empty", response.getKHQRStatus().getMessage());
    }

    @Test
    void deepLinkComesFromTheStandIn() throws Exception {
        final int port = freePort();
        final Process service = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/DeepLinkService.java", String.valueOf(port)).redirectErrorStream(true).start();
        try {
            // The stand-in prints one line once it listens.
            new BufferedReader(new InputStreamReader(service.getInputStream(), StandardCharsets.UTF_8)).readLine();
            final String url = "http://127.0.0.1:" + port + "/deeplink";
            final String qr = BakongKHQR.generateIndividual(INDIVIDUAL).getData().getQr();
            final SourceInfo sourceInfo = new SourceInfo("Shop", "https://example.com/icon.png", "https://example.com/back");
            final KHQRResponse<KHQRDeepLinkData> first = BakongKHQR.generateDeepLink(url, qr, sourceInfo);
            assertEquals(0, first.getKHQRStatus().getCode(), first.toString());
            assertTrue(first.getData().getShortLink().startsWith("http://127.0.0.1:" + port + "/"));
            final String otherQr = BakongKHQR.generateMerchant(merchant("123456", "Shop", KHQRCurrency.USD, 1d)).getData().getQr();
            // A null source info is allowed and leaves sourceInfo out of the body, and a different
            // code must get a different link.
            assertNotEquals(first.getData().getShortLink(), BakongKHQR.generateDeepLink(url, otherQr, null).getData().getShortLink());
            // org.json drops a key put with a null value, so the body is {} and the service
            // answers with a status other than 200, whose body is appended to message 29.
            final KHQRResponse<?> refused = BakongKHQR.generateDeepLink(url, null, null);
            assertRefused(29, refused);
            assertTrue(refused.getKHQRStatus().getMessage().contains("\"qr\" is required"));
        } finally {
            // Stops the child JVM even when an assertion fails, so it does not keep holding the
            // port.
            service.destroy();
        }
    }

    @Test
    void deepLinkRefusesBadInputAndAbsentService() throws Exception {
        final String qr = BakongKHQR.generateIndividual(INDIVIDUAL).getData().getQr();
        // The URL is checked first, so an empty one gives 13 without the source info being looked
        // at.
        assertRefused(13, BakongKHQR.generateDeepLink("", qr, null));
        // A source info with a null icon URL is refused with 14 before any request is sent, so
        // nothing needs to listen on 8080.
        assertRefused(14, BakongKHQR.generateDeepLink("http://127.0.0.1:8080/", qr, new SourceInfo("Shop", null, "cb")));
        // Nothing listens on the port freePort just released, so the connection fails with an
        // IOException, which maps to 15.
        assertRefused(15, BakongKHQR.generateDeepLink("http://127.0.0.1:" + freePort() + "/", qr, null));
    }

    @Test
    void exampleReportsTheInvalidUrl() {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures System.out in UTF-8 and restores it in finally so later tests print normally.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // Fully qualified because the JUnit Test annotation imported here has the same simple
            // name.
            kh.org.nbc.bakong_khqr.Test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        final String text = printed.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("status=KHQRStatus{code=13, message='URL is invalid'}"), text);
        assertTrue(text.contains("data=null"), text);
    }

    private static int freePort() throws Exception {
        // Port 0 asks the system for any free port, and the socket is closed on return so the
        // service can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
