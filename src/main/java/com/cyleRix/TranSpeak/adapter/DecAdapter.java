/*
 * Binds folder (Dec) records to ListView rows showing the name, the category text and a status
 * line. Tapping a row opens ListCategoryActivity with the folder's id, name, request id and the
 * type from PrefsManager. A long press asks whether to delete the folder. Only folders whose
 * request id is -2 are removed: from DecDAO, from the adapter list and from
 * TranspeakActivity.folderNames.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.activites.ListCategoryActivity;
import com.cyleRix.TranSpeak.activites.TranspeakActivity;
import com.cyleRix.TranSpeak.dao.DecDAO;
import com.cyleRix.TranSpeak.model.Dec;

import java.util.List;

public class DecAdapter extends BaseAdapter {

    private List<Dec> decs;
    private LayoutInflater inflater;
    private DecDAO decStorage;
    private PrefsManager prefs;
    Context context;

    /**
     * decs is the caller's own list, so deletions here also remove the entry from the caller's
     * list.
     */
    public DecAdapter(Context ctx, List<Dec> objects) {
        this.context = ctx;
        setDecs(objects);
        this.decs = objects;
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Deletion has to touch three places: storage, the list this adapter shows, and the static
     * folderNames list in TranspeakActivity, which is matched by folder name. Any request id other
     * than -2 gets a refusal toast instead.
     */
    private void showDeleteDialog(final Dec dec) {
        this.decStorage = new DecDAO(this.context);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
        Log.d("DecName:", dec.getName());
        alertDialogBuilder.setTitle("Delete?");
        alertDialogBuilder.setMessage("Are you sure to delete \"" + dec.getName() + "\" Folder?").setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (DecAdapter.this.decStorage != null) {
                    Toast toast;
                    if (dec.getRequestID() == -2) {
                        DecAdapter.this.decStorage.deleteDec(dec);
                        DecAdapter.this.decs.remove(dec);
                        TranspeakActivity.folderNames.remove(dec.getName());
                        toast = Toast.makeText(DecAdapter.this.context, R.string.folder_deleted_successfully, Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(DecAdapter.this.context, "Sorry, built in folder/files cannot be deleted.", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
                // The list is refreshed whether or not anything was deleted; on refusal it simply
                // redraws the same rows.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    public List<Dec> getDecs() {
        return this.decs;
    }

    public void setDecs(List<Dec> decs) {
        this.decs = decs;
    }

    /**
     * Returns 0 for a null list or an empty list.
     */
    public int getCount() {
        return (getDecs() == null || getDecs().isEmpty()) ? 0 : getDecs().size();
    }

    public Dec getItem(int arg0) {
        return (getDecs() == null || getDecs().isEmpty()) ? null : getDecs().get(arg0);
    }

    /**
     * Falls back to the position as the id when there is no list.
     */
    public long getItemId(int arg0) {
        return (getDecs() == null || getDecs().isEmpty()) ? arg0 : getDecs().get(arg0).getId();
    }

    /**
     * Name colour is black for status "shown" and grey for "hidden"; any other status keeps the
     * colour of the recycled row. The status line reads "Built in library" for the seven fixed
     * names and is blank for "Example". For every other folder it reads "Empty" when the count is
     * 0 and is hidden otherwise.
     */
    public View getView(int pos, View view, ViewGroup parent) {
        final Dec dec;
        ViewHolder viewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item_dec, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) view.findViewById(R.id.txt_dec_name);
            viewHolder.categoryText = (TextView) view.findViewById(R.id.txt_dec_category_name);
            viewHolder.statusText = (TextView) view.findViewById(R.id.empty_status);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.decListItem);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        dec = getItem(pos);
        prefs = new PrefsManager(context);
        if (dec != null) {
            if(dec.getmDecStatus().equals("shown")){
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.mat_black));
            }
            else if (dec.getmDecStatus().equals("hidden")){
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.grey_darken));
            }
            viewHolder.nameText.setText(dec.getName());
            viewHolder.categoryText.setText(dec.getCategoryID());
            // Resetting to VISIBLE before the switch is needed because a recycled row may have
            // been hidden by the default branch of an earlier bind.
            viewHolder.statusText.setVisibility(View.VISIBLE);
            String decName = dec.getName();
            switch (decName) {
                case "Level 1-1:English":
                case "Level 1-2:English":
                case "General Dictionary":
                case "General Sentence":
                case "GRE":
                case "w TOEFL":
                case "w SAT":
                    viewHolder.statusText.setText("Built in library");
                    break;
                case "Example":
                    viewHolder.statusText.setText("");
                    break;
                default:
                    if (dec.getCount()==0) {
                        viewHolder.statusText.setText("Empty");
                    }
                    else
                        viewHolder.statusText.setVisibility(View.GONE);
                    break;
            }
        }

        // The folder id is sent under both "extra_key_selected_dec_id" and "dec_id". The type is
        // read from prefs at tap time.
        viewHolder.layout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(DecAdapter.this.context, ListCategoryActivity.class);
                Log.d("DEC ID ::::::::", String.valueOf(dec.getId()));
                intent.putExtra("extra_key_selected_dec_id", dec.getId());
                intent.putExtra("dec_name", dec.getName());

                intent.putExtra("dec_id", dec.getId());
                intent.putExtra("dec_req_id", dec.getRequestID());
                intent.putExtra("type", prefs.getType());

                DecAdapter.this.context.startActivity(intent);
            }
        });
        // Returning true consumes the long press, so it does not also trigger the tap that opens
        // the folder.
        viewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DecAdapter.this.showDeleteDialog(dec);
                return true;
            }
        });
        return view;
    }

    /**
     * Holds the views found once when a row is inflated; the holder is stored in the view's tag
     * for reuse.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView nameText;
        TextView categoryText;
        TextView statusText;

        ViewHolder() {
        }
    }
}
