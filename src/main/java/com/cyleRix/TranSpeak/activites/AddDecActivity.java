/*
 * Lets the user name a new folder, rejects an empty name or one already in
 * TranspeakActivity.folderNames, then stores the folder with the type from the launching intent
 * and returns it as a result extra. onCreate binds the buttons and opens the DecDAO, which onClick
 * uses and onDestroy closes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.dao.DecDAO;
import com.cyleRix.TranSpeak.model.Dec;

import java.util.ListIterator;

public class AddDecActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Read from the "type" extra in onCreate; it is stored with the folder and echoed in the
	 * result.
	 */
	public String type;
	private EditText decNameInput;
	private Button addButton;
	private Button cancelButton;
	private DecDAO decStore;

	private void initViews() {
		decNameInput = (EditText) findViewById(R.id.txt_dec_name);

		decNameInput.requestFocus();
		decNameInput.setHint("Type folder name");
		addButton = (Button) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			Editable decNameText = decNameInput.getText();
			Log.e("edit cat:",""+decNameText.toString());
			// Value Validation
			if (TextUtils.isEmpty(decNameText)) {
				Toast.makeText(this, "Enter a folder name.", Toast.LENGTH_LONG)
						.show();

				// Returning keeps the screen open so the name can be corrected; without it,
				// control would fall into the cancel case and finish.
				return;
			}
			else if (folderExists(decNameText)) {
				Toast.makeText(this, "Category already exist!",
						Toast.LENGTH_SHORT).show();

				return;
			} 
			
			else {
				// Create the inserted dec
				Dec createdDec = decStore.insertDec(decNameText.toString(),
						type, "shown", -2);
				
				Log.d("AddDecActivity",
						"added category : " + createdDec.getName());
				// Create output intent
				Intent data = new Intent();
				// Embed inserted dec as extra
				data.putExtra("extra_key_added_dec", createdDec);
				data.putExtra("type", type);

				// Set result values and exit
				setResult(Activity.RESULT_OK, data);
				Toast.makeText(this, R.string.folder_created_successfully,
						Toast.LENGTH_LONG).show();
			}
			// falls through to finish

		case R.id.btn_cancel:
			// Reached both by the cancel button and after a successful add.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_dec);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.tabsScrollColor)));

		this.type = getIntent().getStringExtra("type");

		initViews();

		decStore = new DecDAO(this);
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		decStore.close();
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

	/**
	 * Case-sensitive exact match against the static folder list; an empty list gives false.
	 */
	private boolean folderExists(Editable folderName) {
		
		Log.e(" cat:",""+folderName.toString());
		boolean found=false;
		ListIterator<String> iterator = TranspeakActivity.folderNames.listIterator();
		while(iterator.hasNext())
		{
			
			// The loop peeks at the next index, compares it, and advances only on a mismatch,
			// stopping at the first match.
			if (TranspeakActivity.folderNames.get(iterator.nextIndex()).equals(folderName.toString()))
			{
				found=true;
				break;
			}
			else
				iterator.next();

		}
		return found;
		 		
	}
}
