/*
 * Builds the home tracking screen. onCreateView inflates the layout, binds its views and fills
 * each section from SharedPreferences named after the package and from the database helper reached
 * through DataManager. Which sections show depends on three purchase flags, the stored
 * "languageset" code and whether stored JSON strings are present; clicks start activities with
 * extras or navigate through MainActivity's nav controller. Daily state is kept by comparing a
 * stored dd-MMM-yyyy date with today's: the diet day, the water count, the article fetch and the
 * category and plan picks. A sixteen-glass water row keeps its count in prefs and redraws through
 * fillGlasses and emptyGlasses, while the load methods turn stored JSON into items for horizontal
 * RecyclerViews.
 */
package com.ixnonor.crafts.tracking_fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.DataManager;
import com.ixnonor.crafts.activity.MainActivity;
import com.ixnonor.crafts.activity.SecondMainActivity;
import com.ixnonor.crafts.diet_list.DietExploreActivity;
import com.ixnonor.crafts.diet_list.DietPlanItem;
import com.ixnonor.crafts.fragment.article_read.ArticleItem;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.tracking_fragment.article.ArticleAdapter;
import com.ixnonor.crafts.tracking_fragment.recipe_home.RecipeHomeAdapter;
import com.ixnonor.crafts.tracking_fragment.recent_plan.RecentPlanAdapter;
import com.ixnonor.crafts.tracking_fragment.recent_fav.RecentFavoriteAdapter;
import com.ixnonor.crafts.tracking_fragment.recent_video.RecentVideoAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import learn.dance.move.step.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are assigned in onCreateView and in the load methods, so any of them read
 * before onCreateView runs is still null.
 */
public class TrackingFragment extends Fragment {
    /**
     * Created only when glass sixteen is filled. Its completion listener releases the player once
     * the sound ends, and this field keeps the reference after that.
     */
    MediaPlayer goalMediaPlayer = null;
    private View rootView;
    /**
     * fillGlasses and emptyGlasses match the sixteen glass fields to counts 1 to 16 through their
     * if-chains. glassNine also serves as the plus button for counts past eight.
     */
    ImageView walkImage, dietDayArrow, increaseWeightButton, decreaseWeightButton, glassOne, glassTwo, glassThree, glassFour, glassFive, glassSix, glassSeven, glassEight, glassNine, glassTen, glassEleven, glassTwelve, glassThirteen, glassFourteen, glassFifteen, glassSixteen;
    RecyclerView articleRecycler, recipeHomeRecycler, recentPlanRecycler, recentVideoRecycler, dietPlanRecycler, recentFavRecycler;
    SharedPreferences prefs;
    /**
     * currentWaterText shows the stored drink count, a space and the glass string, so 5 shows as
     * "5 " followed by that string. Every glass tap rewrites it.
     */
    TextView dietPlanDayText, favCountText, todayDietNameText, dayCountWalkText, dayWalkTotalTimeText, mainSetHeadText, exercisesText, goalWeightText, currentWaterText = null, exerciseNameText, currentWeightText, waterLevelText = null, todaysDateText, workoutAppText, kgOrLbsButton;
    /**
     * settingsTopView is made visible by three paths: a non-empty category list, a stored article
     * list shown in a supported language, or stored recent videos.
     */
    View settingsTopView = null;
    /**
     * Section containers whose visibility is set in onCreateView or in the load methods.
     * recipeLayout and recentPlansLayout are also hidden when their loader throws.
     */
    RelativeLayout articleLayout, featureHeadLayout, homePremiumLayout, noWeightLayout, recentVideoLayout, exerciseLayout, dietLayout, recentPlansLayout, recipeLayout, finalWeightLayout;
    EditText weightEditText, targetWeightEditText;
    /**
     * Shared helper used for database access through dbHelper, for URL parameters and for the HTTP
     * client behind the article fetch.
     */
    DataManager appHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // returns this view and the framework adds it.
        rootView = inflater.inflate(R.layout.fragment_tracking, container, false);
        // The prefs file is opened under the package name. The load methods and the daily seed
        // code reopen it by the same name, so every read and write in this class uses one store.
        prefs = requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE);
        // These locals start as null so Java treats them as definitely assigned after the try
        // block, which lets the code below use them.
        CardView premiumGoCard = null, recipeCard = null, todaysWalkingCard = null, dietDefaultCard = null, searchCard = null, settingsCard = null, storiesCard = null;
        RelativeLayout recentFavLayout = null;
        // findViewById returns null, rather than throwing, for an id missing from this layout. The
        // catch only ends the run of lookups early if one of them throws.
        try {
            recipeCard = rootView.findViewById(R.id.recipeCard);
            todaysWalkingCard = rootView.findViewById(R.id.todaysWalking);
            walkImage = rootView.findViewById(R.id.walkImageView);
            searchCard = rootView.findViewById(R.id.searchCard);
            settingsCard = rootView.findViewById(R.id.settingsCard);
            storiesCard = rootView.findViewById(R.id.storiesCard);
            premiumGoCard = rootView.findViewById(R.id.premiumGoCard);
            finalWeightLayout = rootView.findViewById(R.id.finalWeightLayout);
            recipeLayout = rootView.findViewById(R.id.recipeLayout);
            todaysDateText = rootView.findViewById(R.id.todaysDate);
            homePremiumLayout = rootView.findViewById(R.id.homePremiumLayout);
            articleLayout = rootView.findViewById(R.id.articleLayout);
            featureHeadLayout = rootView.findViewById(R.id.featureHeadLayout);

            recentVideoLayout = rootView.findViewById(R.id.recentVideoLayout);
            exerciseLayout = rootView.findViewById(R.id.exercise_layout);
            noWeightLayout = rootView.findViewById(R.id.noWeightLayout);
            recentPlansLayout = rootView.findViewById(R.id.recentPlansLayout);
            favCountText = rootView.findViewById(R.id.favCountText);
            dietDefaultCard = rootView.findViewById(R.id.dietDefaultCard);

            currentWeightText = rootView.findViewById(R.id.currentWeightText);
            dietPlanDayText = rootView.findViewById(R.id.dietPlanDay);
            dietLayout = rootView.findViewById(R.id.dietLayout);
            todayDietNameText = rootView.findViewById(R.id.todayDietName);
            weightEditText = rootView.findViewById(R.id.weightEditText);
            targetWeightEditText = rootView.findViewById(R.id.tWeightEditText);

            goalWeightText = rootView.findViewById(R.id.goalWeightText);
            dayWalkTotalTimeText = rootView.findViewById(R.id.dayWalkTotalTime);
            dietDayArrow = rootView.findViewById(R.id.dietDayArrow);
            recentFavLayout = rootView.findViewById(R.id.recentFav);

            mainSetHeadText = rootView.findViewById(R.id.mainSetTextViewHead);
            exercisesText = rootView.findViewById(R.id.exercisesText);
            settingsTopView = rootView.findViewById(R.id.settingsTopView);
            currentWaterText = rootView.findViewById(R.id.currentWaterText);
            decreaseWeightButton = rootView.findViewById(R.id.decreaseWeight);
            increaseWeightButton = rootView.findViewById(R.id.increaseWeight);
            kgOrLbsButton = rootView.findViewById(R.id.kgOrLbsButton);
            workoutAppText = rootView.findViewById(R.id.workoutAppText);
            dayCountWalkText = rootView.findViewById(R.id.dayCountWalkText);
            exerciseNameText = rootView.findViewById(R.id.exerciseNameText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The host is cast to MainActivity so its existing DataManager can be reused. If that
            // field is null, or the host is another type (the ClassCastException is caught below),
            // a new DataManager is built with two null arguments.
            appHelper = ((MainActivity) getActivity()).dataManager;
            if (appHelper == null)
                appHelper = new DataManager(getActivity(), null, null);
        } catch (Exception e) {
            appHelper = new DataManager(getActivity(), null, null);
        }

        // The upgrade banner shows only when none of purchased, monthlySubscribed and
        // sixMonthSubscribed is true; any one of the three hides it.
        if (!prefs.getBoolean("purchased", false) && !prefs.getBoolean("monthlySubscribed", false) && !prefs.getBoolean("sixMonthSubscribed", false)) {
            homePremiumLayout.setVisibility(View.VISIBLE);
        } else {
            homePremiumLayout.setVisibility(View.GONE);
        }

        // In English only, the banner headline is picked at random each time the view is created,
        // with even odds for the two strings. Other languages keep the text from the layout.
        if (prefs.getString("languageset", "en").equals("en"))
        {
            Random random = new Random();
            int rand = random.nextInt(2);
            if (rand == 0) {
                mainSetHeadText.setText(getResources().getString(R.string.upgrade_to_premium));
            } else {
                mainSetHeadText.setText(getResources().getString(R.string.thirty_off_premium));
            }
        }

        // Search is offered only in English. The listener below is attached in every language, but
        // a view set to GONE cannot be tapped.
        if (prefs.getString("languageset", "en").equals("en"))
            searchCard.setVisibility(View.VISIBLE);
        else
            searchCard.setVisibility(View.GONE);
        searchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The tap opens SecondMainActivity with the boolean extra "searchFragment" set
                    // to true; any exception from the launch is caught and printed.
                    Intent intent = new Intent(getActivity(), SecondMainActivity.class);
                    intent.putExtra("searchFragment", true);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens DietExploreActivity for the user's own plan, passing "you" as youOrAll. The plan
        // id falls back to its default string and the name falls back to "Explore" when nothing is
        // stored.
        dietLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), DietExploreActivity.class);
                    intent.putExtra("appName", prefs.getString("currentDietPlan", "keto.weightloss.diet.plan"));
                    intent.putExtra("dietName", prefs.getString("dietNameSelected", "Explore"));
                    intent.putExtra("youOrAll", "you");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The arrow repeats the dietLayout action with the same three extras, so a change to one
        // listener has to be copied to the other.
        dietDayArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), DietExploreActivity.class);
                    intent.putExtra("appName", prefs.getString("currentDietPlan", "keto.weightloss.diet.plan"));
                    intent.putExtra("dietName", prefs.getString("dietNameSelected", "Explore"));
                    intent.putExtra("youOrAll", "you");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Favourites are read from the database. When the list is null or empty, the section
            // keeps the visibility set in the layout and no adapter is attached.
            ArrayList<RecentFavoriteItem> listItems = appHelper.dbHelper.getFavorites();
            if (listItems != null && listItems.size() > 0) {
                String fCount = "" + listItems.size();
                // The count text is the list size, a space and the localised word, so four
                // favourites give "4 " followed by that string.
                favCountText.setText(fCount + " " + getActivity().getResources().getString(R.string.favorites));
                recentFavLayout.setVisibility(View.VISIBLE);

                recentFavRecycler = rootView.findViewById(R.id.recentFavRv);
                // These recycler settings repeat for every list in this class: a fixed size, a
                // cache of twenty item views and a high-quality drawing cache.
                recentFavRecycler.setHasFixedSize(true);
                recentFavRecycler.setItemViewCacheSize(20);
                recentFavRecycler.setDrawingCacheEnabled(true);
                recentFavRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recentFavRecycler.setLayoutManager(layoutManager);
                // Favourites scroll sideways, and the adapter receives the activity together with
                // the list as the database returned it.
                RecentFavoriteAdapter itemAdapter = new RecentFavoriteAdapter(getActivity(), listItems);
                recentFavRecycler.setAdapter(itemAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The card and the banner below both open the onboarding activity with the same
        // "fromCardView" extra, so either tap leads to the same screen.
        premiumGoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                    intent.putExtra("fromCardView", "fromCardView");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        homePremiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), OnBoardingMainActivity.class);
                    intent.putExtra("fromCardView", "fromCardView");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Diet section rules: every language except English hides both diet views. In English,
            // with no stored plan, the default card that leads to the diet list shows; with a
            // stored plan, the plan layout shows instead.
            if (!prefs.getString("languageset", "en").equals("en")) {
                dietLayout.setVisibility(View.GONE);
                dietDefaultCard.setVisibility(View.GONE);
            } else {
                if (prefs.getString("currentDietPlan", "").equals("")) {
                    dietLayout.setVisibility(View.GONE);
                    dietDefaultCard.setVisibility(View.VISIBLE);
                } else {
                    dietLayout.setVisibility(View.VISIBLE);
                    dietDefaultCard.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dietDefaultCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation and the bottom bar selection are set together, so the highlighted
                // tab matches the destination on screen.
                try {
                    ((MainActivity) getActivity()).navController.navigate(R.id.dietListFragment, null);
                    ((BottomNavigationView) ((MainActivity) getActivity()).findViewById(R.id.nav_view_keto)).setSelectedItemId(R.id.dietListFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recipeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipe card follows the same pattern as the diet card, with newHome as the
                // target in both the nav graph and the bottom bar.
                try {
                    ((MainActivity) getActivity()).navController.navigate(R.id.newHome, null);
                    ((BottomNavigationView) ((MainActivity) getActivity()).findViewById(R.id.nav_view_keto)).setSelectedItemId(R.id.newHome);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The day's diet items are built only when a plan's list of days has been stored as a JSON
        // array string.
        if (!prefs.getString("dietPlanData", "").equals("")) {
            ArrayList<RecentFavoriteItem> dietItems = new ArrayList<>();
            Date currentTime = Calendar.getInstance().getTime();
            String originalDateTimeFormat = "dd-MMM-yyyy";
            SimpleDateFormat originalDateFormatter = new SimpleDateFormat(originalDateTimeFormat, Locale.getDefault());
            // Dates are compared as dd-MMM-yyyy strings in the default locale. The advance below
            // is triggered by a change of calendar date, not by 24 hours passing.
            String currentDate = originalDateFormatter.format(currentTime);
            // The stored day index is -1 when none has been saved. The first advance on a new date
            // therefore turns it into 0, the plan's first day.
            int days = prefs.getInt("dietNumberOfDays", -1);
            try {
                // dietClear records the last date on which the day index moved. Because of this
                // check, the index advances at most once per calendar date, however often the
                // screen is opened.
                if (!prefs.getString("dietClear", "").equals(currentDate)) {
                    prefs.edit().putString("dietClear", currentDate).apply();
                    days += 1;
                    String planData = prefs.getString("dietPlanData", "");
                    JSONArray js = new JSONArray(planData);
                    // The index wraps back to the start after the last day. For a seven-day plan,
                    // a stored 6 becomes 7 and then 7 % 7 = 0.
                    if (days >= js.length())
                        days = (days % js.length());
                    // The wrapped index is saved so that later openings on the same date reuse it
                    // without advancing again.
                    prefs.edit().putInt("dietNumberOfDays", days).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The plan JSON is parsed again here because the block above parses it only on the
            // first opening of a date.
            try {
                String planData = prefs.getString("dietPlanData", "");
                JSONArray js = new JSONArray(planData);
                // Days at index 0 and 1 are never locked. From index 2 on, items are locked unless
                // purchased, monthlySubscribed or sixMonthSubscribed is true. For example, index 3
                // with no flags gives true, and index 3 with sixMonthSubscribed set gives false.
                boolean locked = (!(days >= 2) || prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false))? false
                        : !prefs.getBoolean("sixMonthSubscribed", false) == true;
                try {
                    // The day object's "exercises" array holds that day's entries. Each entry is
                    // read key by key, so a missing key keeps its default.
                    if (js.getJSONObject(days).has("exercises")) {
                        Log.d("dietPlanData", "has exercise size: " + dietItems.size());
                        JSONArray js2 = js.getJSONObject(days).getJSONArray("exercises");
                        for (int j = 0; j < js2.length(); j++) {
                            // Defaults for one entry are empty strings and a duration of 0; each
                            // is kept whenever the entry lacks that key.
                            String title = "", _id = "", name = "", img = "", code = "", serves = "", cal = "", carb = "", fat = "", prot = "";
                            int duration = 0;
                            try {
                                if (js2.getJSONObject(j).has("title")) {
                                    title = js2.getJSONObject(j).getString("title");
                                }
                                if (js2.getJSONObject(j).has("_id")) {
                                    _id = js2.getJSONObject(j).getString("_id");
                                }
                                // duration is read as an int. A value that cannot be read as a
                                // number throws JSONException, and the catch below then drops this
                                // entry.
                                if (js2.getJSONObject(j).has("duration")) {
                                    duration = js2.getJSONObject(j).getInt("duration");
                                }
                                if (js2.getJSONObject(j).has("name")) {
                                    name = js2.getJSONObject(j).getString("name");
                                }
                                if (js2.getJSONObject(j).has("img")) {
                                    img = js2.getJSONObject(j).getString("img");
                                }
                                if (js2.getJSONObject(j).has("code")) {
                                    code = js2.getJSONObject(j).getString("code");
                                }
                                if (js2.getJSONObject(j).has("serves")) {
                                    serves = js2.getJSONObject(j).getString("serves");
                                }
                                // Nutrition values sit in a nested object and are kept as strings.
                                // Any of cal, fat, carb and prot may be absent and then stays
                                // empty.
                                if (js2.getJSONObject(j).has("nutrition")) {
                                    if (js2.getJSONObject(j).getJSONObject("nutrition").has("cal")) {
                                        cal = js2.getJSONObject(j).getJSONObject("nutrition").getString("cal");
                                    }
                                    if (js2.getJSONObject(j).getJSONObject("nutrition").has("fat")) {
                                        fat = js2.getJSONObject(j).getJSONObject("nutrition").getString("fat");
                                    }
                                    if (js2.getJSONObject(j).getJSONObject("nutrition").has("carb")) {
                                        carb = js2.getJSONObject(j).getJSONObject("nutrition").getString("carb");
                                    }
                                    if (js2.getJSONObject(j).getJSONObject("nutrition").has("prot")) {
                                        prot = js2.getJSONObject(j).getJSONObject("nutrition").getString("prot");
                                    }
                                }
                                // Diet entries reuse the favourite item type, and every entry of
                                // the day receives the same lock flag.
                                RecentFavoriteItem item = new RecentFavoriteItem(title, _id, duration, name, img, code, serves, cal, carb, fat, prot, locked);
                                dietItems.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.d("dietPlanData", "tracking size: " + dietItems.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The day's title replaces the day text only when the key is present; otherwise
                // the text from the layout stays.
                if (js.getJSONObject(days).has("title")) {
                    String title = js.getJSONObject(days).getString("title");
                    dietPlanDayText.setText(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The heading is the your-plan string, then " - ", then the selected diet name, which
            // is empty when no name is stored.
            todayDietNameText.setText(getResources().getString(R.string.your_plan)+ " - " + prefs.getString("dietNameSelected", ""));
            dietPlanRecycler = rootView.findViewById(R.id.dietPlanRv);
            dietPlanRecycler.setHasFixedSize(true);
            dietPlanRecycler.setItemViewCacheSize(20);
            dietPlanRecycler.setDrawingCacheEnabled(true);
            dietPlanRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            dietPlanRecycler.setLayoutManager(layoutManager);
            // The adapter is attached even when dietItems is empty, so a failed parse shows an
            // empty row.
            DietPlanAdapter itemAdapter = new DietPlanAdapter(getActivity(), dietItems);
            dietPlanRecycler.setAdapter(itemAdapter);

        }

        // The course section needs both a stored plan name and English to show.
        if (!prefs.getString("currentPlanName", "").equals("") && prefs.getString("languageset", "en").equals("en"))
            exerciseLayout.setVisibility(View.VISIBLE);
        else
            exerciseLayout.setVisibility(View.GONE);

        try {
            exercisesText.setText(getResources().getString(R.string.your_course));
            exerciseNameText.setText(prefs.getString("currentPlanName", ""));
            dayWalkTotalTimeText.setText(prefs.getString("currentVideoTitle", ""));
            // Glide loads the stored top image, or a fixed URL when none is stored, and shows the
            // default diet tile until the image arrives.
            Glide.with(getActivity())
                    .load(prefs.getString("imageTop", "http://images.example/wellness/Packs/w-keto-diet-p.png"))
                    .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.tile_default_diet, null))
                    .into(walkImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        todaysWalkingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The walking card opens SecondMainActivity with the player flag and with the
                    // stored current video's id and title as extras.
                    Intent intent = new Intent(getActivity(), SecondMainActivity.class);
                    intent.putExtra("playerLearningfragment", true);
                    intent.putExtra("code", prefs.getString("currentVideoId", ""));
                    intent.putExtra("title", prefs.getString("currentVideoTitle", ""));
                    try {
                        // videoPos is the index of the first chapter whose "video" field equals
                        // the current video id. With no chapters stored, no id stored or no match,
                        // the extra is left out.
                        if (!prefs.getString("chapterListArray", "").equals("") && !prefs.getString("currentVideoId", "").equals("")) {
                            JSONArray js = new JSONArray(prefs.getString("chapterListArray", ""));
                            for (int i = 0; i < js.length(); i++) {
                                if (prefs.getString("currentVideoId", "").equals(js.getJSONObject(i).getString("video"))) {
                                    intent.putExtra("videoPos", i);
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The glass views are bound here, outside the earlier try block, in order from one to
        // sixteen.
        glassOne = rootView.findViewById(R.id.glass_one);
        glassTwo = rootView.findViewById(R.id.glass_two);
        glassThree = rootView.findViewById(R.id.glass_three);
        glassFour = rootView.findViewById(R.id.glass_four);
        glassFive = rootView.findViewById(R.id.glass_five);
        glassSix = rootView.findViewById(R.id.glass_six);
        glassSeven = rootView.findViewById(R.id.glass_seven);
        glassEight = rootView.findViewById(R.id.glass_eight);
        glassNine = rootView.findViewById(R.id.glass_nine);
        glassTen = rootView.findViewById(R.id.glass_ten);
        glassEleven = rootView.findViewById(R.id.glass_eleven);
        glassTwelve = rootView.findViewById(R.id.glass_twelve);
        glassThirteen = rootView.findViewById(R.id.glass_thirteen);
        glassFourteen = rootView.findViewById(R.id.glass_fourteen);
        glassFifteen = rootView.findViewById(R.id.glass_fifteen);
        glassSixteen = rootView.findViewById(R.id.glass_sixteen);
        Date currentTime2 = Calendar.getInstance().getTime();
        String originalDateTimeFormat2 = "dd-MMM-yyyy";
        SimpleDateFormat originalDateFormatter2 = new SimpleDateFormat(originalDateTimeFormat2, Locale.getDefault());
        String currentDate = originalDateFormatter2.format(currentTime2);
        // waterClear holds the date of the last reset. On the first opening of any new date, the
        // glass count, the drink amount and waterMax are set to zero. As a result
        // currentGlassDrink is always stored by the time a tap handler reads it with a default of
        // 1.
        if (!prefs.getString("waterClear", "").equals(currentDate)) {
            prefs.edit().putString("waterClear", currentDate).apply();
            prefs.edit().putInt("currentGlassDrink", 0).apply();
            prefs.edit().putInt("currentDrinkAmount", 0).apply();
            prefs.edit().putBoolean("waterMax", false).apply();
            currentWaterText.setText(0 + " " + getResources().getString(R.string.glass));
        }
        Log.d("currentWaterText", "water: " + prefs.getInt("currentDrinkAmount", 0));
        // The text comes from the stored amount. This equals the glass count, because every
        // handler stores the same number under both keys.
        if (prefs.getInt("currentDrinkAmount", 0) != 0) {
            currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));
        } else {
            currentWaterText.setText(0 + " " + getResources().getString(R.string.glass));
        }
        // On restore, any count of nine or more is drawn as glasses one to eight filled, with
        // glass nine showing the plus image and glasses ten up to the count (at most sixteen)
        // filled. Counts from 1 to 8 fill exactly that many glasses.
        if (prefs.getInt("currentGlassDrink", 0) >= 1) {
            int glass = prefs.getInt("currentGlassDrink", 0);
            if (glass >= 9) {
                fillGlasses(1, 8);
                glassNine.setImageResource(R.drawable.img_glass_plus);
                fillGlasses(10, glass);
            } else {
                fillGlasses(1, prefs.getInt("currentGlassDrink", 0));
            }
        }
        // Each numbered glass toggles around its own position. Tapping glass N when the count is N
        // or more empties the glasses from the count down to N and sets the count to N - 1.
        // Otherwise it fills from count + 1 up to N and sets the count to N. For glass one, this
        // means a tap at any nonzero count clears the whole row.
        glassOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("currentGlassDrink", 0) >= 1) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 1);
                    prefs.edit().putInt("currentGlassDrink", 0).apply();
                    prefs.edit().putInt("currentDrinkAmount", 0).apply();
                } else {
                    // From a count of zero, only glass one needs filling, and the stored count and
                    // amount both become 1.
                    fillGlasses(1, 1);
                    prefs.edit().putInt("currentGlassDrink", 1).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 1).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        glassTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At count 5, tapping glass two empties glasses 5, 4, 3 and 2 and leaves a count
                // of 1. At count 0, it fills glasses 1 and 2 and stores 2.
                if (prefs.getInt("currentGlassDrink", 0) >= 2) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 2);
                    prefs.edit().putInt("currentGlassDrink", 1).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1).apply();
                } else {
                    // The fill starts after the stored count, so glasses that are already full are
                    // not animated again. At count 1, this is fillGlasses(2, 2), which fills only
                    // glass two.
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 2);
                    prefs.edit().putInt("currentGlassDrink", 2).apply();
                    // The count and the drink amount are always written together with the same
                    // value, here 1 * 2 = 2, so either key can be read for display.
                    prefs.edit().putInt("currentDrinkAmount", 1 * 2).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        glassThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At count 2, only glass three fills. At count 0, glasses 1 to 3 fill, since s is
                // the stored count plus one.
                if (prefs.getInt("currentGlassDrink", 0) >= 3) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 3);
                    prefs.edit().putInt("currentGlassDrink", 2).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 2).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 3);
                    prefs.edit().putInt("currentGlassDrink", 3).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 3).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        glassFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a full glass never touches the glasses before it; only the range from
                // the current count down to the tapped glass is emptied.
                if (prefs.getInt("currentGlassDrink", 0) >= 4) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 4);
                    prefs.edit().putInt("currentGlassDrink", 3).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 3).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 4);
                    prefs.edit().putInt("currentGlassDrink", 4).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 4).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        glassFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At count 8, tapping glass five empties glasses 8 down to 5, four glasses in all,
                // and stores 4.
                if (prefs.getInt("currentGlassDrink", 0) >= 5) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 5);
                    prefs.edit().putInt("currentGlassDrink", 4).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 4).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 5);
                    prefs.edit().putInt("currentGlassDrink", 5).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 5).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // From a count of 0, a tap on glass six fills glasses 1 to 6 in one go, each starting its
        // own animation.
        glassSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("currentGlassDrink", 0) >= 6) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 6);
                    prefs.edit().putInt("currentGlassDrink", 5).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 5).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 6);
                    prefs.edit().putInt("currentGlassDrink", 6).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 6).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        glassSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At count 7, tapping glass seven empties only that glass and stores 6.
                if (prefs.getInt("currentGlassDrink", 0) >= 7) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 7);
                    prefs.edit().putInt("currentGlassDrink", 6).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 6).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 7);
                    prefs.edit().putInt("currentGlassDrink", 7).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 7).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Glass eight is the last glass before the counter glass. Counts past eight are added
        // through glass nine rather than by toggling.
        glassEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("currentGlassDrink", 0) >= 8) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 8);
                    prefs.edit().putInt("currentGlassDrink", 7).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 7).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 8);
                    prefs.edit().putInt("currentGlassDrink", 8).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 8).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Glass nine works as a counter, not a toggle. Below nine it fills up to nine; at nine or
        // more it adds one; it never empties. Counts go up to 30, although only sixteen glasses
        // exist to draw.
        glassNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 29, a tap stores 30. At 30, the tap is refused with the warning toast and the
                // glass is briefly disabled.
                if (prefs.getInt("currentGlassDrink", 0) < 30) {
                    final int s;
                    if (prefs.getInt("currentGlassDrink", 0) >= 9) {
                        // Past nine, only the stored number grows; this tap redraws no glass
                        // beyond nine itself.
                        s = prefs.getInt("currentGlassDrink", 0) + 1;

                    } else {
                        // At count 4, for example, glasses 5 to 9 fill and the count becomes 9.
                        int s1 = prefs.getInt("currentGlassDrink", 1) + 1;
                        fillGlasses(s1, 9);
                        s = 9;
                    }
                    try {
                        // The fill animation on glass nine plays on every accepted tap. The
                        // runnable below then puts the plus image back after 350 ms, so glass nine
                        // keeps looking like the add button.
                        glassNine.setImageResource(R.drawable.filling_animation);
                        AnimationDrawable des = (AnimationDrawable) glassNine.getDrawable();
                        des.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // new Handler() binds to the looper of the calling thread, which is the main
                    // thread in a click handler, so the image swap runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            glassNine.setImageResource(R.drawable.img_glass_plus);
                        }
                    }, 350);

                    prefs.edit().putInt("currentGlassDrink", s).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * s).apply();
                    try {
                        currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Glass nine is disabled for 2100 ms, which blocks further taps while the
                        // short toast is showing. The runnable then restores both flags.
                        glassNine.setEnabled(false);
                        glassNine.setClickable(false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                glassNine.setEnabled(true);
                                glassNine.setClickable(true);
                            }
                        }, 2100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Toast.makeText(getActivity(), getResources().getString(R.string.water_warning), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // Glasses ten to sixteen toggle the same way as glasses one to eight. Tapping glass ten at
        // count 12, for example, empties glasses 12, 11 and 10 and leaves 9, with glass nine
        // untouched.
        glassTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("currentGlassDrink", 0) >= 10) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 10);
                    prefs.edit().putInt("currentGlassDrink", 9).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 9).apply();
                } else {
                    // Filling from a count below nine also runs glass nine's fill animation. Count
                    // 6, for example, fills glasses 7 to 10, and glass nine loses its plus image.
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 10);
                    prefs.edit().putInt("currentGlassDrink", 10).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 10).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        glassEleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("currentGlassDrink", 0) >= 11) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 11);
                    prefs.edit().putInt("currentGlassDrink", 10).apply();
                    // Emptying from glass eleven stores 10, so glass ten stays full.
                    prefs.edit().putInt("currentDrinkAmount", 1 * 10).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 11);
                    prefs.edit().putInt("currentGlassDrink", 11).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 11).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // At count 16, tapping glass twelve empties glasses sixteen down to twelve, five glasses
        // in all, and stores 11.
        glassTwelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("currentGlassDrink", 0) >= 12) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 12);
                    prefs.edit().putInt("currentGlassDrink", 11).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 11).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 12);
                    prefs.edit().putInt("currentGlassDrink", 12).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 12).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // At count 9, tapping glass thirteen fills glasses 10 to 13 and stores 13.
        glassThirteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("currentGlassDrink", 0) >= 13) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 13);
                    prefs.edit().putInt("currentGlassDrink", 12).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 12).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 13);
                    prefs.edit().putInt("currentGlassDrink", 13).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 13).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // With a stored count above sixteen, emptying from glass fourteen starts at that count;
        // the indices past sixteen have no view and are skipped inside emptyGlasses.
        glassFourteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getInt("currentGlassDrink", 0) >= 14) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 14);
                    prefs.edit().putInt("currentGlassDrink", 13).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 13).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 14);
                    prefs.edit().putInt("currentGlassDrink", 14).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 14).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        glassFifteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At count 15, tapping glass fifteen empties only that glass and stores 14.
                if (prefs.getInt("currentGlassDrink", 0) >= 15) {
                    emptyGlasses(prefs.getInt("currentGlassDrink", 1), 15);
                    prefs.edit().putInt("currentGlassDrink", 14).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 14).apply();
                } else {
                    int s = prefs.getInt("currentGlassDrink", 1) + 1;
                    fillGlasses(s, 15);
                    prefs.edit().putInt("currentGlassDrink", 15).apply();
                    prefs.edit().putInt("currentDrinkAmount", 1 * 15).apply();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Glass sixteen also plays a goal sound when it fills. The whole branch sits in a try, so
        // a failure to create or start the player still lets the text update below.
        glassSixteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Emptying from glass sixteen stores 15 and plays no sound.
                    if (prefs.getInt("currentGlassDrink", 0) >= 16) {
                        emptyGlasses(prefs.getInt("currentGlassDrink", 1), 16);
                        prefs.edit().putInt("currentGlassDrink", 15).apply();
                        prefs.edit().putInt("currentDrinkAmount", 1 * 15).apply();
                    } else {
                        int s = prefs.getInt("currentGlassDrink", 1) + 1;
                        fillGlasses(s, 16);
                        prefs.edit().putInt("currentGlassDrink", 16).apply();
                        prefs.edit().putInt("currentDrinkAmount", 1 * 16).apply();
                        // MediaPlayer.create returns a player that is already prepared, so start
                        // can follow directly. The completion listener releases it once the sound
                        // has played.
                        goalMediaPlayer = MediaPlayer.create(getActivity(), R.raw.drink_goal_achieved);
                        goalMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        goalMediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    currentWaterText.setText(prefs.getInt("currentDrinkAmount", 0) + " " + getResources().getString(R.string.glass));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Log.d("prefsPlan", "itemval prefsPlan: " + prefs.getString("prefsPlan", ""));
        // The stored plan JSON seeds the weight only once. While userWeightVal is empty, its
        // weight and tweight are copied into prefs; later openings show the stored values instead,
        // which the buttons below may have changed.
        if (!prefs.getString("prefsPlan", "").equals("")) {
            try {
                Log.d("prefsPlan", "itemval: " + prefs.getString("prefsPlan", ""));
                JSONObject js = new JSONObject(prefs.getString("prefsPlan", ""));
                if (js.has("weight")) {
                    if (prefs.getString("userWeightVal", "").equals("")) {
                        // The unit is Kg when the weight text contains "kg" in any letter case,
                        // and Lb otherwise. For example, "70 KG" gives Kg and "154 lbs" gives Lb.
                        if (js.getString("weight").toLowerCase().contains("kg"))
                            prefs.edit().putString("WeightKgorLb", "Kg").apply();
                        else {
                            prefs.edit().putString("WeightKgorLb", "Lb").apply();
                        }
                        prefs.edit().putString("userWeightVal", js.getString("weight")).apply();
                        prefs.edit().putString("targetWeight", js.getString("tweight")).apply();
                        currentWeightText.setText(js.getString("weight"));
                        goalWeightText.setText(getResources().getString(R.string.goal_text) + ": " + js.getString("tweight"));
                    } else {
                        goalWeightText.setText(getResources().getString(R.string.goal_text) + ": " + prefs.getString("targetWeight", ""));
                        currentWeightText.setText(prefs.getString("userWeightVal", ""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both weight buttons work on the stored string, not on the text view. They reduce it to a
        // number, step it by 0.1 at one decimal place and store the result with the saved unit.
        decreaseWeightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("prefsPlan", "decrease clicked");
                try {
                    if (!prefs.getString("userWeightVal", "").equals("")) {
                        // Only digits and dots are kept, so "72.5 Kg" becomes "72.5". A value with
                        // no digits then fails to parse, and the catch leaves the weight
                        // unchanged.
                        String numberOnly = prefs.getString("userWeightVal", "").replaceAll("[^\\d.]", "");
                        Log.d("prefsPlan", " decrease number: " + numberOnly);
                        Log.d("prefsPlan", " decrease weight: " + Float.parseFloat(numberOnly));
                        double weight = Double.parseDouble(numberOnly);
                        Log.d("prefsPlan", " decrease weight: " + Double.parseDouble(numberOnly));

                        // scale is 10, which gives one decimal place when the weight is
                        // multiplied, rounded and divided.
                        int scale = (int) Math.pow(10, 1);
                        // multiple the weight with scale value
                        weight *= scale;
                        // round the decimal value
                        double output = Math.round(weight);
                        // divide the output by scale
                        weight = output / scale;
                        // A second rounding follows the step because 72.5 - 0.1 is 72.39999... as
                        // a double. Times 10 and rounded, that gives 724, and divided by 10 it
                        // gives 72.4.
                        weight -= 0.1;
                        weight *= scale;
                        output = Math.round(weight);
                        weight = output / scale;
                        // The weight is shown in Double's text form, so a whole number appears as
                        // "72.0" before the unit. With no unit stored, the string ends in a space.
                        String newWeightStr = weight + " " + prefs.getString("WeightKgorLb", "");
                        prefs.edit().putString("userWeightVal", newWeightStr).apply();
                        currentWeightText.setText(prefs.getString("userWeightVal", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        increaseWeightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("prefsPlan", "increase clicked");
                try {
                    // This follows the same steps as decrease, adding 0.1 instead: 72.4 becomes
                    // 72.5 after the rounding.
                    if (prefs.getString("userWeightVal", "") != "") {
                        String numberOnly = prefs.getString("userWeightVal", "").replaceAll("[^\\d.]", "");
                        double weight = Double.parseDouble(numberOnly);
                        int scale = (int) Math.pow(10, 1);
                        // multiple the weight with scale value
                        weight *= scale;
                        // round the decimal value
                        double output = Math.round(weight);
                        // divide the output by scale
                        weight = output / scale;
                        weight += 0.1;
                        weight *= scale;
                        output = Math.round(weight);
                        weight = output / scale;
                        String newWeightStr = weight + " " + prefs.getString("WeightKgorLb", "");
                        prefs.edit().putString("userWeightVal", newWeightStr).apply();
                        currentWeightText.setText(prefs.getString("userWeightVal", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // The date line joins the full weekday name and the medium date style, both in the
            // default locale, with a comma between them.
            Locale locale = Locale.getDefault();
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", locale);
            Date currentTime1 = Calendar.getInstance().getTime();
            String day = sdf.format(currentTime1);
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
            String today = df.format(currentTime1);
            todaysDateText.setText(day + ", " + today);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // waterLevelText gets the Roboto face from assets. A missing asset throws and is
            // caught, leaving the font set in the layout.
            waterLevelText = rootView.findViewById(R.id.waterLevelText);
            waterLevelText.setTypeface(loadTypeface(requireContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recent plans need a stored diet list JSON and English. loadRecentPlans below can still
        // hide the section if parsing fails.
        if (!prefs.getString("dietListJson", "").equals("") && prefs.getString("languageset", "en").equals("en"))
            recentPlansLayout.setVisibility(View.VISIBLE);
        else
            recentPlansLayout.setVisibility(View.GONE);

        // Each loader reads data that is already stored. Only loadArticles is called again later,
        // when the article fetch returns.
        loadHomeCategories();
        loadRecentPlans();
        loadArticles();
        loadRecentVideos();
        try {
            // With no stored article list, the section is hidden. The fetch sits in the next
            // branch, so it runs only when an article list is already stored and the language is
            // one of the six listed.
            if (prefs.getString("jsonval", "").equals(""))
                articleLayout.setVisibility(View.GONE);
            else if (prefs.getString("languageset", "en").equals("ar") || prefs.getString("languageset", "en").equals("en") || prefs.getString("languageset", "en").equals("ru") || prefs.getString("languageset", "en").equals("fr") || prefs.getString("languageset", "en").equals("es") || prefs.getString("languageset", "en").equals("pl")) {
                articleLayout.setVisibility(View.VISIBLE);
                featureHeadLayout.setVisibility(View.VISIBLE);
                settingsTopView.setVisibility(View.VISIBLE);
                try {
                    Date currentTime1 = Calendar.getInstance().getTime();
                    Locale locale1 = Locale.getDefault();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy", locale1);
                    String dateStr = sdf1.format(currentTime1);
                    // articleSeed is written before the request is made, so the fetch is attempted
                    // at most once per calendar date, whatever its outcome.
                    if (!requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("articleSeed", "").equals(dateStr)) {
                        requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("articleSeed", dateStr).apply();
                        // The URL is the article base string plus DataManager's parameters. For
                        // the one package name checked below, an appname with a language suffix is
                        // added for the five non-English languages; English adds nothing.
                        String url = requireContext().getString(R.string.app_article_url) + appHelper.getUrlParams(getActivity());
                        if (requireContext().getPackageName().equals("com.ixnonor.ketorecipes")) {
                            if (prefs.getString("languageset", "en").equals("ar"))
                                url += "&appname=com.ixnonor.ketorecipes_ar";
                            else if (prefs.getString("languageset", "en").equals("ru"))
                                url += "&appname=com.ixnonor.ketorecipes_ru";
                            else if (prefs.getString("languageset", "en").equals("fr"))
                                url += "&appname=com.ixnonor.ketorecipes_fr";
                            else if (prefs.getString("languageset", "en").equals("es"))
                                url += "&appname=com.ixnonor.ketorecipes_es";
                            else if (prefs.getString("languageset", "en").equals("pl"))
                                url += "&appname=com.ixnonor.ketorecipes_pl";
                        }
                        // The request asks for page 1 with 60 entries. loadArticles needs more
                        // than three entries to show anything.
                        url += "&rstream&page=1&num=60";
                        try {
                            appHelper.getHttpClient().a(requireContext(), url, new d.c.a.a.c_2() {
                                @Override
                                public void a(int arg0, e.a.a.a.e_2[] arg1, byte[] response) {
                                    try {
                                        String jsonval = new String(response);
                                        prefs.edit().putString("jsonval", jsonval + "").apply();
                                        loadArticles();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void b(int arg0, e.a.a.a.e_2[] arg1, byte[] arg2, Throwable arg3) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {

                // Languages outside the six listed hide the article section, even when a list is
                // stored.
                articleLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            // Recent videos show whenever any recent video JSON is stored. The feature heading and
            // the top view are then shown as well, the same as for articles.
            if (prefs.getString("recentVideo", "").equals(""))
                recentVideoLayout.setVisibility(View.GONE);
            else {
                recentVideoLayout.setVisibility(View.VISIBLE);
                featureHeadLayout.setVisibility(View.VISIBLE);
                settingsTopView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ripple drawable is set as the stories card's foreground, so the card shows touch
        // feedback above its content.
        storiesCard.setForeground(getResources().getDrawable(R.drawable.ripple));
        // Settings open the settingsFragment2 destination without changing the bottom bar's
        // selected item.
        settingsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((MainActivity) getActivity()).navController.navigate(R.id.settingsFragment2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        try {
            if (storiesCard != null) {
                // The stories card opens the favorite2 destination in MainActivity's nav graph.
                storiesCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getActivity()).navController.navigate(R.id.favorite2, null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Plays the emptying animation on each glass from startRight down to endLeft. Indices outside
     * 1 to 16 are skipped, and nothing happens when startRight is below endLeft. For example,
     * emptyGlasses(12, 10) animates glasses 12, 11 and 10 in that order.
     */
    public void emptyGlasses(int startRight, int endLeft) {
        for (int i = startRight; i >= endLeft; i--) {
            AnimationDrawable des = null;
            // Each branch sets a fresh emptying animation and then casts the view's drawable in
            // order to start it. The cast only succeeds because that resource is an animation
            // list.
            if (i == 1) {
                glassOne.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassOne.getDrawable();
            } else if (i == 2) {
                glassTwo.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassTwo.getDrawable();
            } else if (i == 3) {
                glassThree.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassThree.getDrawable();
            } else if (i == 4) {
                glassFour.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassFour.getDrawable();
            } else if (i == 5) {
                glassFive.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassFive.getDrawable();
            } else if (i == 6) {
                glassSix.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassSix.getDrawable();
            } else if (i == 7) {
                glassSeven.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassSeven.getDrawable();
            } else if (i == 8) {
                glassEight.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassEight.getDrawable();
            } else if (i == 9) {
                glassNine.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassNine.getDrawable();
            } else if (i == 10) {
                glassTen.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassTen.getDrawable();
            } else if (i == 11) {
                glassEleven.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassEleven.getDrawable();
            } else if (i == 12) {
                glassTwelve.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassTwelve.getDrawable();
            } else if (i == 13) {
                glassThirteen.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassThirteen.getDrawable();
            } else if (i == 14) {
                glassFourteen.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassFourteen.getDrawable();
            } else if (i == 15) {
                glassFifteen.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassFifteen.getDrawable();
            } else if (i == 16) {
                glassSixteen.setImageResource(R.drawable.water_empty_animation);
                des = (AnimationDrawable) glassSixteen.getDrawable();
            }
            // counts above sixteen have no glass of their own
            if (des != null)
                des.start();
        }
    }

    /**
     * Nothing more is done after view creation; all setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds a new Typeface from the bundled asset on each call.
     */
    public Typeface loadTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "onboarding/Roboto-Regular.ttf");
    }

    /**
     * Works like emptyGlasses but in ascending order: each glass from start up to end gets the
     * filling animation. Nothing happens when start is above end, and indices past sixteen are
     * skipped, so fillGlasses(10, 20) animates only glasses ten to sixteen.
     */
    public void fillGlasses(int start, int end) {
        for (int i = start; i <= end; i++) {
            AnimationDrawable des = null;
            if (i == 1) {
                glassOne.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassOne.getDrawable();
            } else if (i == 2) {
                glassTwo.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassTwo.getDrawable();
            } else if (i == 3) {
                glassThree.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassThree.getDrawable();
            } else if (i == 4) {
                glassFour.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassFour.getDrawable();
            } else if (i == 5) {
                glassFive.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassFive.getDrawable();
            } else if (i == 6) {
                glassSix.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassSix.getDrawable();
            } else if (i == 7) {
                glassSeven.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassSeven.getDrawable();
            } else if (i == 8) {
                glassEight.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassEight.getDrawable();
            } else if (i == 9) {
                glassNine.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassNine.getDrawable();
            } else if (i == 10) {
                glassTen.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassTen.getDrawable();
            } else if (i == 11) {
                glassEleven.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassEleven.getDrawable();
            } else if (i == 12) {
                glassTwelve.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassTwelve.getDrawable();
            } else if (i == 13) {
                glassThirteen.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassThirteen.getDrawable();
            } else if (i == 14) {
                glassFourteen.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassFourteen.getDrawable();
            } else if (i == 15) {
                glassFifteen.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassFifteen.getDrawable();
            } else if (i == 16) {
                glassSixteen.setImageResource(R.drawable.filling_animation);
                des = (AnimationDrawable) glassSixteen.getDrawable();
            }
            if (des != null)
                des.start();
        }
    }

    /**
     * Nothing is refreshed on resume; the screen's data is read only when the view is created.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows three articles taken from the middle of the stored list, at mid - 1, mid and mid + 1,
     * where mid is half the length.
     */
    public void loadArticles() {
        try {
            String articleString = prefs.getString("jsonval", "");
            if (articleString == "")
                return;
            // The stored text has to be a JSON array. Otherwise the parse throws, and the catch
            // leaves the row as it was.
            JSONArray js = new JSONArray(articleString);

            // Three or fewer entries return early and show nothing. With four entries, mid is 2
            // and entries 1, 2 and 3 are used, so every index stays in range.
            if (js.length() <= 3)
                return;
            // With 60 entries, mid is 30, giving entries 29, 30 and 31.
            int mid = js.length() / 2;
            ArrayList<ArticleItem> articleItems = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            // Each article gets one of these five labels, drawn at random on every load, so labels
            // change between openings and can repeat within a row.
            labels.add(getResources().getString(R.string.newly_added));
            labels.add(getResources().getString(R.string.discover_article));
            labels.add(getResources().getString(R.string.trending_now));
            labels.add(getResources().getString(R.string.popular_near_view));
            labels.add(getResources().getString(R.string.more_button));
            for (int i = 0; i < 3; i++) {
                // i values of 0, 1 and 2 map to mid - 1, mid and mid + 1.
                int index = mid - 1;
                if (i == 1)
                    index = mid;
                else if (i == 2)
                    index = mid + 1;
                JSONObject jsonObject = js.getJSONObject(index);
                Random rn = new Random();
                String label = "";
                try {
                    label = labels.get(rn.nextInt(labels.size()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int id = 0;
                try {
                    // A missing or non-numeric id leaves 0.
                    if (jsonObject.has("id"))
                        id = jsonObject.getInt("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String title = "";
                try {
                    if (jsonObject.has("Title"))
                        title = jsonObject.getString("Title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String img = "";
                try {
                    // img and decsription are arrays, and only their first element is used. An
                    // empty array throws JSONException, which leaves the field empty.
                    if (jsonObject.has("img"))
                        img = jsonObject.getJSONArray("img").getString(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String desc = "";
                try {
                    if (jsonObject.has("decsription"))
                        desc = jsonObject.getJSONArray("decsription").getString(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArticleItem item = new ArticleItem(label, title, id, img, desc);
                articleItems.add(i, item);
            }
            // The recycler's settings and adapter are set again on every call, so the reload from
            // the fetch callback replaces the row shown before.
            articleRecycler = rootView.findViewById(R.id.articleRv);
            articleRecycler.setHasFixedSize(true);
            articleRecycler.setItemViewCacheSize(20);
            articleRecycler.setDrawingCacheEnabled(true);
            articleRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            articleRecycler.setLayoutManager(layoutManager);
            ArticleAdapter itemAdapter = new ArticleAdapter(getActivity(), articleItems);
            articleRecycler.setAdapter(itemAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows up to three recipe categories from the category JSON stored in the database, starting
     * at an index that is picked once per calendar date.
     */
    public void loadHomeCategories() {
        try {
            String recipeTilesString = appHelper.dbHelper.getHomeCategoryJson();
            Log.d("homeCategoryJson", "" + recipeTilesString);
            // An empty string leaves the section as the layout sets it. Any failure further on,
            // including a null string, hides recipeLayout in the outer catch.
            if (!recipeTilesString.equals("")) {
                settingsTopView.setVisibility(View.VISIBLE);
                JSONArray js = new JSONArray(recipeTilesString);
                try {
                    Random rn = new Random();
                    // A random index is drawn on every call but saved only on the first call of a
                    // new date, so the same categories show all day. For an empty array, nextInt
                    // throws; this is caught here, and the saved or default index is used.
                    int rand = rn.nextInt(js.length());
                    Date currentTime1 = Calendar.getInstance().getTime();
                    Locale locale1 = Locale.getDefault();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy", locale1);
                    String dateStr = sdf1.format(currentTime1);
                    if (!requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("categoryHomeSeed", "").equals(dateStr)) {
                        requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("categoryHomeSeed", dateStr).apply();
                        requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putInt("randomCatefory", rand).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a saved index, half the array's length is used as the start.
                int rand = requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getInt("randomCatefory", js.length() / 2);
                int from = rand;
                int to = 2;
                // Picks three neighbouring categories around the daily index. For a length of 10:
                // index 8 (past length - 3) gives 5 to 7, index 7 gives 7 to 9, and index 0 gives
                // 0 to 2. A length of four or less uses 0 to 2, or up to the last entry.
                if (js.length() > 4) {
                    if (rand > js.length() - 3) {
                        to = rand - 1;
                        from = rand - 3;
                    } else {
                        to = rand + 2;
                    }
                } else {
                    from = 0;
                    to = Math.min(2, js.length() - 1);
                }
                ArrayList<CategoryItem> categoryItems = new ArrayList<>();
                String category = "", bgUrl = "";
                // j counts only the items kept. Entries whose category is present but blank, or
                // whose imgurl contains "buypremium", are skipped, so fewer than three tiles can
                // result.
                for (int i = from, j = 0; i <= to; i++) {
                    category = "";
                    bgUrl = "";
                    try {
                        if (js.getJSONObject(i).has("category")) {
                            category = js.getJSONObject(i).getString("category");
                            if (category.trim().equals("")) {
                                continue;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (js.getJSONObject(i).has("imgurl")) {
                            bgUrl = js.getJSONObject(i).getString("imgurl");
                            if (bgUrl.contains("buypremium"))
                                continue;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CategoryItem item = new CategoryItem(category, bgUrl);
                    categoryItems.add(j, item);
                    j++;
                }
                recipeHomeRecycler = rootView.findViewById(R.id.recipeHomeRv);
                recipeHomeRecycler.setHasFixedSize(true);
                recipeHomeRecycler.setItemViewCacheSize(20);
                recipeHomeRecycler.setDrawingCacheEnabled(true);
                recipeHomeRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recipeHomeRecycler.setLayoutManager(layoutManager);
                // The adapter gets the kept categories in array order.
                RecipeHomeAdapter itemAdapter = new RecipeHomeAdapter(getActivity(), categoryItems);
                recipeHomeRecycler.setAdapter(itemAdapter);
            }
        } catch (Exception e) {
            recipeLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
        // The whole section opens newHome and selects it in the bottom bar. This listener is set
        // even when loading failed above.
        recipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((MainActivity) getActivity()).navController.navigate(R.id.newHome, null);
                    ((BottomNavigationView) ((MainActivity) getActivity()).findViewById(R.id.nav_view_keto)).setSelectedItemId(R.id.newHome);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows three diet plans from the "plans" array inside the "home" object of the stored diet
     * list. The start index is picked once per calendar date, the same way as the categories.
     */
    public void loadRecentPlans() {
        try {
            String dietListString = prefs.getString("dietListJson", "");
            // With minLength at 2, the normal window holds three plans, from the index up to index
            // + 2.
            int minLength = 2;
            if (!dietListString.equals("")) {
                JSONObject js1 = new JSONObject(dietListString);
                JSONArray js = js1.getJSONObject("home").getJSONArray("plans");
                try {
                    Random rn = new Random();
                    // As with the categories, a new random index is saved only on the first call
                    // of a date.
                    int rand = rn.nextInt(js.length());
                    Date currentTime1 = Calendar.getInstance().getTime();
                    Locale locale1 = Locale.getDefault();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy", locale1);
                    String dateStr = sdf1.format(currentTime1);
                    if (!requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("categoryPlanSeed", "").equals(dateStr)) {
                        requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("categoryPlanSeed", dateStr).apply();
                        requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putInt("randomPlanNo", rand).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // randomPlanNo stays in use until the next new date. Half the array's length is
                // used when none has been saved.
                int rand = requireContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getInt("randomPlanNo", js.length() / 2);

                int from = rand;
                int to = rand + minLength;
                // A window of three plans starts at the daily index and is shifted back near the
                // end. For a length of 6: index 5 gives 3 to 5, index 4 gives 2 to 4, and index 1
                // gives 1 to 3. For a length of 3, index 1 gives 0 to 2.
                if (from == js.length() - 1) {
                    from = js.length() - 3;
                    to = js.length() - 1;
                } else if (from == js.length() - 2) {
                    from = Math.max(js.length() - 4, 0);
                    to = from + 2;
                }
                ArrayList<DietPlanItem> planItems = new ArrayList<>();
                for (int i = from, j = 0; i <= to; i++) {
                    String dietName = "", package_name = "", image = "", desc = "", title = "", ketoMainHead = "";
                    ArrayList<String> goals = new ArrayList<>();
                    // Each field falls back to an empty string when its key is missing.
                    // description fills both desc and ketoMainHead, and quote becomes the title.
                    dietName = js.getJSONObject(i).has("name") ? js.getJSONObject(i).getString("name") : "";
                    package_name = js.getJSONObject(i).has("package_name") ? js.getJSONObject(i).getString("package_name") : "";
                    image = js.getJSONObject(i).has("coverImage") ? js.getJSONObject(i).getString("coverImage") : "";
                    desc = js.getJSONObject(i).has("description") ? js.getJSONObject(i).getString("description") : "";
                    ketoMainHead = js.getJSONObject(i).has("description") ? js.getJSONObject(i).getString("description") : "";
                    title = js.getJSONObject(i).has("quote") ? js.getJSONObject(i).getString("quote") : "";

                    // goals holds the plan's goal strings in their JSON order.
                    if (js.getJSONObject(i).has("goals")) {
                        JSONArray goalsJS = js.getJSONObject(i).getJSONArray("goals");
                        for (int k = 0; k < goalsJS.length(); k++) {
                            try {
                                goals.add(k, goalsJS.getString(k));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                    String homeHead = "";
                    Random r = new Random();
                    // The heading is chosen at random for each plan on each load. Values 0 and 5
                    // both give trending, so it comes up twice as often as each of the other four.
                    int typeN = r.nextInt(6);
                    try {
                        if (typeN == 0) {
                            homeHead = requireContext().getResources().getString(R.string.trending);
                        } else if (typeN == 1) {
                            homeHead = requireContext().getResources().getString(R.string.featured);
                        } else if (typeN == 2) {
                            homeHead = requireContext().getResources().getString(R.string.our_favorites);
                        } else if (typeN == 3) {
                            homeHead = requireContext().getResources().getString(R.string.try_something_new);
                        } else if (typeN == 4) {
                            homeHead = requireContext().getResources().getString(R.string.newly_added);
                        } else {
                            homeHead = requireContext().getResources().getString(R.string.trending);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    // The full plan object is passed as JSON text alongside the fields taken from
                    // it.
                    DietPlanItem item = new DietPlanItem(dietName, package_name, image, desc, homeHead, ketoMainHead, title, goals, js.getJSONObject(i).toString());
                    planItems.add(j, item);
                    j++;
                }
                recentPlanRecycler = rootView.findViewById(R.id.recentPlanRv);
                recentPlanRecycler.setHasFixedSize(true);
                recentPlanRecycler.setItemViewCacheSize(20);
                recentPlanRecycler.setDrawingCacheEnabled(true);
                recentPlanRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recentPlanRecycler.setLayoutManager(layoutManager);
                RecentPlanAdapter itemAdapter = new RecentPlanAdapter(getActivity(), planItems, appHelper);
                recentPlanRecycler.setAdapter(itemAdapter);
            }
        } catch (Exception e) {
            recentPlansLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Lists every stored recent video in its stored order. Each entry's Effect_code, Effect_name,
     * image_url and channel become the code, title, image and channel, left empty when missing.
     */
    public void loadRecentVideos() {
        try {
            String code = "", title = "", img = "", channel = "";
            String videoString = prefs.getString("recentVideo", "");
            if (!videoString.equals("")) {
                JSONObject js1 = new JSONObject(videoString);
                JSONArray js = js1.getJSONArray("recentVideo");
                ArrayList<RecentVideoItem> videoItems = new ArrayList<>();
                for (int i = 0; i < js.length(); i++) {
                    code = "";
                    title = "";
                    img = "";
                    channel = "";
                    try {
                        if (js.getJSONObject(i).has("Effect_code")) {
                            code = js.getJSONObject(i).getString("Effect_code");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (js.getJSONObject(i).has("Effect_name")) {
                            title = js.getJSONObject(i).getString("Effect_name");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (js.getJSONObject(i).has("image_url")) {
                            img = js.getJSONObject(i).getString("image_url");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (js.getJSONObject(i).has("channel")) {
                            channel = js.getJSONObject(i).getString("channel");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RecentVideoItem item = new RecentVideoItem(channel, title, code, img);
                    // Each iteration adds exactly one item, so i always equals the list size here
                    // and add(i, item) appends.
                    videoItems.add(i, item);
                }
                recentVideoRecycler = rootView.findViewById(R.id.recentVideoRv);
                recentVideoRecycler.setHasFixedSize(true);
                recentVideoRecycler.setItemViewCacheSize(20);
                recentVideoRecycler.setDrawingCacheEnabled(true);
                recentVideoRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recentVideoRecycler.setLayoutManager(layoutManager);
                // The adapter receives the videos in their stored order.
                RecentVideoAdapter itemAdapter = new RecentVideoAdapter(getActivity(), videoItems);
                recentVideoRecycler.setAdapter(itemAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
