/*
 * Robolectric tests of the dashboard rows fed only by shared preferences. Each test stores JSON or
 * plain values, builds a Dashboard, and checks texts, tiles, visibility or the Intent a click
 * starts. Several tests build a second Dashboard to show what a stored date or flag changes the
 * next time the dashboard is set up.
 */
package com.ixnonor.crafts.tracking_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.ixnonor.crafts.activity.SecondMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import learn.dance.move.step.R;

/** Today's diet, the course card, recent plans and recent videos. */
@RunWith(RobolectricTestRunner.class)
public class DashboardRowsTest {

    /**
     * Three days of two items each. The first item has a title, a duration and calories; the
     * second has only a name, which the tiles then show as its title.
     */
    static String threeDayPlan() throws Exception {
        JSONArray days = new JSONArray();
        for (int d = 1; d <= 3; d++)
            days.put(new JSONObject().put("title", "Day " + d).put("exercises", new JSONArray()
                    .put(new JSONObject().put("title", "Breakfast " + d).put("duration", 10).put("nutrition", new JSONObject().put("cal", 300)))
                    .put(new JSONObject().put("name", "Dinner " + d))));
        return days.toString();
    }

    @Test
    public void dietDayAdvancesOncePerDateAndWraps() throws Exception {
        // The stored index 2 steps once because dietClear is an old date. 2 + 1 = 3 equals the day
        // count and wraps to 0, shown as Day 1.
        Dashboard.prefs().edit().putString("dietPlanData", threeDayPlan()).putString("dietNameSelected", "Keto")
                .putInt("dietNumberOfDays", 2).putString("dietClear", "01-Jan-2000").commit();
        Dashboard dashboard = new Dashboard();
        assertEquals(0, Dashboard.prefs().getInt("dietNumberOfDays", -1));
        assertEquals("Day 1", dashboard.text(R.id.dietPlanDay));
        assertEquals("Your plan - Keto", dashboard.text(R.id.todayDietName));
        assertEquals(Arrays.asList("Breakfast 1|", "Dinner 1|"), dashboard.tiles(R.id.dietPlanRv));

        // The date is the same on the second build, so the index stays 0.
        assertEquals("Day 1", new Dashboard().text(R.id.dietPlanDay));
        assertEquals(0, Dashboard.prefs().getInt("dietNumberOfDays", -1));
    }

    @Test
    public void itemsFromTheThirdDayAreLockedUntilPaid() throws Exception {
        // Index 1 steps to 2, the third day, so both of its items carry the Locked field.
        Dashboard.prefs().edit().putString("dietPlanData", threeDayPlan()).putInt("dietNumberOfDays", 1)
                .putString("dietClear", "01-Jan-2000").commit();
        Dashboard dashboard = new Dashboard();
        assertEquals("Day 3", dashboard.text(R.id.dietPlanDay));
        assertEquals(Arrays.asList("Breakfast 3|Locked", "Dinner 3|Locked"), dashboard.tiles(R.id.dietPlanRv));

        // Setting sixMonthSubscribed unlocks those items on the next build.
        Dashboard.prefs().edit().putBoolean("sixMonthSubscribed", true).commit();
        assertEquals(Arrays.asList("Breakfast 3|", "Dinner 3|"), new Dashboard().tiles(R.id.dietPlanRv));
    }

    @Test
    public void courseCardShowsThePlanAndOpensTheMatchingChapter() throws Exception {
        // The chapter list holds v1 and v2 and the current video is v2, so the click sends
        // videoPos 1, the index of the match.
        Dashboard.prefs().edit().putString("currentPlanName", "Keto in 30 days").putString("currentVideoTitle", "Lesson two")
                .putString("currentVideoId", "v2").putString("chapterListArray", new JSONArray()
                        .put(new JSONObject().put("video", "v1")).put(new JSONObject().put("video", "v2")).toString()).commit();
        Dashboard dashboard = new Dashboard();
        assertTrue(dashboard.shown(R.id.exercise_layout));
        assertEquals("Keto in 30 days", dashboard.text(R.id.exerciseNameText));
        assertEquals("Lesson two", dashboard.text(R.id.dayWalkTotalTime));
        assertNotNull(((ImageView) dashboard.view(R.id.walkImageView)).getDrawable());

        // The click target is todaysWalking, while the card's visibility is checked on
        // exercise_layout.
        dashboard.click(R.id.todaysWalking);
        Intent intent = dashboard.started();
        assertEquals(SecondMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("playerLearningfragment", false));
        assertEquals("v2", intent.getStringExtra("code"));
        assertEquals("Lesson two", intent.getStringExtra("title"));
        assertEquals(1, intent.getIntExtra("videoPos", -1));
    }

    @Test
    public void courseCardIsHiddenWithoutAPlanOrOutsideEnglish() {
        assertFalse(new Dashboard().shown(R.id.exercise_layout));
        // A plan name alone would show the card, but languageset es hides it again.
        Dashboard.prefs().edit().putString("currentPlanName", "Keto in 30 days").putString("languageset", "es").commit();
        assertFalse(new Dashboard().shown(R.id.exercise_layout));
    }

    @Test
    public void recentPlansShowThreePlansWithLabels() throws Exception {
        JSONArray plans = new JSONArray();
        for (int i = 0; i < 6; i++)
            plans.put(new JSONObject().put("name", "Plan " + i).put("goals", new JSONArray().put("Lose weight")));
        // Plans sit under home.plans. With six plans, today's seed and a stored number of 5, the
        // row holds Plan 3 to Plan 5.
        Dashboard.prefs().edit().putString("dietListJson", new JSONObject().put("home", new JSONObject().put("plans", plans)).toString())
                .putString("categoryPlanSeed", Dashboard.today()).putInt("randomPlanNo", 5).commit();
        Dashboard dashboard = new Dashboard();
        assertTrue(dashboard.shown(R.id.recentPlansLayout));
        List<String> tiles = dashboard.tiles(R.id.recentPlanRv);
        List<String> labels = Arrays.asList("Trending", "Featured", "Our favorites", "Try something new", "Newly added");
        assertEquals(3, tiles.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(tiles.get(i), tiles.get(i).startsWith("Plan " + (3 + i) + "|"));
            // The label after the bar may be any of the five, so only membership is checked. The
            // bar is escaped because split takes a regular expression.
            assertTrue(tiles.get(i), labels.contains(tiles.get(i).split("\\|")[1]));
        }
    }

    @Test
    public void unreadablePlanDataHidesTheRecentPlans() {
        // A home object with no plans array is enough to hide the row.
        Dashboard.prefs().edit().putString("dietListJson", "{\"home\":{}}").commit();
        assertFalse(new Dashboard().shown(R.id.recentPlansLayout));
    }

    @Test
    public void recentVideosShowInStoredOrder() throws Exception {
        JSONArray videos = new JSONArray();
        for (String name : new String[]{"Squats", "Planks", "Lunges"})
            videos.put(new JSONObject().put("Effect_code", name.toLowerCase()).put("Effect_name", name).put("channel", "Fit TV"));
        // The array sits under a recentVideo key inside the preference of the same name. Tiles
        // keep the array's order and show the name and the channel.
        Dashboard.prefs().edit().putString("recentVideo", new JSONObject().put("recentVideo", videos).toString()).commit();
        Dashboard dashboard = new Dashboard();
        assertTrue(dashboard.shown(R.id.recentVideoLayout));
        assertTrue(dashboard.shown(R.id.featureHeadLayout));
        assertEquals(Arrays.asList("Squats|Fit TV", "Planks|Fit TV", "Lunges|Fit TV"), dashboard.tiles(R.id.recentVideoRv));
    }
}
