/*
 * Describes one mail attachment as a Room row in the AttachmentContent table: its identifiers,
 * sizes, type, name, on-disk path, content carried as a string, and the id of the message it
 * belongs to. Besides the annotated columns, the unannotated public flags isInline, isVisible,
 * isLoadingComplete and isNewAttachment are also stored, under their field names, because Room
 * maps every public field not marked with @Ignore. The class only holds data: callers fill it
 * through the setters or the public fields, and a DAO writes it.
 */
package com.ixvetra.mSecure.mailclient.repositories.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "AttachmentContent")
public class AttachmentContent {

    /**
     * Room assigns this key on insert when it is 0, so a fresh instance gets a new row instead of
     * replacing an existing one; the string id below is a separate identifier, not the key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "autoId")
    public int autoId;
    /**
     * Declared non-null, so the generated table rejects a row whose id is null.
     */
    @NonNull
    @ColumnInfo(name = "id")
    public String id;
    @ColumnInfo(name = "odata_type")
    public String oDataType;
    @ColumnInfo(name = "attachment_size")
    public int fileSize;
    /**
     * Stored as an int, while isInline below is a boolean column; the two are independent columns
     * and nothing in this class keeps them in step.
     */
    @ColumnInfo(name = "isInlineAttachment")
    public int isInlineAttachment;
    @ColumnInfo(name = "content_type")
    public String contentType;
    @ColumnInfo(name = "attachment_name")
    public String attachmentName;
    @ColumnInfo(name = "content_id")
    public String contentId;
    /**
     * A long, unlike fileSize above, which is an int; each setter stores its value unchanged.
     */
    @ColumnInfo(name = "content_size")
    public long contentSize;
    @ColumnInfo(name = "attachment_path")
    public String filePath;
    /**
     * Holds the attachment content as text rather than as a BLOB column.
     */
    @ColumnInfo(name = "content_bytes")
    public String contentBytes;
    public boolean isInline;
    @ColumnInfo(name = "msgBody")
    public String msgBody;
    public boolean isVisible;
    @ColumnInfo(name = "message_Id")
    public String messageId;
    public boolean isLoadingComplete;
    @ColumnInfo(name = "attachmentId")
    public String attachmentId;
    /**
     * A new instance starts with false; when a row is read back, Room sets whatever value was
     * stored for it.
     */
    public boolean isNewAttachment = false;

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public boolean isNewAttachment() {
        return isNewAttachment;
    }

    public void setNewAttachment(boolean newAttachment) {
        isNewAttachment = newAttachment;
    }

    public boolean isLoadingComplete() {
        return isLoadingComplete;
    }

    public void setLoadingComplete(boolean loadingComplete) {
        isLoadingComplete = loadingComplete;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public String getODataType() {
        return oDataType;
    }

    public void setODataType(String oDataType) {
        this.oDataType = oDataType;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public boolean getIsInline() {
        return isInline;
    }

    public void setIsInline(boolean isInline) {
        this.isInline = isInline;
    }

    public String getContentBytes() {
        return contentBytes;
    }

    public void setContentBytes(String contentBytes) {
        this.contentBytes = contentBytes;
    }

    public int getAutoId() {
        return autoId;
    }

    // Leaves the auto-generated id unchanged.
    public void setAutoId(int autoId) {
    }

    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getIsInlineAttachment() {
        return isInlineAttachment;
    }

    public void setIsInlineAttachment(int isInlineAttachment) {
        this.isInlineAttachment = isInlineAttachment;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getContentSize() {
        return contentSize;
    }

    public void setContentSize(long contentSize) {
        this.contentSize = contentSize;
    }

}
