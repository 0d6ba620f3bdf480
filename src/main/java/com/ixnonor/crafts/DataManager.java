package com.ixnonor.crafts;

import android.app.Activity;

import d.c.a.a.a_2;

/**
 * The app's access to its data: the database helper and the HTTP client, each made here when the
 * caller hands in none.
 */
public class DataManager {
    public DbHelper dbHelper;
    private a_2 httpClient;

    public DataManager(Activity activity, DbHelper dbHelper, a_2 httpClient) {
        this.dbHelper = dbHelper != null ? dbHelper : new DbHelper(activity);
        this.httpClient = httpClient != null ? httpClient : new a_2();
    }

    /** The query string that names the app to the server; callers add "&..." parts. */
    public String getUrlParams(Activity activity) {
        return "?appname=" + activity.getPackageName();
    }

    public a_2 getHttpClient() {
        return httpClient;
    }
}
