package kh.org.nbc.bakong_khqr.utils;

import java.nio.charset.StandardCharsets;

import kh.org.nbc.bakong_khqr.core.TagLengthString;
import kh.org.nbc.bakong_khqr.model.KHQRMerchantPresentedCodes;

/**
 * Helpers shared by the KHQR encoder, the models and the validation.
 */
public final class BakongKHQRUtils {
    private BakongKHQRUtils() {
    }

    /**
     * A field as its tag-length-value string, or "" when the field is not set.
     */
    public static String ofNullable(final TagLengthString tagLengthString) {
        // Lets optional fields be concatenated without null checks.
        return tagLengthString == null ? "" : tagLengthString.toString();
    }

    /**
     * CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) over the UTF-8 bytes of the code
     * without its CRC field, followed by the CRC tag and length "6304", as the EMV rule has it.
     *
     * @param qr - the code up to, not including, tag 63
     * @return the CRC as four upper-case hex digits
     */
    public static String getCRC(final String qr) {
        // "6304" is included so the CRC covers its own tag and length, as a decoder recomputes it.
        final byte[] bytes = (qr + KHQRMerchantPresentedCodes.CRC + "04").getBytes(StandardCharsets.UTF_8);
        int crc = 0xFFFF;
        for (final byte b : bytes) {
            // The mask stops bytes of 0x80 and above, like those of UTF-8 Khmer text, from
            // sign-extending into the high bits.
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                // crc can grow past 16 bits. Higher bits never reach bit 15 or lower, so one mask
                // at the end is enough.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // %04X pads, so 0x0A1B gives "0A1B". There are always four digits, matching the length 04
        // written for tag 63.
        return String.format("%04X", crc & 0xFFFF);
    }
}
