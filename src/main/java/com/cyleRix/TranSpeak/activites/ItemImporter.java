/*
 * Parses a JSON array of item records and stores each one through the item store, filed under the
 * category whose id is looked up by name. The constructor opens both stores on the given context.
 * importItems then reads ten string fields from each element, converts the request id to an int,
 * and inserts the item.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.Context;

import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemImporter {
	CategoryDAO categoryStore;
	ItemDAO itemStore;
	
	public ItemImporter(Context ctx)
	{
		categoryStore =new CategoryDAO(ctx);
		itemStore= new ItemDAO(ctx);
	}

	
		public void importItems(String jsonStr,String categoryName)
		{
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(jsonStr);
				for (int i=0;i<jsonArray.length();i++)
				{
					// Each element must be a JSON object holding every key below. A missing key
					// makes getString throw JSONException, which the catch swallows: earlier
					// elements stay inserted and the rest are skipped.
					JSONObject itemObject= (JSONObject) jsonArray.get(i);
					String name=itemObject.getString("item_name");
					String syn=itemObject.getString("synonym");
					String desc=itemObject.getString("item_description");
					String status=itemObject.getString("item_status");
					String reqId=itemObject.getString("item_req_id");
					String lang1Id=itemObject.getString("language1");
					String lang2Id=itemObject.getString("language2");
					String transName=itemObject.getString("translated_item");
					String transSyn=itemObject.getString("translated_syn");
					String itemId=itemObject.getString("item_id");
					long categoryId= categoryStore.getIdByName(categoryName);
					// item_req_id must hold decimal digits, such as "7". Any other text throws
					// NumberFormatException out of this method.
					itemStore.insertItemWithOptional(name,syn,desc,status,categoryId,Integer.parseInt(reqId),lang1Id,lang2Id,transName,transSyn,itemId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
}
