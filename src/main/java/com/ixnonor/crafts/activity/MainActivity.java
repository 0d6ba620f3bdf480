package com.ixnonor.crafts.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnonor.crafts.DataManager;

import learn.dance.move.step.R;

/**
 * The launcher activity. It hosts the navigation graph, whose start destination is the dashboard
 * TrackingFragment, above the bottom navigation nav_view_keto.
 */
public class MainActivity extends AppCompatActivity {
    public DataManager dataManager;
    public NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the navigation host, so the dashboard finds it when its view is made.
        dataManager = new DataManager(this, null, null);
        setContentView(R.layout.activity_main);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHostFragment.getNavController();
        NavigationUI.setupWithNavController((BottomNavigationView) findViewById(R.id.nav_view_keto), navController);
    }
}
