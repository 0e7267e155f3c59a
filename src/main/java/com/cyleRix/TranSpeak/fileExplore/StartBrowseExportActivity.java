package com.cyleRix.TranSpeak.fileExplore;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;

import java.io.File;

public class StartBrowseExportActivity extends AppCompatActivity implements View.OnClickListener{
	private File selectedFile;
	private TextView filePathView;
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data.hasExtra("file_path")) {

				selectedFile = new File(data.getStringExtra("file_path"));
				filePathView.setText(selectedFile.getPath());

				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

				// For a path that no longer exists, only the path is shown and nothing is shared.
				if(new File(selectedFile.getPath()).exists()) {

					shareIntent.setType("application/json");
					shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,Uri.parse("file://" + selectedFile.getPath()));
					Toast.makeText(getApplicationContext(),selectedFile.getName(), Toast.LENGTH_LONG).show();
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, selectedFile.getName());
					shareIntent.putExtra(Intent.EXTRA_TEXT, "TexVOicE shared file");

					startActivity(Intent.createChooser(shareIntent, "Share File"));

				}
			}
		}
	}
	public void onClick(View v) {
		int id= v.getId();
		if(id == R.id.browse) {
			Intent intent = new Intent(this, FilePicker.class);
			startActivityForResult(intent, 1);
		}			
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tabsScrollColor)));

		filePathView = (TextView)findViewById(R.id.file_path);
		Intent intent = new Intent(this, FilePicker.class);
        // The picker opens on every creation, so the user goes straight to choosing a file.
        startActivityForResult(intent, 1);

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
