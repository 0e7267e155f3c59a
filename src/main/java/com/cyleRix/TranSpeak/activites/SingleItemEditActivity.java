/*
 * Edits one stored item whose fields arrive as intent extras, and writes the changes back through
 * ItemDAO. onCreate fills the word, synonym, description and translation fields from the extras. A
 * translation of "NA" hides the translation views and marks the item as untranslated; any other
 * value shows the keyboard hint dialog. Save picks one of two update paths from the
 * "activity_name" extra, and the activity finishes afterwards on both paths. The hint's skip
 * choice lives in a SharedPreferences file named by the static languageCode, so every instance
 * shares it.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.dao.ItemDAO;

public class SingleItemEditActivity extends AppCompatActivity {
	
	private ItemDAO itemStore;
	
	TextView translateItemView;
	
	Button saveButton;
	
	EditText wordEdit;
	
	EditText synonymEdit;
	
	EditText descriptionEdit;
	
	EditText translatedLanEdit;
	
	String itemId, itemName, synonym, itemDescription, itemStatus, activityName;
	
	long categoryId;
	
	/**
	 * Forwarded to SingleItemActivity on save; onCreate switches this and ckType to "NA" when the
	 * item has no translation.
	 */
	String categoryType="Translate";
	
	String ckType="Translated";
	
	/**
	 * Static, so the value last set by any instance is seen by all of them. onCreate sets it from
	 * the "lan" extra before showKeyboardDialog runs, because it names the preference file.
	 */
	public static String languageCode;
	
	int position;
	
	
	
	public CheckBox skipCheckBox;
	
/**
 * Builds a hint dialog with a skip checkbox. Either button stores the checkbox state under
 * "skipMessage" as "checked" or "NOT checked". The file is chosen per language code, so ticking
 * skip for one language still lets the hint show for another.
 */
public void showKeyboardDialog(){
		
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);

		final LayoutInflater inflater = LayoutInflater.from(this);

		final View checkBoxView = inflater.inflate(R.layout.checkbox, null);

		SharedPreferences langPref = getSharedPreferences(languageCode, MODE_PRIVATE);
		// A missing key reads as "NOT checked", so the hint appears the first time each language
		// is edited.
		String skipChoice = langPref.getString("skipMessage", "NOT checked"); 
		
		skipCheckBox = (CheckBox) checkBoxView.findViewById(R.id.skip);

		builder.setView(checkBoxView);

		builder.setTitle("Attention");
		builder.setMessage(Html.fromHtml("Download selected language keyboard"));
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				String checkBoxResult = "NOT checked";

				if (skipCheckBox.isChecked())
					checkBoxResult = "checked";
				SharedPreferences.Editor prefEditor;
				
				prefEditor = 
						getSharedPreferences(languageCode, MODE_PRIVATE).edit();
				prefEditor.putString("skipMessage", checkBoxResult);
				
				// commit writes synchronously, so the next call to showKeyboardDialog already
				// reads the new choice.
				prefEditor.commit();
				

			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				

				String checkBoxResult = "NOT checked";

				if (skipCheckBox.isChecked())
					checkBoxResult = "checked";
				SharedPreferences.Editor prefEditor;
				
				prefEditor = 
						getSharedPreferences(languageCode, MODE_PRIVATE).edit();
				prefEditor.putString("skipMessage", checkBoxResult);
				
				prefEditor.commit();
				
				
			}

		});
		// only show the hint until the user ticks "skip"
		if (!skipChoice.equals("checked")) {
			builder.show();
		
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_item_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ColorDrawable layoutColor = new ColorDrawable(getResources().getColor(R.color.tabsScrollColor));

		getSupportActionBar().setBackgroundDrawable(layoutColor);
		itemStore = new ItemDAO(this);
		
		wordEdit = (EditText) findViewById(R.id.edit_word);
		synonymEdit = (EditText) findViewById(R.id.edit_synonym);
		descriptionEdit = (EditText) findViewById(R.id.edit_description);
		translatedLanEdit = (EditText) findViewById(R.id.edit_lan2);
		
		translateItemView = (TextView) findViewById(R.id.translate_item);
		
		saveButton = (Button) findViewById(R.id.btn_save);
		
		// get item details from the intent
		
		Intent intent = getIntent();
		
		itemId = intent.getStringExtra("item_id");
		itemName = intent.getStringExtra("item_name");
		synonym = intent.getStringExtra("synonym");
		itemDescription = intent.getStringExtra("item_description");
		itemStatus = intent.getStringExtra("item_status");
		// Missing numeric extras fall back to 0, for the category and for the position alike.
		categoryId = intent.getLongExtra("category_id", 0);
		activityName = intent.getStringExtra("activity_name");
		position = intent.getIntExtra("position", 0);
		
		languageCode = intent.getStringExtra("lan");
		
		
		
		
		
		wordEdit.setText(itemName);
		synonymEdit.setText(synonym);
		descriptionEdit.setText(itemDescription);
		
		translatedLanEdit.setText(getIntent().getStringExtra("translatedlan"));
		
		// The match is exact and case-sensitive. A missing "translatedlan" extra leaves the field
		// empty, which counts as translated and shows the dialog.
		if (translatedLanEdit.getText().toString().equals("NA")) {
			translatedLanEdit.setVisibility(View.GONE);
			translateItemView.setVisibility(View.GONE);
			categoryType="NA";
			ckType="NA";
		} else {
			
			showKeyboardDialog();
			
		}
		
		
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// activityName must be present, because it chooses between the two save paths.
				Log.e("perv_activity", activityName);
				// Coming from "single": every column is updated, with status and category carried
				// over unchanged. Then SingleItemActivity is reopened with the edited values so
				// that it shows them.
				if (activityName.equals("single")) {
					
					String itemName = wordEdit.getText().toString();
					String synonym = synonymEdit.getText().toString();
					String description = descriptionEdit.getText().toString();
					
					// itemId must parse as a long; the returned value is only logged.
					long result = itemStore.updateItem(Long.valueOf(itemId), itemName, synonym, description, itemStatus, categoryId, translatedLanEdit.getText().toString());
					
					Log.e("result", String.valueOf(result));
					Toast.makeText(getApplicationContext(), "Item Updated", Toast.LENGTH_SHORT).show();
					
					// now go back to previous activity
					Intent intent = new Intent(getApplicationContext(), SingleItemActivity.class);
					
					intent.putExtra("item_id", itemId);
					intent.putExtra("item_name", itemName);
					intent.putExtra("synonym", synonym);
					intent.putExtra("item_description", description);
					intent.putExtra("item_status", itemStatus);
					intent.putExtra("category_id", categoryId);
					intent.putExtra("position", position);
					// These stay "Translate" and "Translated" unless onCreate marked the item
					// "NA".
					intent.putExtra("categoryType", categoryType);
					intent.putExtra("ckType", ckType);
					
					startActivity(intent);
				}
				else {
					
					String itemName = wordEdit.getText().toString();
					String synonym = synonymEdit.getText().toString();
					String description = descriptionEdit.getText().toString();
					
					// Any other caller: only the text fields and the translation are updated, and
					// no screen is started, so finishing returns to the caller.
					itemStore.updateItemDetails(Long.valueOf(itemId), itemName, synonym, description, translatedLanEdit.getText().toString());
					 
					
				}
				
				// Runs on both paths and removes the edit screen from the back stack.
				finish();
				
			}
		});		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();
	    // The action-bar up arrow, enabled in onCreate, behaves exactly like Back.
	    if (id==android.R.id.home) {
	        onBackPressed();
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}


}
