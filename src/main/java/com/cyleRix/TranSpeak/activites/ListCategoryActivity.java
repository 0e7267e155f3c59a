/*
 * Shows the rows CategoryDAO returns for the folder id passed as "dec_id", narrowed live by the
 * search box through CategoryAdapter.filter. onCreate reads the intent extras, stores the folder
 * name in PrefsManager, wires the list, the search box and the two buttons, opens the DAO and
 * loads once. onRestart loads again, so rows added or imported by the screens started from onClick
 * show up when this screen returns. The DAO lives from onCreate until onDestroy closes it, so
 * every load in between uses the same open store.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.adapter.CategoryAdapter;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.fileExplore.StartBrowseImportActivity;

/**
 * File list of the folder given in "dec_id", with a search filter. The list is reloaded whenever
 * the screen comes back to the front (from adding, importing or the player).
 */
public class ListCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * -1 when the intent carries no "dec_id"; the value is passed unchanged to the DAO query and
     * to both started screens.
     */
    private long decId;
    private String decName;
    /**
     * Read from the "type" extra but forwarded to AddCategoryActivity under the different key
     * "categoryType".
     */
    private String type;
    private ListView categoryListView;
    private EditText searchInput;
    private CategoryAdapter categoryAdapter;
    private CategoryDAO categoryStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_category);
        Intent intent = getIntent();
        decId = intent.getLongExtra("dec_id", -1);
        decName = intent.getStringExtra("dec_name");
        type = intent.getStringExtra("type");
        // CategoryAdapter sends the folder name on to the player from here.
        new PrefsManager(this).setDecName(decName);
        getSupportActionBar().setTitle(decName);

        categoryListView = (ListView) findViewById(R.id.list_categories);
        categoryListView.setEmptyView(findViewById(R.id.empty_view));
        searchInput = (EditText) findViewById(R.id.txt_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-filters with the whole current text; this is safe only once
                // categoryAdapter exists, which loadCategories ensures by assigning it before its
                // own setText("") fires this callback.
                categoryAdapter.filter(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        ((Button) findViewById(R.id.btn_add_category)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_import_category)).setOnClickListener(this);
        categoryStore = new CategoryDAO(this);
        loadCategories();
    }

    private void loadCategories() {
        // A new adapter is built on every load, so any filter applied to the previous one is
        // dropped along with it.
        categoryAdapter = new CategoryAdapter(this, categoryStore.getCategoriesWithCount(decId));
        categoryListView.setAdapter(categoryAdapter);
        // Clearing the box fires onTextChanged with "", so the new adapter is filtered by the
        // empty string and the box matches the unfiltered list.
        searchInput.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_category:
                Intent intent = new Intent(this, AddCategoryActivity.class);
                intent.putExtra("dec_id", decId);
                intent.putExtra("dec_name", decName);
                intent.putExtra("categoryType", type);
                intent.putExtra("activity", "list");
                // Neither request code is read back in the code shown; the refresh after this
                // screen returns comes from onRestart.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_import_category:
                Intent importIntent = new Intent(this, StartBrowseImportActivity.class);
                importIntent.putExtra("dec_id", decId);
                startActivityForResult(importIntent, 2);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from either started screen rebuilds the list from the database and clears
        // the search text.
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the store opened in onCreate; nothing may query categoryStore after this point.
        categoryStore.close();
    }
}
