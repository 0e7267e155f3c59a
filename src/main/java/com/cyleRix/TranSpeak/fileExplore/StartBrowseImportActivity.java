/*
 * Picks a JSON file through FilePicker and imports it as a new category, passing the dec_id extra
 * as the numeric argument to the category store. After a pick the browse button is hidden and the
 * name field is pre-filled from the file name. The import button then calls importCategory, shows
 * its result in a toast and closes the screen.
 */
package com.cyleRix.TranSpeak.fileExplore;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.dao.CategoryDAO;

import java.io.File;

public class StartBrowseImportActivity extends AppCompatActivity implements View.OnClickListener{
	private File selectedFile;
	private TextView messageView;
	private TextView filePathView;
	private Button browseButton;
	private Button addCategoryButton;
	private TextView importMessageView;
	private EditText categoryNameInput;
	private CategoryDAO categoryStore;
	/**
	 * Stays 0 unless onCreate reads a dec_id extra.
	 */
	long decId=0;


	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a completed pick for request code 1 reveals the import controls.
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data.hasExtra("file_path")) {
				
				categoryNameInput.setVisibility(View.VISIBLE);
				importMessageView.setVisibility(View.VISIBLE);
				addCategoryButton.setVisibility(View.VISIBLE);
				browseButton.setVisibility(View.GONE);

				selectedFile = new File(data.getStringExtra("file_path"));
				String fileName=selectedFile.getPath();
				messageView.setText("File location");
				filePathView.setText(fileName);

				// replace removes every ".json" in the name, not only a trailing one. For example,
				// "fruits.json" gives "fruits" and "my.jsonfile.json" gives "myfile".
				String suggestedName=selectedFile.getName().replace(".json","");
				categoryNameInput.setText(suggestedName);


			}
		}
	}

	public void onClick(View v) {
		int id= v.getId();
		if(id == R.id.browse) {
			Intent intent = new Intent(this, FilePicker.class);
			startActivityForResult(intent, 1);
		}			
		
		else if (id==R.id.addCategory){
			Editable categoryName=categoryNameInput.getText();
			// importCategory only logs its errors, so the screen closes after every import.
			String result=categoryStore.importCategory(categoryName.toString(), categoryName.toString(), decId, selectedFile.getPath());
			Toast.makeText(getApplicationContext(),result,Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		// Shares the layout of StartBrowseActivity, so the same view ids are looked up below.
		setContentView(R.layout.start_explore);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tabsScrollColor)));
		categoryNameInput =(EditText)findViewById(R.id.newCategoryName);
		filePathView = (TextView)findViewById(R.id.file_path);
		importMessageView=(TextView)findViewById(R.id.importMessage);
		messageView = (TextView)findViewById(R.id.msg_selected);
		browseButton = (Button) findViewById(R.id.browse);
		browseButton.setOnClickListener(this);
		addCategoryButton=(Button) findViewById(R.id.addCategory);
		addCategoryButton.setOnClickListener(this);
		// A missing dec_id extra yields 0.
		decId=getIntent().getLongExtra("dec_id",0);
		
		categoryStore=new CategoryDAO(getApplicationContext());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// app icon in action bar clicked
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	}
