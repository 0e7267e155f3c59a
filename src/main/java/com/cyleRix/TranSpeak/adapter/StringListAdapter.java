/*
 * Holds two parallel lists, one of titles and one of subtitles, for a RecyclerView adapter that
 * also declares itself Filterable. As written it reports zero items, onCreateViewHolder returns
 * null and getFilter returns null. onBindViewHolder fills a row's title and subtitle from the same
 * index in both lists.
 */
package com.cyleRix.TranSpeak.adapter;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> implements Filterable{
    ArrayList<String> titles;
    ArrayList<String> subtitles;

    /**
     * Both lists are indexed by the same position, so the subtitles list needs at least as many
     * entries as the titles list for any position that is bound.
     */
    public StringListAdapter(ArrayList<String> titles,ArrayList<String> subtitles){
        this.titles=titles;
        this.subtitles=subtitles;
    }
    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	return null;
    }

    public Filter getFilter() {
        return null;
    }

    class StringViewHolder extends RecyclerView.ViewHolder {
        protected StringViewHolder() {
            super(null);
        }

        TextView titleView;
        TextView subtitleView;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        // The subtitle is set before the title, so an index past the end of the subtitles list
        // throws before the title changes.
        holder.subtitleView.setText(subtitles.get(position));
        holder.titleView.setText(titles.get(position));
    }
}
