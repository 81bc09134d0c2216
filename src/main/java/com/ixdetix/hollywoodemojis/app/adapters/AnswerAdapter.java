/*
 * Builds the answer grid for a question, one cell per GameLetter. A letter of "." or ":" becomes
 * an empty cell with no text, and any other letter becomes a visible button showing that letter.
 * Each call inflates a new view.
 */
package com.ixdetix.hollywoodemojis.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.fragments.helpers.GameLetter;

import java.util.List;

/**
 * Custom adapter for populating question's answer grid with letter buttons.
 */
public class AnswerAdapter extends ArrayAdapter<GameLetter> {
    private Context context;
    private List<GameLetter> list;

    public AnswerAdapter(Context context, int resource, List<GameLetter> list) {
        super(context, resource, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GameLetter getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameLetter letter = getItem(position);
        TextView view;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLetter() must not return null here. For example, ":" gets the empty-cell layout,
        // while "A" gets the answer button with text "A".
        if(letter.getLetter().equals(".") || letter.getLetter().equals(":")){
            view = (TextView) mInflater.inflate(R.layout.game_letter_empty_btn, null, true);
        } else {
            view = (TextView) mInflater.inflate(R.layout.game_letter_answer_btn, null, true);
            view.setText(letter.getLetter());
            // Visibility is set explicitly, whatever the inflated layout declares.
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
