package com.cyleRix.TranSpeak.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner rows that show each language name as plain text.
 */
public class LanguageAdapter extends ArrayAdapter<String> {
    public LanguageAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_spinner_item, names);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
