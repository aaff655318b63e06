/*
 * A holder whose fields match the columns of the PushNotification table. The seven-argument
 * constructor fills the message fields and leaves id, createDate and isRead at 0, 0 and false
 * until they are set.
 */
package com.caldania.push;

/**
 * One saved push notification, a row of the PushNotification table.
 */
public class NotifyInfo {
    /**
     * Row id for the AUTOINCREMENT primary key. It has a setter only.
     */
    private int id;
    private String title;
    private String content;
    private int type;
    private String data;
    private String jpushId;
    private int notificationId;
    private String msgId;
    /**
     * Saved in the INTEGER createDate column.
     */
    private long createDate;
    /**
     * Saved in the INTEGER isRead column. Its setter is named setIsRead.
     */
    private boolean isRead;

    public NotifyInfo() {
    }

    /**
     * The order of the parameters differs from the order of the fields, with type and data last,
     * so callers must pass the arguments in this order.
     */
    public NotifyInfo(String title, String content, String jpushId, int notificationId, String msgId, int type, String data) {
        this.title = title;
        this.content = content;
        this.jpushId = jpushId;
        this.notificationId = notificationId;
        this.msgId = msgId;
        this.type = type;
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getJpushId() {
        return jpushId;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
