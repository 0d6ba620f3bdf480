package com.ixnonor.crafts.tracking_fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnonor.crafts.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import learn.dance.move.step.R;

/** Test helper: starts MainActivity as the app does and reads what the dashboard shows. */
public class Dashboard {
    public final MainActivity activity;
    public final TrackingFragment fragment;

    public Dashboard() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        fragment = (TrackingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Today as the dashboard writes its once-a-date values. */
    public static String today() {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public <T extends View> T view(int id) {
        return fragment.getView().findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    public Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    public int destination() {
        return activity.navController.getCurrentDestination().getId();
    }

    /** Each tile of a row as "title|subtitle", bound by the row's own adapter. */
    public List<String> tiles(int recyclerId) {
        RecyclerView recycler = view(recyclerId);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> tiles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            tiles.add(((TextView) holder.itemView.findViewById(R.id.tileTitle)).getText() + "|"
                    + ((TextView) holder.itemView.findViewById(R.id.tileSubtitle)).getText());
        }
        return tiles;
    }
}
