/*
 * Supplies spinner rows that each show a language name and a flag image taken from a CountryModel.
 * A row view is inflated from custom_spinner_flag only when no recycled view is passed in. getItem
 * returns null and getItemId returns 0 for every position, so a selection maps back to a country
 * only through its position in this list.
 */
package com.cyleRix.TranSpeak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyleRix.TranSpeak.R;
import com.cyleRix.TranSpeak.model.CountryModel;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {


    /**
     * Package-private and held as passed in; getCount and getView read it directly.
     */
    ArrayList<CountryModel> countries;

    public CountryAdapter(ArrayList<CountryModel> countries) {
        this.countries = countries;
    }


    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has the layout, so only its text and image are reset below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_spinner_flag, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.textViewLanguage);
        textView.setText(countries.get(position).getName());
        ImageView imageView = convertView.findViewById(R.id.imageViewFlag);
        // getCountryFlag is used as a drawable resource id.
        imageView.setImageResource(countries.get(position).getCountryFlag());


        return convertView;
    }
}
