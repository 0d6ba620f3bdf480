package com.ixnonor.crafts.tracking_fragment.recent_video;

import android.content.Context;

import com.ixnonor.crafts.tracking_fragment.RecentVideoItem;
import com.ixnonor.crafts.tracking_fragment.TileAdapter;

import java.util.ArrayList;

/**
 * The recent videos row: each video's title over its channel.
 */
public class RecentVideoAdapter extends TileAdapter<RecentVideoItem> {

    public RecentVideoAdapter(Context context, ArrayList<RecentVideoItem> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(RecentVideoItem item) {
        return item.getTitle();
    }

    @Override
    protected String getSubtitle(RecentVideoItem item) {
        return item.getChannel();
    }

    @Override
    protected String getImage(RecentVideoItem item) {
        return item.getImg();
    }
}
