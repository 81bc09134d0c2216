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
 * Custom adapter for populating question's letter grid with letter buttons.
 */
public class QuestionAdapter extends ArrayAdapter<GameLetter> {
    private Context context;
    private List<GameLetter> list;

    public QuestionAdapter(Context context, int resource, List<GameLetter> list) {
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
        // Every item has id 0, as in AnswerAdapter.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameLetter letter = getItem(position);
        TextView view;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every tile gets its own button showing its letter. A tile moved to the answer grid keeps
        // its button here; GameFragment moves the view rather than hiding it.
        view = (TextView) mInflater.inflate(R.layout.game_letter_btn, null, true);
        view.setText(letter.getLetter());
        return view;
    }
}
