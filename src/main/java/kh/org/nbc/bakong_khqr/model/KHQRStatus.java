/*
 * Turns a call's outcome into a code and a message: success gives 0 and "Success", and a
 * KHQRException gives its error code and its full message, including any appended detail.
 */
package kh.org.nbc.bakong_khqr.model;

import kh.org.nbc.bakong_khqr.exception.KHQRException;

/**
 * Outcome of a call: code 0 for success, otherwise the KHQRException's code and message.
 */
public class KHQRStatus {
    private final int code;
    private final String message;

    /**
     * Success.
     */
    public KHQRStatus() {
        this.code = 0;
        this.message = "Success";
    }

    public KHQRStatus(final KHQRException exception) {
        this.code = exception.getErrorCode();
        this.message = exception.getMessage();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Tests match this exact text, such as "KHQRStatus{code=13, message='URL is invalid'}".
     */
    @Override
    public String toString() {
        return "KHQRStatus{code=" + code + ", message='" + message + "'}";
    }
}
