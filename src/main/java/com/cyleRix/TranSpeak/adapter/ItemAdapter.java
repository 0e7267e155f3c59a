/*
 * Binds Item records to ListView rows showing the item text, synonym, description, status and the
 * name of the item's category. Row views are found once and cached in an ItemViewHolder kept in
 * the view's tag. The count is zero for a null or empty list, and getItemId then falls back to the
 * position.
 */
package com.cyleRix.TranSpeak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.model.Item;

import java.util.List;

public class ItemAdapter extends BaseAdapter {

    private List<Item> items;
    private LayoutInflater inflater;

    /**
     * setItems only swaps the list reference. The ListView reads the new list the next time it
     * calls getCount and getView, for example after notifyDataSetChanged.
     */
    public ItemAdapter(Context ctx, List<Item> objects) {
        setItems(objects);
        this.inflater = LayoutInflater.from(ctx);
    }

    public List<Item> getItems() {
        return this.items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public int getCount() {
        return (getItems() == null || getItems().isEmpty()) ? 0 : getItems().size();
    }

    public Item getItem(int arg0) {
        return (getItems() == null || getItems().isEmpty()) ? null : getItems().get(arg0);
    }

    public long getItemId(int arg0) {
        return (getItems() == null || getItems().isEmpty()) ? arg0 : getItems().get(arg0).getId();
    }

    /**
     * Binding calls getName() on item.getCategory(), so each item must carry a non-null Category.
     * All five fields are rewritten on each bind, so recycled rows never show stale text for a
     * non-null item.
     */
    public View getView(int pos, View view, ViewGroup parent) {
        Item item;
        ItemViewHolder viewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item_item, parent, false);
            viewHolder = new ItemViewHolder();
            viewHolder.nameText = view.findViewById(R.id.txt_item_name);
            viewHolder.synonymText = view.findViewById(R.id.txt_item_synonym);
            viewHolder.categoryText = view.findViewById(R.id.txt_category_name);
            viewHolder.descriptionText = view.findViewById(R.id.txt_description);
            viewHolder.statusText = view.findViewById(R.id.txt_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }
        item = getItem(pos);
        if (item != null) {
            viewHolder.nameText.setText(item.getItem());
            viewHolder.synonymText.setText(item.getSynonym());
            viewHolder.descriptionText.setText(item.getDescription());
            viewHolder.statusText.setText(item.getStatus());
            viewHolder.categoryText.setText(item.getCategory().getName());
        }
        return view;
    }

    /**
     * Caches the five TextViews of a row so they are looked up only when the row is first
     * inflated.
     */
    class ItemViewHolder {
        TextView categoryText;
        TextView descriptionText;
        TextView nameText;
        TextView statusText;
        TextView synonymText;

        ItemViewHolder() {
        }
    }
}
