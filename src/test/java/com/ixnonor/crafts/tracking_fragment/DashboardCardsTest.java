package com.ixnonor.crafts.tracking_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.diet_list.DietExploreActivity;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import learn.dance.move.step.R;

/** The start, the premium prompt, search, the diet cards and the links. */
@RunWith(RobolectricTestRunner.class)
public class DashboardCardsTest {

    @Test
    public void mainActivityOpensTheDashboardWithTodayAndNoWater() {
        Dashboard dashboard = new Dashboard();
        assertNotNull(dashboard.activity.findViewById(R.id.nav_view_keto));
        assertNotNull(dashboard.fragment);
        assertEquals(R.id.trackingFragment, dashboard.destination());
        Date now = new Date();
        assertEquals(new SimpleDateFormat("EEEE", Locale.getDefault()).format(now) + ", "
                + DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(now), dashboard.text(R.id.todaysDate));
        assertEquals("0 glass", dashboard.text(R.id.currentWaterText));
    }

    @Test
    public void unpaidUserSeesThePremiumPromptThatOpensOnboarding() {
        Dashboard dashboard = new Dashboard();
        assertTrue(dashboard.shown(R.id.homePremiumLayout));
        assertTrue(Arrays.asList("Upgrade to Premium", "30% off Premium").contains(dashboard.text(R.id.mainSetTextViewHead)));
        for (int id : new int[]{R.id.homePremiumLayout, R.id.premiumGoCard}) {
            dashboard.click(id);
            Intent intent = dashboard.started();
            assertEquals(OnBoardingMainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("fromCardView", intent.getStringExtra("fromCardView"));
        }
    }

    @Test
    public void anyPurchaseFlagHidesThePremiumBanner() {
        for (String flag : new String[]{"purchased", "monthlySubscribed", "sixMonthSubscribed"}) {
            Dashboard.prefs().edit().clear().putBoolean(flag, true).commit();
            assertFalse(flag, new Dashboard().shown(R.id.homePremiumLayout));
        }
    }

    @Test
    public void searchCardShowsInEnglishAndOpensSearch() {
        Dashboard dashboard = new Dashboard();
        assertTrue(dashboard.shown(R.id.searchCard));
        dashboard.click(R.id.searchCard);
        Intent intent = dashboard.started();
        assertEquals(SecondMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("searchFragment", false));

        Dashboard.prefs().edit().putString("languageset", "fr").commit();
        dashboard = new Dashboard();
        assertFalse(dashboard.shown(R.id.searchCard));
        assertFalse(dashboard.shown(R.id.dietDefaultCard));
        assertFalse(dashboard.shown(R.id.dietLayout));
    }

    @Test
    public void defaultDietCardSwitchesToTheDietListTab() {
        Dashboard dashboard = new Dashboard();
        assertTrue(dashboard.shown(R.id.dietDefaultCard));
        assertFalse(dashboard.shown(R.id.dietLayout));
        dashboard.click(R.id.dietDefaultCard);
        assertEquals(R.id.dietListFragment, dashboard.destination());
        assertEquals(R.id.dietListFragment, ((BottomNavigationView) dashboard.activity.findViewById(R.id.nav_view_keto)).getSelectedItemId());
    }

    @Test
    public void planCardAndArrowOpenTheChosenDiet() {
        Dashboard.prefs().edit().putString("currentDietPlan", "keto.plan.two").putString("dietNameSelected", "Lazy Keto").commit();
        Dashboard dashboard = new Dashboard();
        assertTrue(dashboard.shown(R.id.dietLayout));
        assertFalse(dashboard.shown(R.id.dietDefaultCard));
        for (int id : new int[]{R.id.dietLayout, R.id.dietDayArrow}) {
            dashboard.click(id);
            Intent intent = dashboard.started();
            assertEquals(DietExploreActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("keto.plan.two", intent.getStringExtra("appName"));
            assertEquals("Lazy Keto", intent.getStringExtra("dietName"));
            assertEquals("you", intent.getStringExtra("youOrAll"));
        }
    }

    @Test
    public void settingsAndStoriesCardsOpenTheirDestinations() {
        Dashboard dashboard = new Dashboard();
        dashboard.click(R.id.settingsCard);
        assertEquals(R.id.settingsFragment2, dashboard.destination());

        dashboard = new Dashboard();
        dashboard.click(R.id.storiesCard);
        assertEquals(R.id.favorite2, dashboard.destination());
    }
}
