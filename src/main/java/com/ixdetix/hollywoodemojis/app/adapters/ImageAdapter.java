/*
 * Fills a grid with the avatars listed in HEConstants.avatars and draws each cell's image from
 * UserUtil.getUserAvatar using the cell's position. Only the cell whose position equals the avatar
 * index given to the constructor gets the highlight background.
 */
package com.ixdetix.hollywoodemojis.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdetix.hollywoodemojis.HEConstants;
import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;

/**
     * Image adapter used for populating grid view with available avatars
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        /**
         * Index of the avatar to highlight; a negative value highlights none.
         */
        private int avatarLocation;

        public ImageAdapter(Context context, int prefsAvatarId) {
            avatarLocation = prefsAvatarId;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count follows HEConstants.avatars, so getView receives positions 0 to size-1 and
            // passes them on to getUserAvatar.
            return HEConstants.avatars.size();
        }

        @Override
        public Object getItem(int position) {
            return HEConstants.avatars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating against parent without attaching lets the grid apply the layout params
            // from the item XML.
            view = (ImageView) mInflater.inflate(R.layout.avatar_grid_item, parent, false);
            view.setImageDrawable(UserUtil.getUserAvatar(context, position));
            // With prefsAvatarId 3, only cell 3 gets the background; with -1, none does. Every
            // cell is newly inflated, so no highlight carries over from a recycled view.
            if (avatarLocation >= 0 && avatarLocation == position)
                view.setBackgroundResource(R.drawable.avatar_item_background);
            return view;
        }
    }
