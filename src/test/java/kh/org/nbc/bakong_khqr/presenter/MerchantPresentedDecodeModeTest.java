/*
 * Checks MerchantPresentedDecodeMode.decode in both modes: the lax call (false) must read EMVCo's
 * sample into KHQRDecodeData, while the strict call (true) must refuse altered codes with the
 * exact error code each assertion names. Strict cases are built from one generated KHQR.
 */
package kh.org.nbc.bakong_khqr.presenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import kh.org.nbc.bakong_khqr.BakongKHQR;
import kh.org.nbc.bakong_khqr.exception.KHQRException;
import kh.org.nbc.bakong_khqr.model.KHQRCurrency;
import kh.org.nbc.bakong_khqr.model.KHQRDecodeData;
import kh.org.nbc.bakong_khqr.model.MerchantInfo;
import kh.org.nbc.bakong_khqr.utils.BakongKHQRUtils;

import org.junit.jupiter.api.Test;

class MerchantPresentedDecodeModeTest {
    /**
     * EMVCo's published merchant-presented sample; its tag 54 stands after tag 64.
     */
    private static final String EMV_SAMPLE = "00020101021229300012D156000000000510A93FO3230Q31280012D15600000001030812345678"
            + "520441115802CN5914BEST TRANSPORT6007BEIJING64200002ZH0104最佳运输0202北京540523.7253031565502016233030412340603***"
            + "0708A60086670902ME91320016A0112233449988770708123456786304A13A";

    private static String generated() {
        // Fixed USD merchant data, so each strict case below can find and replace known fields
        // such as 5904Shop and 5303840.
        return BakongKHQR.generateMerchant(new MerchantInfo("shop@devb", "123456", "Dev Bank", "Shop", "Kampot",
                KHQRCurrency.USD, 2.5, "INV-1", null, null, null)).getData().getQr();
    }

    /**
     * The code without its CRC field, with a fresh CRC appended.
     */
    private static String withCrc(final String withoutCrc) {
        // Tag 63 with length 04, then getCRC over the preceding text, so the altered body passes
        // the checksum and decode must fail on the altered field.
        return withoutCrc + "6304" + BakongKHQRUtils.getCRC(withoutCrc);
    }

    private static void assertRefused(final int code, final String qr) {
        // The second argument true selects strict mode, and the message is printed when the code
        // differs.
        final KHQRException e = assertThrows(KHQRException.class, () -> new MerchantPresentedDecodeMode().decode(qr, true));
        assertEquals(code, e.getErrorCode(), e.getMessage());
    }

    @Test
    void laxModeReadsTheEmvSample() throws KHQRException {
        final KHQRDecodeData data = new MerchantPresentedDecodeMode().decode(EMV_SAMPLE, false);
        assertEquals("BEST TRANSPORT", data.getMerchantName());
        assertEquals("BEIJING", data.getMerchantCity());
        assertEquals("23.72", data.getTransactionAmount());
        assertEquals("156", data.getTransactionCurrency());
        assertEquals("A13A", data.getCrc());
        // Taken from child 00 of tag 29, whose value is D15600000000.
        assertEquals("D15600000000", data.getBakongAccountID());
        assertNull(data.getMerchantId());
        assertNull(data.getTimestamp());
    }

    @Test
    void strictModeRefusesBrokenCodes() {
        final String qr = generated();
        // Strips the last 8 characters: 6304 plus the 4-character CRC.
        final String body = qr.substring(0, qr.length() - 8);
        assertRefused(35, EMV_SAMPLE);
        assertRefused(24, body);
        // One character changes while the old CRC stays, so the checksum no longer matches.
        assertRefused(8, qr.replace("5904Shop", "5904Shoq"));
        // Tag 60 moved after the template 62 is out of order, though 62's last child tag is smaller.
        final String city = "6006Kampot";
        assertRefused(35, withCrc(body.replace(city, "").replaceFirst("9917", city + "9917")));
        // Currency 840 (USD) becomes 156 (CNY) under a fresh CRC.
        assertRefused(28, withCrc(body.replace("5303840", "5303156")));
        // The name keeps its length 04 but holds only spaces.
        assertRefused(2, withCrc(body.replace("5904Shop", "5904    ")));
    }
}
