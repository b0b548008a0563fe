package kh.org.nbc.bakong_khqr.exception;

/**
 * A refused KHQR input or deep-link call: the error code and a message saying what failed.
 */
public class KHQRException extends Exception {
    /**
     * Messages by error code; index 0 is not an error.
     */
    private static final String[] MESSAGES = {
            null,
            "Bakong account ID cannot be null or empty",
            "Merchant name cannot be null or empty",
            "Bakong account ID is invalid",
            "Amount is invalid",
            "Merchant type cannot be null or empty",
            "Bakong account ID length is invalid",
            "Merchant name length is invalid",
            "KHQR provided is invalid: its CRC does not match",
            "Currency type cannot be null or empty",
            "Bill number length is invalid",
            "Store label length is invalid",
            "Terminal label length is invalid",
            "URL is invalid",
            "Source info is invalid",
            "Deep link service cannot be reached",
            "Payload format indicator length is invalid",
            "Point of initiation method length is invalid",
            "Merchant category code length is invalid",
            "Transaction currency length is invalid",
            "Country code length is invalid",
            "Merchant city length is invalid",
            "CRC length is invalid",
            "Payload format indicator cannot be null or empty",
            "CRC tag is required",
            "Merchant category code cannot be null or empty",
            "Country code cannot be null or empty",
            "Merchant city cannot be null or empty",
            "Currency is not supported",
            "Deep link service refused the request",
            "Merchant ID cannot be null or empty",
            "Acquiring bank cannot be null or empty",
            "Merchant ID length is invalid",
            "Acquiring bank length is invalid",
            "Mobile number length is invalid",
            "Tags are not in order",
            "Account information length is invalid"
    };

    private final int errorCode;

    /**
     * The code given here need not match MESSAGES. Only throwCustomerException pairs them.
     */
    public KHQRException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Throws the exception of an error code with its message.
     *
     * @param errorCode - code from 1 to 36
     * @throws KHQRException always
     */
    public static void throwCustomerException(final int errorCode) throws KHQRException {
        // With no detail, the message is exactly the table entry.
        throwCustomerException(errorCode, null);
    }

    /**
     * Throws the exception of an error code, with a detail such as a service's answer after its
     * message.
     *
     * @param errorCode - code from 1 to 36
     * @param detail    - appended after the message when not null
     * @throws KHQRException always
     */
    public static void throwCustomerException(final int errorCode, final String detail) throws KHQRException {
        // A code outside 0 to 36 throws ArrayIndexOutOfBoundsException instead of a KHQRException.
        // Code 0 gives a null message.
        final String message = MESSAGES[errorCode];
        // With a detail, the message becomes "message: detail", e.g. "Deep link service cannot be
        // reached: " plus the cause.
        throw new KHQRException(errorCode, detail == null ? message : message + ": " + detail);
    }
}
