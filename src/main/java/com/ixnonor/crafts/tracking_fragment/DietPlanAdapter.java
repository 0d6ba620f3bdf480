package com.ixnonor.crafts.tracking_fragment;

import android.content.Context;

import com.ixnonor.crafts.tracking_fragment.recent_fav.RecentFavoriteAdapter;

import java.util.ArrayList;

import learn.dance.move.step.R;

/**
 * Today's diet items, shown as the favourites are, with a locked item marked as locked.
 */
public class DietPlanAdapter extends RecentFavoriteAdapter {

    public DietPlanAdapter(Context context, ArrayList<RecentFavoriteItem> items) {
        super(context, items);
    }

    @Override
    protected String getSubtitle(RecentFavoriteItem item) {
        return item.isLocked() ? context.getString(R.string.locked) : "";
    }
}
