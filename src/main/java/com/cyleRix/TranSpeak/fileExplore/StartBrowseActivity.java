/*
 * Lets the user pick a file with FilePicker and import it as a new category named in a text field.
 * Browsing, by button or at once when launched with the browse_file extra, starts FilePicker with
 * request code 1. onActivityResult stores the returned file and swaps the browse button for the
 * name field and the import button. The import button passes the typed name, the fixed value 3 and
 * the file path to the category store, then shows the returned message in a toast.
 */
package com.cyleRix.TranSpeak.fileExplore;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.dao.CategoryDAO;

import java.io.File;

public class StartBrowseActivity extends AppCompatActivity implements View.OnClickListener{
	private File selectedFile;
	private TextView messageView;
	private TextView filePathView;
	private Button browseButton;
	private Button addCategoryButton;
	private TextView importMessageView;
	private EditText categoryNameInput;
	private CategoryDAO categoryStore;
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a completed pick from request 1 changes the screen; a cancelled picker leaves it as
		// it was.
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data.hasExtra("file_path")) {
				
				categoryNameInput.setVisibility(View.VISIBLE);
				importMessageView.setVisibility(View.VISIBLE);
				addCategoryButton.setVisibility(View.VISIBLE);
				browseButton.setVisibility(View.GONE);

				selectedFile = new File(data.getStringExtra("file_path"));
				filePathView.setText(selectedFile.getPath());
				messageView.setText("File Name");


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
			// selectedFile is set in onActivityResult, the same place that makes this button
			// visible. The typed name fills both name arguments.
			String result=categoryStore.importCategory(categoryName.toString(), categoryName.toString(), 3, selectedFile.getPath());
			Toast.makeText(getApplicationContext(),result,Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_explore);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		categoryNameInput =(EditText)findViewById(R.id.newCategoryName);
		filePathView = (TextView)findViewById(R.id.file_path);
		importMessageView=(TextView)findViewById(R.id.importMessage);
		messageView = (TextView)findViewById(R.id.msg_selected);
		browseButton = (Button) findViewById(R.id.browse);
		browseButton.setOnClickListener(this);
		addCategoryButton=(Button) findViewById(R.id.addCategory);
		addCategoryButton.setOnClickListener(this);
		categoryStore=new CategoryDAO(getApplicationContext());
		// The browse_file extra skips the button and opens the picker straight away.
		if (getIntent().hasExtra("browse_file")) {
			Intent intent = new Intent(this, FilePicker.class);
			startActivityForResult(intent, 1);
		}
	}
	
	@Override
	public void onRestart(){
		super.onRestart();
	}

	}
