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

	
		/**
		 * Each array element must be a JSON object holding all ten string keys. The first element
		 * missing a key ends the import, and elements before it stay inserted.
		 */
		public void importItems(String jsonStr,String categoryName)
		{
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(jsonStr);
				for (int i=0;i<jsonArray.length();i++)
				{
					JSONObject Jsonob= (JSONObject) jsonArray.get(i);
					String name=Jsonob.getString("item_name");
					String syn=Jsonob.getString("synonym");
					String desc=Jsonob.getString("item_description");
					String status=Jsonob.getString("item_status");
					String reqId=Jsonob.getString("item_req_id");
					String lang1Id=Jsonob.getString("language1");
					String lang2Id=Jsonob.getString("language2");
					String transName=Jsonob.getString("translated_item");
					String transSyn=Jsonob.getString("translated_syn");
					String itemId=Jsonob.getString("item_id");
					long categoryId= categoryStore.getIdByName(categoryName);
					// reqId must be an integer string, e.g. "12". Otherwise NumberFormatException
					// escapes, since only JSONException is caught.
					itemStore.insertItemWithOptional(name,syn,desc,status,categoryId,Integer.parseInt(reqId),lang1Id,lang2Id,transName,transSyn,itemId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
}
