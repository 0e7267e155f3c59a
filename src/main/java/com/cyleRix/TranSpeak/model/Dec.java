/*
 * Serializable record for a Dec entry: a name, a category id kept as a String, a status, a request
 * id and a count, with plain getters and setters.
 */
package com.cyleRix.TranSpeak.model;

import java.io.Serializable;

public class Dec implements Serializable {
    public static final String TAG = Dec.class.getSimpleName();

    private long mId;
    private String mName;
    private String mCategoryID;
    private String mDecStatus;
	private int mRequestID;
    /**
     * Package-private and defaulting to 0, so classes in this package can read it without
     * getCount.
     */
    long count;

	public Dec() {

	}

    /**
     * Leaves mId and count at 0 until setId and setCount run.
     */
    public Dec(String mName, String mCategoryID,
                    String mDecStatus,int mRequestID) {
        this.mName = mName;
        this.mCategoryID = mCategoryID;
        this.mDecStatus = mDecStatus;
        this.mRequestID = mRequestID;

    }

    public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

    public String getmDecStatus() {
        return mDecStatus;
    }

    public void setmDecStatus(String mDecStatus) {
        this.mDecStatus = mDecStatus;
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

    public String getCategoryID() {
        return mCategoryID;
    }

    /**
     * Writes mCategoryID, the string that getCategoryID returns; no parsing or check happens here.
     */
    public void setCategory(String mCategoryID) {
        this.mCategoryID = mCategoryID;
    }

	public int getRequestID() {
		return mRequestID;
	}

	public void setRequestID(int mRequestID) {
		this.mRequestID = mRequestID;
	}
}
