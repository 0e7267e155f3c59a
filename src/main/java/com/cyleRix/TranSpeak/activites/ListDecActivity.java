/*
 * Lists the folders that DecDAO returns for the "type" extra, which also becomes the action bar
 * title. Each load also refills the static TranspeakActivity.folderNames with those folder names,
 * so that list mirrors the folders last shown here. onRestart reloads after AddDecActivity
 * returns, and onDestroy closes the DAO that onCreate opened.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.adapter.DecAdapter;
import com.cyleRix.TranSpeak.dao.DecDAO;
import com.cyleRix.TranSpeak.model.Dec;

import java.util.List;

/**
 * Folder list of the type given in "type". The add button opens AddDecActivity; the list is
 * reloaded whenever the screen comes back to the front.
 */
public class ListDecActivity extends AppCompatActivity implements View.OnClickListener {

    private String type;
    private ListView decListView;
    private DecDAO decStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_dec);
        type = getIntent().getStringExtra("type");
        getSupportActionBar().setTitle(type);
        decListView = (ListView) findViewById(R.id.list_decs);
        decListView.setEmptyView(findViewById(R.id.empty_view));
        Button addButton = (Button) findViewById(R.id.btn_add_dec);
        addButton.setOnClickListener(this);
        decStore = new DecDAO(this);
        loadDecs();
    }

    // The folder names are kept in TranspeakActivity.folderNames, which AddDecActivity checks for
    // duplicates.
    private void loadDecs() {
        List<Dec> decs = decStore.getDecsByCategory(type);
        // Clearing first keeps names from an earlier load, or from another type, out of the shared
        // list, which then holds only this type's folders in DAO order.
        TranspeakActivity.folderNames.clear();
        for (Dec dec : decs) {
            TranspeakActivity.folderNames.add(dec.getName());
        }
        decListView.setAdapter(new DecAdapter(this, decs));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_dec) {
            Intent intent = new Intent(this, AddDecActivity.class);
            intent.putExtra("type", type);
            // The new folder reaches the list through onRestart, not through this request code.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reading here also refreshes TranspeakActivity.folderNames, so a folder that was just
        // added counts from then on.
        loadDecs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        decStore.close();
    }
}
