/*
 * Gson-mapped reply on a support ticket, holding the ticket id, message, user name, replier and
 * reply date as strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportReply {

    @Expose
    @SerializedName("supportid")
    private String supportId;

    /**
     * Keys differ from field names: replymessage fills message and repliedby fills replyUserName.
     */
    @Expose
    @SerializedName("replymessage")
    private String message;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("repliedby")
    private String replyUserName;

    @Expose
    @SerializedName("replieddate")
    private String replyDate;

    public String getMessage() {
        return message;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getSupportId() {
        return supportId;
    }
}
