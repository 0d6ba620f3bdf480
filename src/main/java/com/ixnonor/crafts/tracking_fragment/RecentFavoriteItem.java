package com.ixnonor.crafts.tracking_fragment;

/**
 * A recipe: a favourite from the database, or an item of today's diet day.
 */
public class RecentFavoriteItem {
    private String title, _id, name, img, code, serves, cal, carb, fat, prot;
    private int duration;
    private boolean locked;

    public RecentFavoriteItem(String title, String _id, int duration, String name, String img, String code, String serves,
                              String cal, String carb, String fat, String prot, boolean locked) {
        this.title = title;
        this._id = _id;
        this.duration = duration;
        this.name = name;
        this.img = img;
        this.code = code;
        this.serves = serves;
        this.cal = cal;
        this.carb = carb;
        this.fat = fat;
        this.prot = prot;
        this.locked = locked;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public boolean isLocked() {
        return locked;
    }
}
