/*
 * Support ticket body that Gson serializes from values set one by one: email, file URL, message,
 * ticket date and user name.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketRequest {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("fileurl")
    private String fileUrl;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * The date is a plain string, so its format is whatever the caller passes; null fields are
     * left out under Gson's default settings.
     */
    @Expose
    @SerializedName("ticketdate")
    private String ticketDate;

    @Expose
    @SerializedName("username")
    private String userName;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
