/*
 * Reads and writes decks in the decs table, each with a category string and a request id. It also
 * counts the categories in categories_table that point at a deck through category_dec_id. A
 * writable database is opened when the object is built, and every method uses it. Deleting a deck
 * cascades through CategoryDAO, which in turn removes each category's items through ItemDAO.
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
import com.cyleRix.TranSpeak.model.Dec;

import java.util.ArrayList;
import java.util.List;

public class DecDAO {

	private Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * readDec reads these five columns by position, so cursors passed to it must use this order.
	 */
	private String[] decColumns = new String[] { "dec_id",
			"dec_name", "dec_category",
			"dec_status", "dec_req_id" };

	public DecDAO(Context context) {
		String[] selectedJoinColumns = new String[] { "_id",
				"category_name",  "category_dec_id"};
		this.context = context;
		dbHelper = new DatabaseHelper(context);
		try {
			open();
		} catch (SQLException e) {

			Log.e("DecDAO", "SQLException on opening database " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Unlike CategoryDAO.open, failures here propagate; an SQLException reaches the constructor's
	 * handler, which logs it.
	 */
	public void open() {
		db = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	protected Dec readDec(Cursor cursor) {
		Dec dec = new Dec();
		dec.setId(cursor.getLong(0));
		dec.setName(cursor.getString(1));
		dec.setCategory(cursor.getString(2));
		dec.setmDecStatus(cursor.getString(3));
		dec.setRequestID(cursor.getInt(4));
		return dec;
	}

	public Dec insertDec(String name, String category, String status, int reqId) { 
		ContentValues values = new ContentValues();
		values.put("dec_name", name);
		values.put("dec_category", category);
		values.put("dec_status", status);
		values.put("dec_req_id", reqId);
		// Re-reads the row by the returned id to build the Dec from its stored values.
		long insertId = db.insert("decs", null, values);

		Log.e("DecDAO", "Dec ID: " + String.valueOf(insertId));
		Cursor cursor = db.query("decs", decColumns,
				"dec_id = " + insertId, null, null, null, null);
		cursor.moveToFirst();
		Dec dec = readDec(cursor);
		cursor.close();
		return dec;
	}

	/**
	 * Each category of the deck is deleted, together with its items, before the deck row itself.
	 */
	public void deleteDec(Dec dec) {
		long id = dec.getId();

		CategoryDAO dataSourceCategory = new CategoryDAO(context);
		List<Category> categories = dataSourceCategory.getCategoriesByDec(id);
		if (categories != null && !categories.isEmpty()) {
			for (Category cat : categories) {
				dataSourceCategory.deleteCategory(cat);
			}
		}

		System.out.println("the deleted category has the id: " + id);
		db.delete("decs", "dec_id = " + id, null);
	}

	

	/**
	 * Exact match on dec_name; the limit stops the query after one row.
	 */
	public boolean decNameExists(String name) {
		String[] columns = { "dec_name" };
		String selection = "dec_name =?";
		String[] selectionArgs = { name };
		String limit = "1";

		boolean exists = false;

		Cursor cursor = db.query("decs", columns, selection,
				selectionArgs, null, null, null, limit);

		exists = (cursor.getCount() > 0);

		cursor.close();
		return exists;
	}

	public Long getMaxId() {
		long dec_id = 0;
		Cursor cursor = db.query("decs",
				new String[] { "MAX(dec_id)" }, null, null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
			dec_id = cursor.getLong(0);
			cursor.close();
		}
		return dec_id;
	}

	/**
	 * Returns the decks of one category string with their category counts set. "Level 1-1:English"
	 * and "Level 1-2:English" come first, then every other deck except those two, "Other Language"
	 * and any name equal to "Example" ignoring case. For example, rows [A, Level 1-2:English,
	 * example, B] give [Level 1-2:English, A, B]. Any exception is swallowed, and the list built
	 * so far is returned.
	 */
	public List<Dec> getDecsByCategory(String cat) 
	{
		List<Dec> decList = new ArrayList<Dec>();
		try {

				Cursor cursor = db.query("decs", decColumns,
						"dec_category = ?", new String[] { cat }, null, null, null);
				
				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						Dec dec = readDec(cursor);
						long catCount = countCategories(dec.getId());
						dec.setCount(catCount);
						cursor.moveToNext();
					}
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						Dec dec = readDec(cursor);
						long catCount = countCategories(dec.getId());
						dec.setCount(catCount);
						if(dec.getName().equals("Level 1-1:English")||dec.getName().equals("Level 1-2:English")){
							decList.add(dec);
						}
						
						cursor.moveToNext();
					}
					// Rewinds to before the first row, so the moveToNext in the loop condition
					// lands on row 0.
					cursor.moveToPosition(-1);
					while (cursor.moveToNext()) {
						Dec dec = readDec(cursor);
						long catCount = countCategories(dec.getId());
						dec.setCount(catCount);
						if(!(dec.getName().equals("Level 1-1:English")||dec.getName().equals("Level 1-2:English")||dec.getName().equals("Other Language")||dec.getName().equalsIgnoreCase("Example"))){
							decList.add(dec);
						}
					}
				
					cursor.close();}
				
			
		} catch (Exception e) {
		}
	
		
		return decList;
	}

	
	/**
	 * Returns the highest dec_req_id in the category, ignoring -1.
	 */
	public long getMaxReqId(String cat) {
		long request_id = 0;
		Cursor cursor = db.query("decs",
				new String[] { "MAX(dec_req_id)" },
				 "dec_category = ? AND "+
				 "dec_req_id !=-1"
				 , new String[] { String.valueOf(cat) }, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
			request_id = cursor.getLong(0);
			cursor.close();
		}
		return request_id;
	}
	/**
	 * Loads every category row of the deck and counts them; any failure yields 0.
	 */
	public long countCategories(long dec_id) {
		Cursor cursor = null;
		long count = 0;
		try {

			cursor = db.query("categories_table", null,
					"category_dec_id = " + dec_id, null, null,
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

	
}
