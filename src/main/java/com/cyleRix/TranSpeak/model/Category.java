/*
 * Serializable record for a category, holding both the numeric id of its Dec (mDecID) and an
 * optional Dec object, plus status, hide status, language and a count. Fields are read and written
 * only through plain getters and setters, with no validation.
 */
package com.cyleRix.TranSpeak.model;

import java.io.Serializable;

public class Category implements Serializable {
    public static final String TAG = Category.class.getSimpleName();

    private long mId;
    private String mName;
    private String mNote;
    private long mDecID;
    private Dec mDec;
    private String mStatus;
    private  int mCategoryRequestID;
    private String hideStatus;
    /**
     * Package-private, unlike the other fields, so classes in this package can set it without
     * setCount; it defaults to 0.
     */
    long count;
    private String lan;

    public Category() {

    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    /**
     * Fills name, note, status, Dec id, request id and language. mId and count stay 0 and mDec and
     * hideStatus stay null until set, so a freshly built Category has id 0.
     */
    public Category(String mName, String mNote,
                    String mStatus,long mDecID,int mCategoryRequestID , String lan) {
        this.mName = mName;
        this.mNote = mNote;
        this.mStatus = mStatus;
        this.mDecID = mDecID;
        this.mCategoryRequestID = mCategoryRequestID;
        this.lan = lan;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String mNote) {
        this.mNote = mNote;
    }

    public Dec getDec() {
        return mDec;
    }

    /**
     * Stores the object only and does not update mDecID from it, so callers keep the two
     * consistent themselves.
     */
    public void setDec(Dec mDec) {
        this.mDec = mDec;
    }

    public long getDecID() {
        return mDecID;
    }

    public void setDecID(long mDecID) {
        this.mDecID = mDecID;
    }

    public int getmCategoryRequestID() {
        return mCategoryRequestID;
    }

    public void setmCategoryRequestID(int mCategoryRequestID) {
        this.mCategoryRequestID = mCategoryRequestID;
    }

    public String getHideStatus() {
        return hideStatus;
    }

    public void setHideStatus(String hideStatus) {
        this.hideStatus = hideStatus;
    }
}
