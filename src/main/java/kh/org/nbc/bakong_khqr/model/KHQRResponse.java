/*
 * Generic result wrapper that pairs a KHQRStatus with a payload of type T; generator calls return
 * it, and callers read the payload through getData.
 */
package kh.org.nbc.bakong_khqr.model;

/**
 * Model representing KHQR response data.
 * @param <T> data type
 */
public class KHQRResponse<T> {
    private KHQRStatus KHQRStatus;
    private T data;

    public KHQRStatus getKHQRStatus() {
        return KHQRStatus;
    }

    public void setKHQRStatus(KHQRStatus KHQRStatus) {
        this.KHQRStatus = KHQRStatus;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Status and data each appear on their own line through their own toString; an unset one
     * prints as null.
     */
    @Override
    public String toString() {
        return "KHQRResponse{" +
                "\n" +
                "  status=" + KHQRStatus +
                "\n" +
                "  data=" + data +
                "\n" +
                '}';
    }
}
