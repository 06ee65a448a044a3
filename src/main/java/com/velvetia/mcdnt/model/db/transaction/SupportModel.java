/*
 * Holds one support message: the sender's identifiers, the text, optional file details, ticket
 * fields, a message type and delivery flags. Gson maps it to JSON through the exposed fields, and
 * greenDAO stores it once attachDaoSession has bound a DAO. After that, update writes the current
 * values back, and it throws DaoException if no DAO is bound. The sent, read and sendingFailed
 * flags are independent booleans, each with its own setter, so callers must keep them consistent.
 */
package com.velvetia.mcdnt.model.db.transaction;

import com.velvetia.mcdnt.model.db.cfm.CfmDaoSession;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.greenrobot.greendao.DaoException;
import enums.DeliveryStatus;

/**
 * Holds a support message and its ticket and attachment details.
 */
public class SupportModel {

    @Expose
    @SerializedName("messageId")
    private String messageId;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("userMailId")
    private String userMailId;
    /**
     * The JSON key is username in lower case while the field is userName, so renaming either side
     * breaks the mapping.
     */
    @Expose
    @SerializedName("username")
    private String userName;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * The file name, path and URL are plain strings that are not checked against this flag; with
     * fileAttached false they may still hold values, or be null.
     */
    @Expose
    @SerializedName("fileAttached")
    private boolean fileAttached;
    @Expose
    @SerializedName("fileName")
    private String fileName;
    @Expose
    @SerializedName("filePath")
    private String filePath;
    @Expose
    @SerializedName("fileUrl")
    private String fileUrl;
    @Expose
    @SerializedName("ticketDate")
    private String ticketDate;
    /**
     * The only field that is neither a string nor a boolean; its type is the DeliveryStatus enum.
     */
    @Expose
    @SerializedName("messageType")
    private DeliveryStatus messageType;
    @Expose
    @SerializedName("ticketNo")
    private String ticketNo;
    /**
     * The JSON key isSent maps to the field sent, and isRead below maps to read; isSent() and
     * getSent() both return this same field.
     */
    @Expose
    @SerializedName("isSent")
    private boolean sent;

    @Expose
    @SerializedName("isRead")
    private boolean read;

    /**
     * A separate flag, so a message can be marked both sent and sendingFailed; no setter here
     * clears one when the other is set.
     */
    @Expose
    @SerializedName("sendingFailed")
    private boolean sendingFailed;

    @Expose
    @SerializedName("createdDate")
    private String createdDate;
/** Used for active entity operations. */
private transient SupportModelDao supportModelDao;
/**
 * Transient, like the DAO above, so Gson skips both; attachDaoSession is the only place either is
 * set.
 */
private transient CfmDaoSession daoSession;

    public SupportModel(String messageId, String userId, String userMailId,
            String userName, String message, boolean fileAttached, String fileName,
            String filePath, String fileUrl, String ticketDate,
            DeliveryStatus messageType, String ticketNo, boolean sent, boolean read,
            boolean sendingFailed, String createdDate) {
        this.messageId = messageId;
        this.userId = userId;
        this.userMailId = userMailId;
        this.userName = userName;
        this.message = message;
        this.fileAttached = fileAttached;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
        this.ticketDate = ticketDate;
        this.messageType = messageType;
        this.ticketNo = ticketNo;
        this.sent = sent;
        this.read = read;
        this.sendingFailed = sendingFailed;
        this.createdDate = createdDate;
    }

    public SupportModel() {
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSendingFailed(boolean sendingFailed) {
        this.sendingFailed = sendingFailed;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setTicketDate(String ticketDate) {
        this.ticketDate = ticketDate;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMailId(String userMailId) {
        this.userMailId = userMailId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public boolean isFileAttached() {
        return fileAttached;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public DeliveryStatus getMessageType() {
        return messageType;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSendingFailed() {
        return sendingFailed;
    }

    public boolean isSent() {
        return this.sent;
    }

    public String getTicketDate() {
        return ticketDate;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMailId() {
        return userMailId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean getSent() {
        return this.sent;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFileAttached(boolean fileAttached) {
        this.fileAttached = fileAttached;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(DeliveryStatus messageType) {
        this.messageType = messageType;
    }
/**
* Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
* Entity must be attached to an entity context.
*/
public void update() {
    // A message that was never attached, or was attached with null, has no DAO, so update fails
    // here with DaoException rather than a NullPointerException.
    if (supportModelDao == null) {
        throw new DaoException("Entity is detached from DAO context");
    }
    // Passes this instance to the DAO, which writes its current field values to its stored row.
    supportModelDao.update(this);
}
/**
* Binds this entity to the DAO session.
*/
public void attachDaoSession(CfmDaoSession daoSession) {
    this.daoSession = daoSession;
    // A null session detaches the message by clearing the DAO.
    supportModelDao = daoSession != null ? daoSession.getSupportModelDao() : null;
}
}
