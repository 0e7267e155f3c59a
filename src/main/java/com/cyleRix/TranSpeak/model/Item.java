/*
 * Serializable record for one item: its text, synonym and description, a status and request id,
 * the Category it belongs to, and translation data (two language values plus the translated item
 * and synonym). The constructor fills only the first five, so the category, id, last category id
 * and translation fields start null or 0 and are filled through setters.
 */
package com.cyleRix.TranSpeak.model;

import java.io.Serializable;

public class Item implements Serializable {
	public static final String TAG = Item.class.getSimpleName();

	private long mId;
	private String mItem;
	private String mSynonym;
	private String mDescription;
	/**
	 * Holds a whole Category object, so serializing an Item also serializes that Category and,
	 * through it, any Dec it refers to.
	 */
	private Category mCategory;
	private String mStatus;
	private int mRequestID;
	/**
	 * Kept as a String, unlike the long ids on Category and Dec, so callers must convert before
	 * comparing them.
	 */
	private String lastCatId;
	private String language1;
	private String language2;
	private String translatedItem;
	private String translatedSynonym;

	public Item() {

	}

	public Item(String mItem, String mSynonym,String mDescription, String mStatus, int mRequestID) {
		this.mItem = mItem;
		this.mSynonym= mSynonym;
		this.mDescription = mDescription;
		this.mStatus = mStatus;
		this.mRequestID = mRequestID;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public Category getCategory() {
		return mCategory;
	}

	public void setCategory(Category category) {
		this.mCategory = category;
	}

	public long getId() {
		return mId;
	}

	public void setId(long mId) {
		this.mId = mId;
	}

	public String getItem() {
		return mItem;
	}

	public void setItem(String mItem) {
		this.mItem = mItem;
	}
	public String getSynonym() {
		return mSynonym;
	}

	public void setSynonym(String mSynonym) {
		this.mSynonym = mSynonym;
	}
	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public int getmRequestID() {
		return mRequestID;
	}

	public void setmRequestID(int mRequestID) {
		this.mRequestID = mRequestID;
	}
	public String getLastCatId() {
		return lastCatId;
	}
	public void setLastCatId(String lastCatId) {
		this.lastCatId = lastCatId;
	}

	public String getLanguage1() {
		return language1;
	}

	public void setLanguage1(String language1) {
		this.language1 = language1;
	}

	public String getLanguage2() {
		return language2;
	}

	public void setLanguage2(String language2) {
		this.language2 = language2;
	}

	/**
	 * Null until set; nothing here derives it from mItem.
	 */
	public String getTranslatedItem() {
		return translatedItem;
	}

	public void setTranslatedItem(String translatedItem) {
		this.translatedItem = translatedItem;
	}

	public String getTranslatedSynonym() {
		return translatedSynonym;
	}

	public void setTranslatedSynonym(String translatedSynonym) {
		this.translatedSynonym = translatedSynonym;
	}
}
