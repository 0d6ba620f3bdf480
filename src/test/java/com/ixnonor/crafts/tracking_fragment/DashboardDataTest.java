/*
 * Robolectric tests of the dashboard rows filled from SQLite and from a local HTTP server. Each
 * test seeds the app's database, the shared preferences or the server, builds a Dashboard, and
 * checks what its views show, tile by tile, or where a click leads. Robolectric gives each test a
 * fresh application, so the database and preferences start empty.
 */
package com.ixnonor.crafts.tracking_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.DbHelper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import learn.dance.move.step.R;

/** Favourites and categories from the database, articles from the server. */
@RunWith(RobolectricTestRunner.class)
public class DashboardDataTest {

    /**
     * Goes through DbHelper, so rows are inserted into the same tables and schema that the app
     * creates.
     */
    static SQLiteDatabase database() {
        return new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * Builds count articles with ids 0 to count - 1 and titles from Article 0 onward. The same
     * count always gives the same text, so tests can compare stored JSON as plain strings.
     */
    static String articles(int count) throws Exception {
        JSONArray articles = new JSONArray();
        for (int i = 0; i < count; i++)
            articles.put(new JSONObject().put("id", i).put("Title", "Article " + i)
                    .put("img", new JSONArray().put("http://localhost/" + i + ".png")).put("decsription", new JSONArray().put("About " + i)));
        return articles.toString();
    }

    @Test
    public void favouritesInTheDatabaseFillTheRowWithTheirCount() {
        assertFalse(new Dashboard().shown(R.id.recentFav));

        SQLiteDatabase db = database();
        // Two rows give the count text 2 Favorites. The tiles follow insertion order, with nothing
        // after the bar.
        for (String title : new String[]{"Fat bombs", "Egg muffins"}) {
            ContentValues row = new ContentValues();
            row.put("title", title);
            row.put("_id", title.toLowerCase());
            db.insert("favorites", null, row);
        }
        Dashboard dashboard = new Dashboard();
        assertTrue(dashboard.shown(R.id.recentFav));
        assertEquals("2 Favorites", dashboard.text(R.id.favCountText));
        assertEquals(Arrays.asList("Fat bombs|", "Egg muffins|"), dashboard.tiles(R.id.recentFavRv));
    }

    @Test
    public void homeCategoriesGiveThreeTilesAroundTheDailyIndex() throws Exception {
        JSONArray categories = new JSONArray();
        for (int i = 0; i < 6; i++)
            categories.put(new JSONObject().put("category", "Category " + i).put("imgurl", "http://localhost/c" + i + ".png"));
        ContentValues row = new ContentValues();
        row.put("json", categories.toString());
        database().insert("home_category", null, row);

        // A seed equal to today keeps the stored index, so index 2 of six categories gives
        // Category 2, 3 and 4.
        Dashboard.prefs().edit().putString("categoryHomeSeed", Dashboard.today()).putInt("randomCatefory", 2).commit();
        Dashboard dashboard = new Dashboard();
        assertEquals(Arrays.asList("Category 2|", "Category 3|", "Category 4|"), dashboard.tiles(R.id.recipeHomeRv));

        // Each id gets a fresh Dashboard. A click on either one moves to newHome and also selects
        // that item in the bottom navigation bar.
        for (int id : new int[]{R.id.recipeLayout, R.id.recipeCard}) {
            dashboard = new Dashboard();
            dashboard.click(id);
            assertEquals(R.id.newHome, dashboard.destination());
            assertEquals(R.id.newHome, ((BottomNavigationView) dashboard.activity.findViewById(R.id.nav_view_keto)).getSelectedItemId());
        }
    }

    @Test
    public void homeCategoriesSkipBlankAndPremiumEntriesAndPickNewIndexOnANewDate() throws Exception {
        // Only Salads is usable, because the first entry's name is blank and the second's image
        // name contains buypremium.
        JSONArray categories = new JSONArray()
                .put(new JSONObject().put("category", " ").put("imgurl", "a.png"))
                .put(new JSONObject().put("category", "Soups").put("imgurl", "buypremium.png"))
                .put(new JSONObject().put("category", "Salads").put("imgurl", "c.png"));
        ContentValues row = new ContentValues();
        row.put("json", categories.toString());
        database().insert("home_category", null, row);

        // An old seed date forces a new index in place of 99, which lies past the end. The new
        // index is below 3, the entry count, and the seed becomes today.
        Dashboard.prefs().edit().putString("categoryHomeSeed", "01-Jan-2000").putInt("randomCatefory", 99).commit();
        Dashboard dashboard = new Dashboard();
        assertEquals(Arrays.asList("Salads|"), dashboard.tiles(R.id.recipeHomeRv));
        assertEquals(Dashboard.today(), Dashboard.prefs().getString("categoryHomeSeed", ""));
        assertTrue(Dashboard.prefs().getInt("randomCatefory", 99) < 3);
    }

    /** Serves one answer on the article address; each request's path and query go to requests. */
    static HttpServer articleServer(int status, String body, BlockingQueue<String> requests) throws Exception {
        // The port is fixed at 8089 because the dashboard's request goes there; each test stops
        // the server in its finally block so the next test can bind the port again.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/articles", exchange -> {
            // The path and query are recorded before answering, so a test can check the request
            // even when the answer is a failure.
            requests.add(exchange.getRequestURI().toString());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Lets the client's answer reach the main thread, until the stored value changes. */
    static void awaitStored(String key, String before) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about five seconds. If the value never changes, it
        // returns quietly and the caller's next assertion fails.
        for (int i = 0; i < 100 && Dashboard.prefs().getString(key, "").equals(before); i++) {
            Thread.sleep(50);
            Dashboard.idle();
        }
    }

    @Test
    public void articlesAreFetchedOnceADateAndRedrawTheRow() throws Exception {
        String stored = articles(5);
        // An old articleSeed date makes the dashboard fetch. Because stored holds five articles, a
        // change in jsonval shows that the answer arrived.
        Dashboard.prefs().edit().putString("jsonval", stored).putString("articleSeed", "01-Jan-2000").commit();
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        HttpServer server = articleServer(200, articles(9), requests);
        try {
            Dashboard dashboard = new Dashboard();
            // Expects one request for page 1 of 60 articles, tagged with the app's package name;
            // poll waits up to five seconds for it.
            assertEquals("/articles?appname=learn.dance.move.step&rstream&page=1&num=60", requests.poll(5, TimeUnit.SECONDS));
            awaitStored("jsonval", stored);
            assertEquals(articles(9), Dashboard.prefs().getString("jsonval", ""));
            List<String> tiles = dashboard.tiles(R.id.articleRv);
            // Nine articles give a row of three, Article 3 to Article 5. The five stored articles
            // in the next test give Article 1 to 3.
            assertEquals(3, tiles.size());
            for (int i = 0; i < 3; i++)
                assertTrue(tiles.get(i), tiles.get(i).startsWith("Article " + (3 + i) + "|"));
            assertTrue(dashboard.shown(R.id.articleLayout));

            // A second build on the same date sends no request within half a second, which shows
            // articles are fetched once per date.
            new Dashboard();
            assertEquals(null, requests.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedArticleRequestKeepsTheStoredArticles() throws Exception {
        String stored = articles(5);
        Dashboard.prefs().edit().putString("jsonval", stored).putString("articleSeed", "01-Jan-2000").commit();
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        HttpServer server = articleServer(500, "[]", requests);
        try {
            Dashboard dashboard = new Dashboard();
            // This poll only waits for the request. The sleep and idle then give the 500 answer
            // time to be handled before the checks run.
            requests.poll(5, TimeUnit.SECONDS);
            Thread.sleep(300);
            Dashboard.idle();
            assertEquals(stored, Dashboard.prefs().getString("jsonval", ""));
            List<String> tiles = dashboard.tiles(R.id.articleRv);
            for (int i = 0; i < 3; i++)
                assertTrue(tiles.get(i), tiles.get(i).startsWith("Article " + (1 + i) + "|"));
        } finally {
            server.stop(0);
        }
    }
}
