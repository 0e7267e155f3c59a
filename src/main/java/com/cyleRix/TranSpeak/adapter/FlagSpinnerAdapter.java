/*
 * Feeds spinner rows that pair a language name with a flag image. Each row is taken from index i
 * of two parallel lists, so flagIds must be at least as long as languages. getItem always returns
 * null and getItemId always returns 0, so the position is the only key. Both selection callbacks
 * are empty.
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

public class FlagSpinnerAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener{
    Context context;
    List<String> languages;
    ArrayList<Integer> flagIds;
    public FlagSpinnerAdapter(Context ctx, List<String> languages, ArrayList<Integer> flagIds) {
        this.context = ctx;
        this.languages = languages;
        this.flagIds = flagIds;
    }
    /**
     * Returns the index of the first exact match, or 0 when the language is absent. For example,
     * with ["English", "French"], "French" gives 1 and "German" gives 0.
     */
    public int findPosition(String language)
    {
        int position = 0;
        for (int i=0;i<languages.size();i++)
        {
            if (language.equals(languages.get(i)))
                return i;
        }
        return position;
    }
    @Override
    public int getCount() {
        return languages.size();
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

        // Inflates only when no recycled view is supplied. The text and flag are set on every
        // call, so reused rows show the current position.
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.custom_spinner_flag, viewGroup, false);
        }

        TextView languageText = view.findViewById(R.id.textViewLanguage);
        languageText.setText(languages.get(i));
        Log.e("lan",languages.get(i));

        ImageView flagImage = view.findViewById(R.id.imageViewFlag);

        flagImage.setImageResource(flagIds.get(i));

        return view;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
