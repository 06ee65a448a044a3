/*
 * Gson-mapped reply to a ticket submission. The ticket number is read from the supportid key
 * inside response, through getResponse().getTicketNumber().
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportTicketResponse {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * An int, so a missing statuscode reads as 0; response is null when its key is absent.
     */
    @Expose
    @SerializedName("statuscode")
    private int statusCode;

    @Expose
    @SerializedName("response")
    private TicketData response;

    public String getMessage() {
        return message;
    }

    public TicketData getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static class TicketData {

        @Expose
        @SerializedName("supportid")
        private String ticketNumber;

        public String getTicketNumber() {
            return ticketNumber;
        }
    }
}
