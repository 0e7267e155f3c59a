/*
 * Reads and writes category rows in the SQLite table categories_table, and their items in the
 * items table, through a writable database taken from DatabaseHelper when the object is built.
 * Categories belong to a deck through category_dec_id, and items belong to a category through
 * category_id. Deleting a category therefore removes its items through ItemDAO before the category
 * row. exportCategory and importCategory move one category and its items to and from a JSON file
 * that holds a note string and an items array with matching keys. Some methods fetch the database
 * handle again before use; the rest rely on the handle opened in the constructor.
 */
package com.cyleRix.TranSpeak.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.cyleRix.TranSpeak.DatabaseHelper;
import com.cyleRix.TranSpeak.model.Category;
import com.cyleRix.TranSpeak.model.Item;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDAO {

	private Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * Column order matters: readCategory reads by position 0 to 6, so any cursor it reads must
	 * project these columns in this order. category_language at index 7 is read by name by the
	 * callers that need it.
	 */
	private String[] categoryColumns = new String[] {
			"_id", "category_name",
			"category_note", "category_status",
			"category_dec_id", "category_req_id", 
			"category_hide_status","category_language"} ;

	/**
	 * Twelve columns, including item_optional_5; the export reads each value by name, so this
	 * class does not rely on the order here.
	 */
	public String[] itemColumns = new String[] { "item_id",
			"item_name", "synonym",
			"item_description", "item_status",
			"category_id", "item_req_id",
			"item_optional_1", "item_optional_2",
			"item_optional_3", "item_optional_4",
			"item_optional_5" };

	public CategoryDAO(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
		try {
			open();
		} catch (SQLException e) {

			Log.e("CategoryDAO",
					"SQLException on opening database " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Any failure from getWritableDatabase is swallowed here, so callers see no error and db keeps
	 * whatever value it already had.
	 */
	public void open() {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
		}
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Reads by column position, so the cursor must already sit on a row. On an empty cursor or a
	 * bad column the exception is swallowed, and the Category keeps whatever defaults its
	 * constructor gives. The language is not read here.
	 */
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

	public Category insertCategory(String name, String note, String status,
			long dec_id, int req_id, String lan) {
		ContentValues values = new ContentValues();
		Log.e("CREATE LAN", lan);
		values.put("category_name", name);
		values.put("category_note", note);
		values.put("category_status", status);
		values.put("category_dec_id", dec_id);
		values.put("category_req_id", req_id);
		// New categories always start with hide status "0".
		values.put("category_hide_status", "0");
		values.put("category_language", lan);

		try {
			// The handle is fetched again before the insert rather than relying only on the one
			// from the constructor.
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		long insertId = db.insert("categories_table", null, values);
		Log.e("CategoryDAO", "Category ID:  " + String.valueOf(insertId));
		// Re-reads the new row by the id that SQLiteDatabase.insert returned. That call returns -1
		// on failure; the cursor is then empty, and readCategory returns an unfilled Category.
		Cursor cursor = db.query("categories_table", categoryColumns,
				"_id = " + insertId, null, null, null,
				null);
		cursor.moveToFirst();
		Category category = readCategory(cursor);
		cursor.close();
		return category;
	}

	/**
	 * Scans every category of deck dec_id and compares names exactly and case-sensitively,
	 * stopping at the first match. For example, stored names "Food" then "food" with name "food"
	 * stop at the second row and return true.
	 */
	public Boolean categoryExists(String name, long dec_id) {
		Boolean exists = false;
		List<Category> itemList = new ArrayList<Category>();
		Cursor cursor = db.query("categories_table", categoryColumns,
				"category_dec_id = " + dec_id, null, null,
				null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Category category = readCategory(cursor);
			String categoryName = cursor.getString(cursor
					.getColumnIndex("category_name"));
			Log.e("dec_name:: ", categoryName);
			if (categoryName.equals(name)) {
				exists = true;
				break;
			}
			cursor.moveToNext();
		}
		cursor.close();
		return exists;
	}

	/**
	 * Writes one category as JSON to <name>.json in Download/texvoice, or in its Deleted
	 * subfolder, on external storage. The note written comes from the stored row, not from the
	 * note argument.
	 */
	public String exportCategory(long cat_id, String name, String note,
			String location) throws FileNotFoundException, JSONException {
		Cursor cursor = db.query("categories_table", categoryColumns,
				"_id = ?",
				new String[] { String.valueOf(cat_id) }, null, null, null,
				null);
		cursor.moveToFirst();
		JSONObject cat_jobj = new JSONObject();
		cat_jobj.put("note", cursor.getString(cursor
				.getColumnIndex("category_note")));

		File docsFolder;
		if (location == "backup") {
			 docsFolder = new File(Environment.getExternalStorageDirectory()
					+ "/Download/texvoice/Deleted");
		}else {
			 docsFolder = new File(Environment.getExternalStorageDirectory()
					+ "/Download/texvoice");

		}
		if (!docsFolder.exists()) {
			docsFolder.mkdirs();
		}
		String filename = name + ".json";
		File output = new File(docsFolder, filename);
		// The old file is removed first because the stream below opens in append mode; otherwise a
		// second export would add a second JSON object after the first.
		if (output.exists()) {
			output.delete();
		}
		FileOutputStream fos = new FileOutputStream(output, true);
		PrintStream ps = new PrintStream(fos);

		Cursor itemCursor = db.query("items", itemColumns,
				"category_id = ?",
				new String[] { String.valueOf(cat_id) }, null, null, null);
		itemCursor.moveToFirst();
		JSONArray items_array = new JSONArray();
		int array_ind = 0;
		// Each item becomes an object whose values are read as strings. category_id and
		// item_optional_5 are not written, and importCategory reads back every key written here
		// except item_id.
		while (!itemCursor.isAfterLast()) {
			JSONObject jobj = new JSONObject();
			try {
				jobj.put(
						"item_id",
						itemCursor.getString(itemCursor
								.getColumnIndex("item_id")));
				jobj.put(
						"item_name",
						itemCursor.getString(itemCursor
								.getColumnIndex("item_name")));
				jobj.put(
						"synonym",
						itemCursor.getString(itemCursor
								.getColumnIndex("synonym")));
				jobj.put(
						"item_description",
						itemCursor.getString(itemCursor
								.getColumnIndex("item_description")));

			
				jobj.put(
						"item_status",
						itemCursor.getString(itemCursor
								.getColumnIndex("item_status")));

			
				jobj.put(
						"item_req_id",
						itemCursor.getString(itemCursor
								.getColumnIndex("item_req_id")));

			
				jobj.put(
						"item_optional_1",
						itemCursor.getString(itemCursor
								.getColumnIndex("item_optional_1")));

			
				jobj.put(
						"item_optional_2",
						itemCursor.getString(itemCursor
								.getColumnIndex("item_optional_2")));

			
				jobj.put(
						"item_optional_3",
						itemCursor.getString(itemCursor
								.getColumnIndex("item_optional_3")));

			
				jobj.put(
						"item_optional_4",
						itemCursor.getString(itemCursor
								.getColumnIndex("item_optional_4")));

				// The cursor advances before the object is stored, and array_ind tracks the next
				// free slot, so items keep their query order.
				itemCursor.moveToNext();
				items_array.put(array_ind, jobj);
				array_ind++;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		cat_jobj.put("items",items_array);
		// The file ends up as {"note": ..., "items": [...]} on a single line.
		ps.append(cat_jobj.toString());
		ps.close();
		itemCursor.close();
		cursor.close();
		return "Exported Successfully";

	}

	/**
	 * Holds the items array of the most recent import; each call to importCategory overwrites it.
	 */
	JSONArray items = null;

	/**
	 * Creates a new category under deck dec_id from a JSON export, then inserts each of its items
	 * with category_id set to the new category's id. The category gets status "Imported", request
	 * id -1 and language "NA", and its note comes from the file. Every exception is printed and
	 * swallowed, and the same success string is returned either way. A JSON error part way through
	 * leaves the category and any items already inserted in place.
	 */
	public String importCategory(String cat_name, String cat_note, long dec_id,
			String path) {

		try {
			String data = null;
			Environment.getExternalStorageDirectory();
			File file = new File(path);
			FileInputStream stream = new FileInputStream(file);
			try {

				FileChannel fc = stream.getChannel();
				// The whole file is memory-mapped and decoded with the platform default charset
				// into one string before parsing.
				MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0,
						fc.size());
				data = Charset.defaultCharset().decode(bb).toString();
			} finally {
				stream.close();
			}
			if (data != null) {
				JSONObject jObj = null;
				try {
					 jObj = new JSONObject(data);
					String note = jObj.getString("note");
					Category category = insertCategory(cat_name.toString(),
							note, "Imported", dec_id, -1,"NA");

					items = jObj.getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						ContentValues values = new ContentValues();
						values.put("item_name",
								item.getString("item_name"));
						values.put("synonym",
								item.getString("synonym"));
						values.put("item_description",
								item.getString("item_description"));
						values.put("item_status",
								item.getString("item_status"));
						values.put("item_req_id",
								item.getString("item_req_id"));
						values.put("category_id",
								category.getId());
						values.put("item_optional_1",
								item.getString("item_optional_1"));
						values.put("item_optional_2",
								item.getString("item_optional_2"));
						values.put("item_optional_3",
								item.getString("item_optional_3"));
						values.put("item_optional_4",
								item.getString("item_optional_4"));
						// item_id from the file is not copied, so each item gets the row id the
						// database assigns on insert.
						long insertId = db.insert("items", null,
								values);
						Cursor cursor = db.query("items",
								itemColumns, "item_id = "
										+ insertId, null, null, null, null);
						cursor.moveToFirst();
						Log.e("insert id:::  ", ":  " + insertId);
						cursor.close();

					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return "Imported Successfully";
	}

	/**
	 * Sets the status of category cid to "builtin"; no row changes if cid does not exist.
	 */
	public void markBuiltin(long cid) {
		ContentValues values = new ContentValues();
		values.put("category_status", "builtin");
		db.update("categories_table", values, "_id"
				+ " = " + cid, null);

	}

	/**
	 * Deletes the category's items one at a time through a separate ItemDAO before removing the
	 * category row, so none of the fetched items keep pointing at the removed id.
	 */
	public void deleteCategory(Category category) {
		long id = category.getId();

		ItemDAO dataSourceItem = new ItemDAO(context);
		List<Item> items = dataSourceItem.getItemsByCategory(id);
		if (items != null && !items.isEmpty())
			for (Item item : items)
				dataSourceItem.deleteItem(item);

		System.out.println("the deleted category has the id: " + id);
		db.delete("categories_table", "_id = "
				+ id, null);
	}

	

	/**
	 * Matches category_req_id against the string form of the id. Returns false when the query
	 * throws, because the cursor then stays null.
	 */
	public boolean requestIdExists(String constant_id) {
		String[] columns = { "category_req_id" };
		String selection = "category_req_id =?";
		String[] selectionArgs = { constant_id };
		String limit = "1";

		boolean exists = false;
		Cursor cursor = null;
		try {
			cursor = db.query("categories_table", columns, selection,
					selectionArgs, null, null, null, limit);
		} catch (Exception e) {

		}

		if (cursor != null && !cursor.isClosed()) {

			exists = (cursor.getCount() > 0);
			cursor.close();
		}
		return exists;
	}

	/**
	 * When several categories share the name, returns the _id of the last matching row the query
	 * yields; returns 0 when none match.
	 */
	public long getIdByName(String catName) {

		DatabaseHelper dbHelper = new DatabaseHelper(context);
		String selectQuery = "SELECT " + "_id" + " FROM "
				+ "categories_table" + " WHERE "
				+ "category_name" + " = ?";
		Cursor c = db.rawQuery(selectQuery, new String[] { catName });
		long id = 0;
		while (c.moveToNext()) {

			id = c.getLong(0);
		}
		c.close();

		return id;
	}

	/**
	 * MAX over the whole table yields a single row, which is read as a long.
	 */
	public Long getMaxId() {
		long maxId = 0;
		Cursor cursor = db.query("categories_table",
				new String[] { "MAX(_id)" }, null,
				null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
			maxId = cursor.getLong(0);
			cursor.close();
		}
		return maxId;
	}





	/**
	 * Same cascade as deleteCategory, keyed by id instead of by a Category object.
	 */
	public void deleteCategoryById(long id) {
		ItemDAO dataSourceItem = new ItemDAO(context);
		List<Item> items = dataSourceItem.getItemsByCategory(id);
		if (items != null && !items.isEmpty())
			for (Item item : items)
				dataSourceItem.deleteItem(item);

		System.out.println("the deleted category has the id: " + id);
		db.delete("categories_table", "_id = "
				+ id, null);
		
	}

	/**
	 * Returns the categories of one deck in query order. category_language is read by name here
	 * because readCategory stops at column 6.
	 */
	public List<Category> getCategoriesByDec(long id) {
		List<Category> catList = new ArrayList<Category>();
		Cursor cursor = db.query("categories_table", categoryColumns,
				"category_dec_id = " + id, null, null, null,
				null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Category category = readCategory(cursor);
			String cat_lan = cursor.getString(cursor.getColumnIndex("category_language"));
			category.setLan(cat_lan);
			catList.add(category);
			cursor.moveToNext();

		}

		cursor.close();

		return catList;
	}

	public List<Category> getCategoriesWithCount(long id) {
		List<Category> catList = new ArrayList<Category>();

		try {
			// Fetches the handle again before reading.
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
		}
		Cursor cursor = db.query("categories_table", categoryColumns,
				"category_dec_id = " + id, null, null, null,
				null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Category category = readCategory(cursor);
				String cat_lan = cursor.getString(cursor.getColumnIndex("category_language"));
				category.setLan(cat_lan);
				// Runs one extra query per category through countItems, so a deck with n
				// categories costs n + 1 queries.
				long itemCount = countItems(cursor.getLong(cursor
						.getColumnIndex("_id")));
				category.setCount(itemCount);
				catList.add(category);
				cursor.moveToNext();

			}
			cursor.close();
		}

		return catList;
	}

	/**
	 * Counts rows by loading every matching item and reading getCount; any failure yields 0.
	 */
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
	 * Returns the highest request id among the categories of deck decId, skipping -1, the value
	 * that imported categories carry. For ids 2, 5 and -1 this gives 5.
	 */
	public Long getMaxReqId(long decId) {
		long request_id = 0;
		Cursor cursor = db.query("categories_table",
				new String[] { "MAX(category_req_id)" },
				 "category_dec_id = " + decId+" AND "+
				 "category_req_id !=-1"
				 , null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
			request_id = cursor.getLong(0);
			cursor.close();
		}
		return request_id;
	}

}
