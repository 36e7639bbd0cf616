/*
 * Carries a message's agent ID, on/off flag and content as three strings, each read and written
 * through a plain getter/setter pair with no checks, so any of them may be null.
 */
package com.talnevel.tgb.entity.response;

public class MessageResp {
    /**
     * 服务商ID
     */

    private   String tagentID;

    /**
     * 开启状态
     */
    private String tgbFlag;

    /**
     * 内容
     */
    private String content;



    public String getTagentID() {
        return tagentID;
    }

    public void setTagentID(String tagentID) {
        this.tagentID = tagentID;
    }

    public String getTgbFlag() {
        return tgbFlag;
    }

    public void setTgbFlag(String tgbFlag) {
        this.tgbFlag = tgbFlag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
