package com.talnevel.tgb.widget.sortList;

/**
 * One row of a letter-sorted list (bank branches, carriers, partners): the name shown, the section
 * letter ("A"-"Z" or "#") it sorts under, and the ids its screen hands on when it is picked.
 */
public class BankBranchItem {
    private String name;
    private String sortLetter;
    private String bankNo;
    private String id;
    private String userId;
    private String backStatus;
    private String recordStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(String backStatus) {
        this.backStatus = backStatus;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    @Override
    public String toString() {
        return sortLetter + " " + name;
    }
}
