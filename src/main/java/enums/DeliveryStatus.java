package enums;

/**
 * Side of a support message: SENT by the user or RECEIVED from support. The id is the stored value and the
 * chat list's view type.
 */
public enum DeliveryStatus {
    SENT(0),
    RECEIVED(1);

    public final int id;

    DeliveryStatus(int id) {
        this.id = id;
    }

    public static DeliveryStatus fromId(int id) {
        for (DeliveryStatus status : values()) {
            if (status.id == id) {
                return status;
            }
        }
        return null;
    }
}
