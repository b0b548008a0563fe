/*
 * Holds one finished code string, built by BakongKHQR; toString wraps it for printed responses.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * A generated KHQR code.
 */
public class KHQRData {
    private final String qr;

    public KHQRData(final String qr) {
        this.qr = qr;
    }

    public String getQr() {
        return qr;
    }

    @Override
    public String toString() {
        return "KHQRData{qr='" + qr + "'}";
    }
}
