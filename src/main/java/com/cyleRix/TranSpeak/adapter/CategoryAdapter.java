/*
 * Binds Category records to ListView rows that show the name, the note and a cloud icon reflecting
 * whether the category has stored items. Tapping a row builds an Intent for PlayerActivity. If the
 * local item store holds no items for that category, a non-cancelable loading dialog is shown and
 * a POST request downloads the items. The items are imported through ItemImporter, and only then
 * is the activity started. A long press opens a delete confirmation that removes the category from
 * storage and from both the visible list and the unfiltered list. filter rebuilds the visible list
 * from allCategories, so filtered-out rows can be restored.
 */
package com.cyleRix.TranSpeak.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.activites.ItemImporter;
import com.cyleRix.TranSpeak.activites.PlayerActivity;
import com.cyleRix.TranSpeak.dao.CategoryDAO;
import com.cyleRix.TranSpeak.dao.ItemDAO;
import com.cyleRix.TranSpeak.dialogs.LoadingDialog;
import com.cyleRix.TranSpeak.model.Category;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class CategoryAdapter extends BaseAdapter {

    /**
     * categories is the list the ListView shows; allCategories is the unfiltered source that
     * filter copies from.
     */
    private List<Category> categories,allCategories;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Sent to PlayerActivity as the "check" extra; nothing in this class changes it from 0.
     */
    private int check = 0;
    private CategoryDAO categoryStorage;
    private PrefsManager prefs;
    private ItemImporter itemImporter;
    LoadingDialog loadingDialog;

    /**
     * After construction, categories is the caller's own list object, so filter and delete clear,
     * refill and shrink the caller's list too. allCategories is a separate ArrayList holding the
     * same elements as they were at construction time.
     */
    public CategoryAdapter(Context context, List<Category> categories) {
        this.categories = new ArrayList<>();
        this.allCategories = new ArrayList<>();
        this.setCategories(categories);
        loadingDialog = new LoadingDialog(context);
        this.itemImporter = new ItemImporter(context);
        this.categories = categories;
        this.allCategories = new ArrayList<>();
        this.allCategories.addAll(categories);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only categories whose status is "created" or "Imported" are deleted; any other status gets a
     * refusal toast. Before deleting, exportCategory writes a "backup" copy. A JSON or file error
     * during export is only printed, and the deletion still goes ahead.
     */
    private void showDeleteDialog(final long id, final Category category) {
        categoryStorage = new CategoryDAO(context);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Delete?");
        alertDialogBuilder
                .setMessage("Are you sure to delete this item?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast toast=null;
                        String catStatus =  category.getStatus();
                        if (catStatus.equals("created") || catStatus.equals("Imported")) {
                            try {
                                categoryStorage.exportCategory(id, category.getName(), category.getNote(), "backup");
                                toast = Toast.makeText(context, "\u201cDeleted File will be Remain in Download folder\nFolder in this device.", Toast.LENGTH_SHORT);
                                toast.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Removing from allCategories as well as categories keeps the row from
                            // coming back the next time filter rebuilds the visible list.
                            categoryStorage.deleteCategoryById(id);
                            categories.remove(category);
                            allCategories.remove(category);
                            toast = Toast.makeText(context, R.string.category_deleted_successfully, Toast.LENGTH_SHORT);


                        } else {
                            toast = Toast.makeText(context, "Sorry, built in folder/files cannot be deleted.", Toast.LENGTH_SHORT);
                        }

                        // Both branches assign toast, so this shows either the success or the
                        // refusal message; in the delete branch the backup message was already
                        // shown above.
                        toast.show();
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Sends last_id and cat_name as POST form fields with caching off, and creates a new request
     * queue on each call. On success, items are imported only when storedItemCount is zero or
     * less. The activity is then started only if the loading dialog is still showing, and the
     * dialog is cancelled first. On a network error the dialog is cancelled and no activity is
     * started.
     */
    private void fetchCategoryItems(final String lastId, final String catName, final long storedItemCount, final Intent i) {
        final String REQUEST_URL = "https://wordbank.example/api/get-item-json.php";
        Request<String> request = new StringRequest(Request.Method.POST, REQUEST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String items) {
                if (storedItemCount <= 0) {
                    itemImporter.importItems(items, catName);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                        context.startActivity(i);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.e("vol_err", String.valueOf(error));
                loadingDialog.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("last_id", lastId);
                params.put("cat_name", catName);
                return params;
            }
        };
        request.setShouldCache(false);
        Volley.newRequestQueue(context).add(request);
    }

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Matching is a case-insensitive substring test on the category name, and an empty query
     * restores every category. For example, the query "Ver" becomes "ver", which matches "Verbs"
     * ("verbs") and "Adverbs" ("adverbs") but not "Nouns". notifyDataSetChanged makes the ListView
     * redraw with the rebuilt list.
     */
    public void filter(String filterString) {
        filterString = filterString.toLowerCase(Locale.getDefault());
        categories.clear();
        if (filterString.length() == 0) {
            categories.addAll(allCategories);
        } else {
            for (Category category : allCategories) {
                if (category.getName().toLowerCase().contains(filterString)) {
                    categories.add(category);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * Returns 0 for both a null list and an empty list, so the ListView shows no rows instead of
     * failing.
     */
    public int getCount() {
        return (getCategories() != null && !getCategories().isEmpty()) ? getCategories().size() : 0;
    }

    public Category getItem(int arg0) {
        return (getCategories() != null && !getCategories().isEmpty()) ? getCategories().get(arg0) : null;
    }

    /**
     * Falls back to the position itself as the id when the list is null or empty.
     */
    public long getItemId(int arg0) {
        return (getCategories() != null && !getCategories().isEmpty()) ? getCategories().get(arg0).getId() : arg0;
    }

    /**
     * Rows are recycled through the CategoryViewHolder stored in the view's tag, so every field
     * must be reset here. The icon is the "done" cloud when the category count is non-zero and the
     * "download" cloud when it is 0. The name is drawn black for hide status "0" and grey for "1".
     * For any other hide status, the name text and colour are left as the recycled row had them.
     */
    public View getView(int pos, View view, ViewGroup viewGroup) {
        final Category category;
        CategoryViewHolder viewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item_category, viewGroup, false);
            viewHolder = new CategoryViewHolder();
            viewHolder.nameText = (TextView) view.findViewById(R.id.txt_category_name);
            viewHolder.noteText = (TextView) view.findViewById(R.id.txt_category_note);
            viewHolder.statusIcon = (ImageView) view.findViewById(R.id.img_category_status);
            viewHolder.progressLayout = (RelativeLayout) view.findViewById(R.id.relativeProg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) view.getTag();
        }
        category = getItem(pos);
        if (category != null) {
            long catCount = category.getCount();
            Log.e("LANGUAGGE:", String.valueOf(category.getCount()));
            if (catCount != 0) {
                Log.e("dawnload status",""+category.getName());
                viewHolder.statusIcon.setImageResource(R.drawable.ic_cloud_done_black_48dp);
            } else if (catCount == 0) {
                viewHolder.statusIcon.setImageResource(R.drawable.ic_cloud_download_black_48dp);
            }
        }
        // prefs is rebuilt on each bind; the click listener reads DecName and type from it when
        // the row is tapped.
        prefs = new PrefsManager(context);

        if (category != null) {
            Log.e("LANGUAGGE:", String.valueOf(category.getLan()));
            if (category.getHideStatus().equals("0"))
            {
                viewHolder.nameText.setText(category.getName());
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.mat_black));
            }
            else if(category.getHideStatus().equals("1")){
                viewHolder.nameText.setText(category.getName());
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.grey_darken));
            }
            viewHolder.noteText.setText(category.getNote());
        }

        // The intent carries the category id twice: once as a long under
        // "extra_key_selected_category_id" and once as a String under "CategoryID". It also
        // carries the name, note, language, check flag, and the DecName and type values from
        // prefs.
        viewHolder.progressLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(context, PlayerActivity.class);
                i.putExtra("extra_key_selected_category_id", category.getId());
                i.putExtra("CategoryID", String.valueOf(category.getId()));
                i.putExtra("CategoryName", category.getName());
                i.putExtra("CategoryNote", category.getNote());
                i.putExtra("DecName", prefs.getDecName());
                i.putExtra("check", check);
                Log.e("ADAPTERM LAN", category.getLan());
                i.putExtra("categoryLan", category.getLan());
                i.putExtra("type",prefs.getType());
                CategoryDAO categoryStore = new CategoryDAO(context);
                ItemDAO itemStorage = new ItemDAO(context);
                // The stored item count is looked up through the id that CategoryDAO resolves from
                // the category name, not through category.getId().
                long storedItemCount = itemStorage.countItems(categoryStore.getIdByName(category.getName()));
                if (storedItemCount <= 0) {
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    fetchCategoryItems(String.valueOf(0), category.getName(), storedItemCount, i);
                }
                // When a download was started, the dialog is showing, so the start is skipped here
                // and left to the response handler in fetchCategoryItems. Otherwise the player
                // opens at once.
                if (!loadingDialog.isShowing())
                    context.startActivity(i);
            }
        });
        // Returning true consumes the long press, so the tap listener does not also open the
        // player.
        viewHolder.progressLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteDialog(category.getId(), category);
                return true;
            }
        });
        return view;
    }

    /**
     * Caches the row's views after the first findViewById so recycled rows skip the lookups.
     */
    class CategoryViewHolder {
        TextView nameText, noteText;
        ImageView statusIcon;
        RelativeLayout progressLayout;
    }
}
