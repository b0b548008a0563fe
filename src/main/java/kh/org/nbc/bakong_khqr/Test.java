/*
 * Manual run of the generation flow: it builds individual payee details in KHR with an amount and
 * optional labels, asks BakongKHQR for an individual KHQR, then passes the resulting QR string to
 * the deep-link generator and prints that response.
 */
package kh.org.nbc.bakong_khqr;

import kh.org.nbc.bakong_khqr.model.IndividualInfo;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRData;
import kh.org.nbc.bakong_khqr.model.KHQRDeepLinkData;
import kh.org.nbc.bakong_khqr.model.KHQRResponse;
import kh.org.nbc.bakong_khqr.model.MerchantInfo;

public class Test {
    public static void main(String[] arg) {
        IndividualInfo individualInfo1 = new IndividualInfo("jonhsmith@nbcq", "012345678", "Dev Bank",
                "ចន ស្មីន",
                "Siam Reap", KHQRCurrency.KHR,
                100d, "INV-2021-07-65822",
                "85512345678", "BKK-1",
                "012345");

        new MerchantInfo("jonhsmith@devb",
                "123456", "Dev Bank",

                "ចន ស្មីន",
                null,

                KHQRCurrency.USD, 1.1,

                null, null,
                null, null);

        //called Api for generation KHQR
        KHQRResponse<KHQRData> response1 = BakongKHQR.generateIndividual(individualInfo1);
        // The QR text generated above is what the deep-link call below turns into a link.
        KHQRData khqrData = response1.getData();
        //Call Api for generation KHQR with Deeplink
        KHQRResponse<KHQRDeepLinkData> deepLinkResponse = BakongKHQR.generateDeepLink("", khqrData.getQr(), null);
        // Printed through KHQRResponse.toString, which puts the status and the data on separate
        // lines.
        System.out.println(deepLinkResponse);
    }
}
