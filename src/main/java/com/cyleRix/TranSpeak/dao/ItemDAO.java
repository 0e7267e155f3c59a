/*
 * Reads and writes items in the items table, each tied to a category through category_id, and
 * attaches the owning category to every item it reads. Items come back through readItem, which
 * reads columns by position and calls getCategoryById for each row. Listing a category's items
 * therefore costs one query plus one per item. The writable database is opened in the constructor,
 * while updateItemDetails takes a fresh handle of its own.
 */
package com.cyleRix.TranSpeak.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyleRix.TranSpeak.DatabaseHelper;
import com.cyleRix.TranSpeak.model.Category;
import com.cyleRix.TranSpeak.model.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemDAO {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	/**
	 * Same order as in CategoryDAO, because readCategory reads positions 0 to 6.
	 */
	private String[] categoryColumns = new String[] {
			"_id", "category_name",
			"category_note", "category_status",
			"category_dec_id", "category_req_id", "category_hide_status","category_language"} ;

	/**
	 * Eleven columns, without item_optional_5; readItem reads positions 0 to 10 in exactly this
	 * order.
	 */
	public String[] itemColumns = new String[] { "item_id",
		"item_name", "synonym",
		"item_description", "item_status",
		"category_id", "item_req_id",
		"item_optional_1", "item_optional_2",
		"item_optional_3", "item_optional_4"};

	public ItemDAO(Context context) {
		dbHelper = new DatabaseHelper(context);

		try {
			open();
		} catch (SQLException e) {

			Log.e("ItemDAO", "SQLException on opening database " + e.getMessage());
			e.printStackTrace();
		}

	}

	public void open() {
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Rewrites name, synonym, description, category and item_optional_3 for one item. Returns how
	 * many rows changed, which is 0 when itemId matches nothing.
	 */
	public int updateItem(long itemId, String name, String synonym,
			String description, String status, long catId, String lan_trans) {
		Log.e("TranslatedItem", lan_trans);
		ContentValues values = new ContentValues();
		values.put("item_name", name);
		values.put("synonym", synonym);
		values.put("item_description", description);
		values.put("category_id", catId);
		values.put("item_optional_3", lan_trans);
		return db.update("items", values, "item_id = " + itemId, null);
	}

	public void updateItemStatus(long id, String status) {

		ContentValues values = new ContentValues();
		values.put("item_status", status);
		System.out.println("the checked item has the id: " + id);
		db.update("items", values, "item_id = " + id, null);

	}

	public void updateItemDetails(long itemId, String name, String synonym,
			String description, String lan_trans) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("item_name", name);
		values.put("item_description", description);
		values.put("synonym", synonym);
		values.put("item_optional_3", lan_trans);
		

		db.update("items", values,
				"item_id" + "=" + itemId, null);

	}

	/**
	 * Never returns null. If the query fails or finds no row, readCategory swallows the read error
	 * and the Category keeps its default fields.
	 */
	public Category getCategoryById(long id) {
		Cursor cursor = null;
		try {
			cursor = db.query("categories_table", categoryColumns,
					"_id = ?",
					new String[] { String.valueOf(id) }, null, null, null);
		} catch (Exception e) {

		}
		try {
			cursor.moveToFirst();
		} catch (Exception e) {

		}

		Category category = readCategory(cursor);
		if (cursor != null) {
			cursor.close();
		}
		return category;
	}

	protected Category readCategory(Cursor cursor) {
		Category category = new Category();
		try {
			category.setId(cursor.getLong(0));
			category.setName(cursor.getString(1));
			category.setNote(cursor.getString(2));
			category.setStatus(cursor.getString(3));
			category.setDecID(cursor.getLong(4));
			category.setmCategoryRequestID(cursor.getInt(5));
			category.setHideStatus(cursor.getString(6));
		} catch (Exception e) {
		}
		return category;
	}

	/**
	 * Stores lan_from and lan_to in item_optional_1 and item_optional_2, the translation in
	 * item_optional_3 and cat_lan in item_optional_4. It then re-reads the row by its new id.
	 */
	public Item insertItem(String name, String synonum, String desc,
			String status, long catId, int req, String lan_from,
			String lan_to, String lan_trans, String cat_lan) {
		ContentValues values = new ContentValues();
		values.put("item_name", name);
		values.put("synonym", synonum);
		values.put("item_description", desc);
		values.put("item_status", status);
		values.put("item_req_id", req);
		values.put("category_id", catId);
		values.put("item_optional_1", lan_from);
		values.put("item_optional_2", lan_to);
		values.put("item_optional_3", lan_trans);
		values.put("item_optional_4", cat_lan);
		long insertId = db.insert("items", null, values);
		Log.e("ItemDAO", "insert id__:   " + insertId);
		Cursor cursor = db.query("items", itemColumns,
				"item_id = " + insertId, null, null, null, null);

		cursor.moveToFirst();
		Item item = readItem(cursor);

		cursor.close();
		return item;
	}
	
	/**
	 * Same as insertItem, except that item_optional_4 receives optional5 and cat_lan is not
	 * stored.
	 */
	public Item insertItemWithOptional(String name, String synonum, String desc,
			String status, long catId, int req, String lan_from,
			String lan_to, String lan_trans, String cat_lan, String optional5) {
		ContentValues values = new ContentValues();
		values.put("item_name", name);
		values.put("synonym", synonum);
		values.put("item_description", desc);
		values.put("item_status", status);
		values.put("item_req_id", req);
		values.put("category_id", catId);
		values.put("item_optional_1", lan_from);
		values.put("item_optional_2", lan_to);
		values.put("item_optional_3", lan_trans);
		values.put("item_optional_4", optional5);
		long insertId = db.insert("items", null, values);
		Log.e("ItemDAO", "insert id__:   " + insertId);
		Cursor cursor = db.query("items", itemColumns,
				"item_id = " + insertId, null, null, null, null);

		cursor.moveToFirst();
		Item item = readItem(cursor);

		cursor.close();
		return item;
	}

	/**
	 * The value at position 10, item_optional_4, goes through setLastCatId. category_id is used
	 * only to look up and attach the Category.
	 */
	private Item readItem(Cursor cursor) {
		Item item = new Item();
		item.setId(cursor.getLong(0));
		item.setItem(cursor.getString(1));
		item.setSynonym(cursor.getString(2));
		item.setDescription(cursor.getString(3));
		item.setStatus(cursor.getString(4));
		long category_id = cursor.getLong(5);
		item.setmRequestID(cursor.getInt(6));
		item.setLanguage1(cursor.getString(7));
		item.setLanguage2(cursor.getString(8));
		item.setTranslatedItem(cursor.getString(9));
		item.setLastCatId(cursor.getString(10));
		
		Category category = getCategoryById(category_id);
		if (category != null) {
			item.setCategory(category);
		}
		return item;
	}

	/**
	 * Removes only the item row; no other table is touched.
	 */
	public void deleteItem(Item item) {
		long id = item.getId();
		System.out.println("the deleted item has the id: " + id);
		db.delete("items", "item_id = " + id, null);
	}

	public long countItems(long cat_id) {
		Cursor cursor = null;
		long count = 0;
		try {

			cursor = db.query("items", null,
					"category_id = " + cat_id, null, null,
					null, null);
		} catch (Exception e) {
		}
		if (cursor != null) {
			try {

				count = cursor.getCount();
				cursor.close();

			} catch (Exception e) {

			}
		}

		return count;

	}

	/**
	 * Returns the items of one category in query order, each with its Category attached by
	 * readItem.
	 */
	public List<Item> getItemsByCategory(long id) {
		List<Item> itemList = new ArrayList<Item>();

		Cursor cursor = db.query("items", itemColumns,
				"category_id = ?",
				new String[] { String.valueOf(id) }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			
			Item item = readItem(cursor);
			itemList.add(item);

			cursor.moveToNext();
		}
		cursor.close();
		return itemList;
	}

	/**
	 * Returns the highest item_req_id in the category, skipping -1; for ids 1, 4 and -1 this gives
	 * 4.
	 */
	public long getMaxReqId(long catId) {
		long request_id = 0;
		Cursor cursor = db.query("items",
				new String[] { "MAX(item_req_id)" },
				 "category_id = " + catId+" AND "+
				 "item_req_id !=-1"
				 , null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
			request_id = cursor.getLong(0);
			cursor.close();
		}
		return request_id;
	}


}
