/*
 * Shows the in-game jokers as a list, one row per JokerData. Each call to getView inflates a new
 * row and fills it from the joker at that position: a selector drawable picked from the joker's
 * enum name, then its name, description and price. getCount and getItem read the stored list
 * directly, and the same list is also handed to ArrayAdapter.
 */
package com.ixdetix.hollywoodemojis.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.db.JokerData;

import java.util.ArrayList;
import java.util.List;

/**
 * For in-game jokers
 */
public class ActionsItemsListAdapter extends ArrayAdapter<JokerData> {

    private Context context;
    private List<JokerData> list = new ArrayList<JokerData>();

    public ActionsItemsListAdapter(Context context, List<JokerData> list) {
        // The same list object goes to ArrayAdapter and to the field, so both see the same
        // contents.
        super(context, R.layout.game_actions_list_item, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        // Whatever value a caller passes, automatic notification on change is switched off.
        super.setNotifyOnChange(false);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public JokerData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JokerData joker = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; convertView is never reused.
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.game_actions_list_item, null, true);

        //Set image
        ImageView imageView = (ImageView) view.findViewById(R.id.actions_list_item_image);
        // The drawable name is built from the lowercased enum name, so SOLVE gives
        // "help_solve_selector"; getIdentifier returns 0 when no drawable has that name.
        final int identifier = context.getResources().getIdentifier("help_" + (joker.joker.name()).toLowerCase()
                + "_selector", "drawable", context.getPackageName());
        imageView.setBackgroundResource(identifier);

        //Set name
        TextView name = (TextView) view.findViewById(R.id.actions_list_item_name);
        name.setText(joker.name);
        //Set description
        TextView descr = (TextView) view.findViewById(R.id.actions_list_item_description);
        descr.setText(joker.description);
        //Set price
        TextView price = (TextView) view.findViewById(R.id.actions_list_item_price);
        // The int price is turned into a String first, because setText(int) would treat the number
        // as a resource id.
        price.setText(joker.price + "");

        return view;
    }
}
