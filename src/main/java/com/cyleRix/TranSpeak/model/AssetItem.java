/*
 * Data holder for one asset record that Gson fills from JSON: each @SerializedName gives the JSON
 * key for its field. Getters and setters read and write the fields directly, with no checks.
 */
package com.cyleRix.TranSpeak.model;

import com.google.gson.annotations.SerializedName;

public class AssetItem {

    @SerializedName("item_id")
    private long item_id;
    @SerializedName("item_status")
    private String item_status;
    @SerializedName("item_name")
    private String item_name;
    @SerializedName("item_description")
    private String item_description;
    /**
     * The JSON key category_id differs from the field name, so renaming the field is safe, but
     * changing the annotation changes which key is read.
     */
    @SerializedName("category_id")
    private long item_category_id;
    @SerializedName("synonym")
    private String synonym;

    public AssetItem(){

    }

    /**
     * Sets every field except item_status, which stays null until setItem_status or Gson
     * deserialization fills it.
     */
    public AssetItem(long item_id, String item_name, String synonym,String item_description, long item_category_id) {
        this.item_id = item_id;
        this.item_name = item_name;
        this.synonym = synonym;
        this.item_description = item_description;
        this.item_category_id = item_category_id;
    }

    public long getItem_id() {
        return item_id;
    }

    public String getItem_status() {
        return item_status;
    }

    public long get_item_category_id() {
        return item_category_id;
    }

    public String get_Item_description() {
        return item_description;
    }

    public String get_item_name() {
        return item_name;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public void setItem_status(String item_status) {
        this.item_status = item_status;
    }

    public void set_item_category_id(long item_category_id) {
        this.item_category_id = item_category_id;
    }
    public void setItem_description(String item_description) {
        this.item_description = item_description;
    }

    /**
     * Writes item_name, the field that get_item_name returns.
     */
    public void set_iteam_name(String item_name) {

        this.item_name = item_name;
    }

    public String get_synonym() {
        return synonym;
    }

    public void set_synonym(String synonym) {
        this.synonym = synonym;
    }
}
