package com.ixnonor.crafts.tracking_fragment.recent_fav;

import android.content.Context;
import android.text.TextUtils;

import com.ixnonor.crafts.tracking_fragment.RecentFavoriteItem;
import com.ixnonor.crafts.tracking_fragment.TileAdapter;

import java.util.ArrayList;

/**
 * The favourites row: each recipe with its title, or its name when it has no title.
 */
public class RecentFavoriteAdapter extends TileAdapter<RecentFavoriteItem> {

    public RecentFavoriteAdapter(Context context, ArrayList<RecentFavoriteItem> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(RecentFavoriteItem item) {
        return TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle();
    }

    @Override
    protected String getSubtitle(RecentFavoriteItem item) {
        return "";
    }

    @Override
    protected String getImage(RecentFavoriteItem item) {
        return item.getImg();
    }
}
