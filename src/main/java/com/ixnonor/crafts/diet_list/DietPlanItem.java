package com.ixnonor.crafts.diet_list;

import java.util.ArrayList;

/**
 * A diet plan: its name, package, cover image, texts, the label shown above it (homeHead), goals
 * and the plan's whole JSON.
 */
public class DietPlanItem {
    private String dietName, packageName, image, desc, homeHead, ketoMainHead, title, json;
    private ArrayList<String> goals;

    public DietPlanItem(String dietName, String packageName, String image, String desc, String homeHead, String ketoMainHead,
                        String title, ArrayList<String> goals, String json) {
        this.dietName = dietName;
        this.packageName = packageName;
        this.image = image;
        this.desc = desc;
        this.homeHead = homeHead;
        this.ketoMainHead = ketoMainHead;
        this.title = title;
        this.goals = goals;
        this.json = json;
    }

    public String getDietName() {
        return dietName;
    }

    public String getImage() {
        return image;
    }

    public String getHomeHead() {
        return homeHead;
    }
}
