/*
 * Pairs a category id with a count; both fields are package-private and default to 0 until set.
 */
package com.cyleRix.TranSpeak.model;

public class CkCategory {
    public long getCount() {
        return count;
    }

    long count;

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    long catId;
    public void setCount(long count) {
        this.count = count;
    }

}
