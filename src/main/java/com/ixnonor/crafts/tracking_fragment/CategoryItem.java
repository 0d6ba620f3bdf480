package com.ixnonor.crafts.tracking_fragment;

/**
 * A recipe category tile: its name and background image address.
 */
public class CategoryItem {
    private String category, bgUrl;

    public CategoryItem(String category, String bgUrl) {
        this.category = category;
        this.bgUrl = bgUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getBgUrl() {
        return bgUrl;
    }
}
