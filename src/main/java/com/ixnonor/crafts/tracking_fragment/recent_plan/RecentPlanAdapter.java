package com.ixnonor.crafts.tracking_fragment.recent_plan;

import android.content.Context;

import com.ixnonor.crafts.DataManager;
import com.ixnonor.crafts.diet_list.DietPlanItem;
import com.ixnonor.crafts.tracking_fragment.TileAdapter;

import java.util.ArrayList;

/**
 * The recent plans row: each plan's name under its label.
 */
public class RecentPlanAdapter extends TileAdapter<DietPlanItem> {

    public RecentPlanAdapter(Context context, ArrayList<DietPlanItem> items, DataManager dataManager) {
        super(context, items);
    }

    @Override
    protected String getTitle(DietPlanItem item) {
        return item.getDietName();
    }

    @Override
    protected String getSubtitle(DietPlanItem item) {
        return item.getHomeHead();
    }

    @Override
    protected String getImage(DietPlanItem item) {
        return item.getImage();
    }
}
