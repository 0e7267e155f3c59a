/*
 * Feeds spinner rows that show a category name and two icons. Each row is built from index i of
 * three parallel lists, so all three lists must be at least as long as categoryNames. getItem
 * always returns null and getItemId always returns 0, so a row's position, matched through
 * findPosition or categoryNames, is its only key. Both selection callbacks are empty.
 */
package com.cyleRix.TranSpeak.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyleRix.TranSpeak.R;

import java.util.ArrayList;
import java.util.List;

public class CategorySpinnerAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener{
    Context context;
    List<String> categoryNames;
    ArrayList<Integer> firstIcons,secondIcons;
    public CategorySpinnerAdapter(Context ctx, List<String> catName, ArrayList<Integer> firstIcon,ArrayList<Integer> secondIcon) {
        this.context = ctx;
        this.categoryNames = catName;
        this.firstIcons = firstIcon;
        this.secondIcons = secondIcon;
    }
    /**
     * Linear search for the first exact match. It returns 0 when the name is absent, so an unknown
     * name selects the first row. For example, with ["Verbs", "Nouns"], "Nouns" gives 1 and "Food"
     * gives 0.
     */
    public int findPosition(String catName)
    {
        int position = 0;
        for (int i=0;i<categoryNames.size();i++)
        {
            if (catName.equals(categoryNames.get(i)))
                return i;
        }
        return position;
    }
    @Override
    public int getCount() {
        return categoryNames.size();
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflates only when there is no recycled view. The name and both icons are set on every
        // call, so a reused row always shows the current position.
        if (view == null)
        {
            Log.e("temp size__",String.valueOf(categoryNames.size()));
            Log.e("first size__",String.valueOf(firstIcons.size()));
            Log.e("sec size__",String.valueOf(secondIcons.size()));

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.custom_spinner_category, viewGroup, false);
        }

        TextView catName = view.findViewById(R.id.textViewCatName);
        catName.setText(categoryNames.get(i));

        ImageView firstIconView = view.findViewById(R.id.imageViewFirstIcon);

        firstIconView.setImageResource(firstIcons.get(i));

        ImageView secondIconView = view.findViewById(R.id.imageViewSecondIcon);

        secondIconView.setImageResource(secondIcons.get(i));

        return view;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
