/*
 * Robolectric tests of the water and weight trackers. They tap views, then check the counts and
 * weight in shared preferences, the shown texts, and the drawable resource each glass was last
 * given. A stored waterClear date decides whether a saved count survives a new build.
 */
package com.ixnonor.crafts.tracking_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import learn.dance.move.step.R;

/** The water glasses, the weight buttons and the water level font. */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {
    /**
     * The sixteen glass ids in order. Glass n sits at index n - 1, so GLASSES[2] is the third
     * glass.
     */
    static final int[] GLASSES = {R.id.glass_one, R.id.glass_two, R.id.glass_three, R.id.glass_four, R.id.glass_five,
            R.id.glass_six, R.id.glass_seven, R.id.glass_eight, R.id.glass_nine, R.id.glass_ten, R.id.glass_eleven,
            R.id.glass_twelve, R.id.glass_thirteen, R.id.glass_fourteen, R.id.glass_fifteen, R.id.glass_sixteen};

    /** The drawable resource that glass n (from 1) shows. */
    static int glass(Dashboard dashboard, int n) {
        // Robolectric's drawable shadow reports the resource id the drawable was created from,
        // which tests compare with R.drawable ids.
        return shadowOf(((ImageView) dashboard.view(GLASSES[n - 1])).getDrawable()).getCreatedFromResId();
    }

    static void assertWater(Dashboard dashboard, int count) {
        // Both stored counts and the text change together on each tap. The text reads, for
        // example, 3 glass, with no plural.
        assertEquals(count, Dashboard.prefs().getInt("currentGlassDrink", -1));
        assertEquals(count, Dashboard.prefs().getInt("currentDrinkAmount", -1));
        assertEquals(count + " glass", dashboard.text(R.id.currentWaterText));
    }

    @Test
    public void glassTapsFillUpToAndEmptyDownFromTheTappedGlass() {
        Dashboard dashboard = new Dashboard();
        // From 0, tapping glass 3 fills glasses 1 to 3 and leaves glass 4 empty.
        dashboard.click(GLASSES[2]);
        assertWater(dashboard, 3);
        for (int n = 1; n <= 3; n++)
            assertEquals(R.drawable.filling_animation, glass(dashboard, n));
        assertEquals(R.drawable.glass_empty, glass(dashboard, 4));

        dashboard.click(GLASSES[8]);
        assertWater(dashboard, 9);
        assertEquals(R.drawable.filling_animation, glass(dashboard, 8));

        // Tapping a glass below the count empties down to it. At 9, glass 2 gives a count of 1:
        // glasses 2 to 8 play the emptying animation and glass 1 stays full.
        dashboard.click(GLASSES[1]);
        assertWater(dashboard, 1);
        for (int n = 2; n <= 8; n++)
            assertEquals(R.drawable.water_empty_animation, glass(dashboard, n));
        assertEquals(R.drawable.filling_animation, glass(dashboard, 1));

        dashboard.click(GLASSES[0]);
        assertWater(dashboard, 0);
        assertEquals(R.drawable.water_empty_animation, glass(dashboard, 1));
    }

    @Test
    public void glassNineCountsOnToThirtyThenWarns() {
        // Setting waterClear to today keeps the stored 29. Glass 9 then shows the plus image, and
        // a tap adds one, to 30.
        Dashboard.prefs().edit().putString("waterClear", Dashboard.today()).putInt("currentGlassDrink", 29)
                .putInt("currentDrinkAmount", 29).commit();
        Dashboard dashboard = new Dashboard();
        assertEquals(R.drawable.img_glass_plus, glass(dashboard, 9));
        dashboard.click(GLASSES[8]);
        assertWater(dashboard, 30);

        // At 30 the count holds, the warning toast shows, and glass 9 is disabled.
        dashboard.click(GLASSES[8]);
        assertWater(dashboard, 30);
        assertEquals(dashboard.activity.getString(R.string.water_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.view(GLASSES[8]).isEnabled());
    }

    @Test
    public void fillingGlassSixteenPlaysTheGoalSound() {
        // Robolectric's media player shadow must have media info for a data source before it
        // plays; this gives every source a default one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Dashboard dashboard = new Dashboard();
        dashboard.click(GLASSES[15]);
        assertWater(dashboard, 16);
        assertNotNull(dashboard.fragment.goalMediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dashboard.fragment.goalMediaPlayer).getState());
    }

    @Test
    public void waterCountResetsOnANewDateAndIsRedrawnOnTheSameDate() {
        // An old date resets the stored 5 to 0 and clears waterMax.
        Dashboard.prefs().edit().putString("waterClear", "01-Jan-2000").putInt("currentGlassDrink", 5)
                .putInt("currentDrinkAmount", 5).putBoolean("waterMax", true).commit();
        assertWater(new Dashboard(), 0);
        assertFalse(Dashboard.prefs().getBoolean("waterMax", true));

        // The first build stored today's date, so 5 stored again is kept: glasses 1 to 5 are
        // redrawn full and glass 6 empty.
        Dashboard.prefs().edit().putInt("currentGlassDrink", 5).putInt("currentDrinkAmount", 5).commit();
        Dashboard dashboard = new Dashboard();
        assertWater(dashboard, 5);
        assertEquals(R.drawable.filling_animation, glass(dashboard, 5));
        assertEquals(R.drawable.glass_empty, glass(dashboard, 6));
    }

    @Test
    public void planSeedsTheWeightAndTheButtonsStepItByATenth() {
        // A weight ending in kg sets the unit to Kg. The text is first shown as stored, then
        // rewritten with the unit after each step.
        Dashboard.prefs().edit().putString("prefsPlan", "{\"weight\":\"70 kg\",\"tweight\":\"65 kg\"}").commit();
        Dashboard dashboard = new Dashboard();
        assertEquals("70 kg", dashboard.text(R.id.currentWeightText));
        assertEquals("Goal: 65 kg", dashboard.text(R.id.goalWeightText));
        assertEquals("Kg", Dashboard.prefs().getString("WeightKgorLb", ""));

        // Each press moves the weight by 0.1: 70 - 0.1 = 69.9, and two presses up give 70.1.
        dashboard.click(R.id.decreaseWeight);
        assertEquals("69.9 Kg", Dashboard.prefs().getString("userWeightVal", ""));
        assertEquals("69.9 Kg", dashboard.text(R.id.currentWeightText));
        dashboard.click(R.id.increaseWeight);
        dashboard.click(R.id.increaseWeight);
        assertEquals("70.1 Kg", Dashboard.prefs().getString("userWeightVal", ""));
    }

    @Test
    public void storedWeightWinsOverThePlanAndAWeightWithoutDigitsStays() {
        Dashboard.prefs().edit().putString("prefsPlan", "{\"weight\":\"150\",\"tweight\":\"140\"}").commit();
        new Dashboard();
        // A plan weight without a unit, 150, makes the unit Lb.
        assertEquals("Lb", Dashboard.prefs().getString("WeightKgorLb", ""));

        // A stored userWeightVal wins over the plan. Because heavy has no digits, both buttons
        // leave it unchanged, while the goal still comes from the plan.
        Dashboard.prefs().edit().putString("userWeightVal", "heavy").commit();
        Dashboard dashboard = new Dashboard();
        assertEquals("heavy", dashboard.text(R.id.currentWeightText));
        assertEquals("Goal: 140", dashboard.text(R.id.goalWeightText));
        dashboard.click(R.id.decreaseWeight);
        dashboard.click(R.id.increaseWeight);
        assertEquals("heavy", Dashboard.prefs().getString("userWeightVal", ""));
    }

    @Test
    public void waterLevelTextUsesTheBundledFont() {
        TextView waterLevel = new Dashboard().view(R.id.waterLevelText);
        assertEquals("onboarding/Roboto-Regular.ttf", shadowOf(waterLevel.getTypeface()).getFontDescription().getFamilyName());
    }
}
