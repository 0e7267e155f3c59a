/*
 * Collects a name, a note and, for translate categories, a language, then stores a new category
 * under the folder id from the launching intent and returns it to the caller as a result extra.
 * onCreate reads the intent extras, binds the views, opens the category store and fills the
 * language spinner with a placeholder followed by the loaded language names. The spinner listener
 * keeps selectedLanguage current, and onClick reads it when saving. When the "activity" extra is
 * "pronounce", saving also inserts one item into the new category, built from other intent extras.
 * The store is closed in onDestroy.
 */
package com.cyleRix.TranSpeak.activites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.language.CountryLookup;
import com.cyleRix.TranSpeak.model.Category;

import java.util.ArrayList;
import java.util.List;

public class AddCategoryActivity extends AppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	/**
	 * Folder id taken from the "dec_id" extra in onCreate; it stays -1 when that extra is absent,
	 * and it is passed to every insertCategory call.
	 */
	public long decId = -1;
	public String categoryType;
	/**
	 * Sent back under the "type" result key; nothing in this class assigns it.
	 */
	public String type;
	private EditText categoryNameInput;
	private EditText categoryNoteInput;
	private Button addButton;
	private CategoryDAO categoryStore;
	Spinner languageSpinner;
	/**
	 * Set only by onItemSelected; it can hold the "Select Language" placeholder, which both
	 * language branches of onClick reject with a toast.
	 */
	String selectedLanguage;
	CountryLookup languageLoader;
	List<String> languages = new ArrayList<String>();

	private void initViews() {
		categoryNameInput = (EditText) findViewById(R.id.txt_category_name);
		categoryNoteInput=(EditText) findViewById(R.id.txt_category_note);
		categoryNameInput.setHint("Type file name");
		addButton = (Button) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		languageSpinner = (Spinner) findViewById(R.id.spinner_lang1);
	}

	@Override
	public void onClick(View v) {
		// The "pronounce" launch is checked before categoryType, so it takes the language branch
		// even when categoryType is not "Translate".
		switch (v.getId()) {
		case R.id.btn_add:
			Editable catNameText = categoryNameInput.getText();
			Editable catNotetext=categoryNoteInput.getText();
			Category addedCategory;
			Intent data;


			if (getIntent().getStringExtra("activity").equals("pronounce")) {
				if (selectedLanguage.equals("Select Language"))
					Toast.makeText(this, "Select Language", Toast.LENGTH_LONG)
							.show();
				else{
					if (TextUtils.isEmpty(catNameText)) {
						Toast.makeText(this, R.string.empty_fields_message,
								Toast.LENGTH_LONG).show();
					} else {
						// The language is appended to the stored name, so a name "Trip" with
						// "French" selected is stored as "Trip French" with language "French".
						addedCategory = categoryStore.insertCategory(catNameText.toString() + " " + selectedLanguage, catNotetext.toString(), "created", decId, -1, selectedLanguage);
						Log.d("AddCategoryActivity", "added category : "
								+ addedCategory.getId());
						// Create output intent
						data = new Intent();
						data.putExtra("extra_key_added_category",
								addedCategory);
						data.putExtra("type", type);
						// The result is set before finish so the caller receives the new category.
						setResult(Activity.RESULT_OK, data);
						Toast.makeText(this,
								R.string.category_created_successfully,
								Toast.LENGTH_LONG).show();

						ItemDAO itemstore = new ItemDAO(this);

						// The item gets the new category's id, and the "itemName", "status",
						// "deflan", "tarlan" and "translated" extras; the other fields are filled
						// with "NA".
						itemstore.insertItem(getIntent().getStringExtra("itemName"), "NA", "NA", getIntent().getStringExtra("status"), addedCategory.getId(), -1, getIntent().getStringExtra("deflan"), getIntent().getStringExtra("tarlan"), getIntent().getStringExtra("translated"), "NA");
						finish();
					}
				}
			} else if (categoryType.equals("Translate")) {
				if (selectedLanguage.equals("Select Language"))
					Toast.makeText(this, "Select Language", Toast.LENGTH_LONG)
							.show();
				else {
					if (TextUtils.isEmpty(catNameText)) {
						Toast.makeText(this, R.string.empty_fields_message,
								Toast.LENGTH_LONG).show();
					} else {
						addedCategory = categoryStore.insertCategory(catNameText.toString() + " " + selectedLanguage, catNotetext.toString(), "created", decId, -1, selectedLanguage);
						Log.d("AddCategoryActivity", "added category : "
								+ addedCategory.getId());
						// Create output intent
						data = new Intent();
						data.putExtra("extra_key_added_category",
								addedCategory);
						data.putExtra("type", type);
						setResult(Activity.RESULT_OK, data);
						Toast.makeText(this,
								R.string.category_created_successfully,
								Toast.LENGTH_LONG).show();
						finish();
					}
				}
			} else {
				if (TextUtils.isEmpty(catNameText)) {
					Toast.makeText(this, R.string.empty_fields_message,
							Toast.LENGTH_LONG).show();
				} else {
					// Plain categories keep the typed name unchanged and store "NA" as their
					// language.
					addedCategory = categoryStore.insertCategory(catNameText.toString(), catNotetext.toString(), "created", decId, -1, "NA");
					Log.d("AddCategoryActivity", "added category : "
							+ addedCategory.getId());
					// Create output intent
					data = new Intent();
					data.putExtra("extra_key_added_category",
							addedCategory);
					data.putExtra("type", type);

					setResult(Activity.RESULT_OK, data);
					Toast.makeText(this,
							R.string.category_created_successfully,
							Toast.LENGTH_LONG).show();
					finish();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_category);
		languageLoader = new CountryLookup();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.tabsScrollColor)));

		Intent intent = getIntent();
		decId = intent.getLongExtra("dec_id", decId);
		intent.getStringExtra("dec_name");
		categoryType = intent
				.getStringExtra("categoryType");
		Log.e("cat intent:::", "" + categoryType);
		
		initViews();

		categoryStore = new CategoryDAO(this);
	
		
		
		// The placeholder is added before the language names so that it sits at position 0 and is
		// the first selection.
		languages.add("Select Language");
		// Language names go after the placeholder, so spinner positions map one to one onto
		// indexes of languages.
		languageLoader.addLanguages(languages);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, languages);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		languageSpinner.setAdapter(dataAdapter);
		languageSpinner.setOnItemSelectedListener(this);
		// The spinner is shown only for "Translate" categories.
		if (categoryType.equals("Translate"))
			languageSpinner.setVisibility(View.VISIBLE);
		else
			languageSpinner.setVisibility(View.GONE);

		// For a pronounce launch, the spinner is preset to the target language passed as "tarlan",
		// found by matching its text in the adapter.
		if (getIntent().getStringExtra("activity").equals("pronounce")) {
			int spinnerPosition = dataAdapter
					.getPosition(getIntent().getStringExtra("tarlan"));
			languageSpinner.setSelection(spinnerPosition);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the store opened in onCreate.
		categoryStore.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		case R.id.spinner_lang1:
			// The adapter was built from this same list, so the position indexes it directly.
			selectedLanguage = languages.get(position);
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
