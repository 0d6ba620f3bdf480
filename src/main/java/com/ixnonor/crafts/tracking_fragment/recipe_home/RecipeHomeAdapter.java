package com.ixnonor.crafts.tracking_fragment.recipe_home;

import android.content.Context;

import com.ixnonor.crafts.tracking_fragment.CategoryItem;
import com.ixnonor.crafts.tracking_fragment.TileAdapter;

import java.util.ArrayList;

/**
 * The recipe categories row: each category's name on its image.
 */
public class RecipeHomeAdapter extends TileAdapter<CategoryItem> {

    public RecipeHomeAdapter(Context context, ArrayList<CategoryItem> items) {
        super(context, items);
    }

    @Override
    protected String getTitle(CategoryItem item) {
        return item.getCategory();
    }

    @Override
    protected String getSubtitle(CategoryItem item) {
        return "";
    }

    @Override
    protected String getImage(CategoryItem item) {
        return item.getBgUrl();
    }
}
