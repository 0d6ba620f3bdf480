package com.ixnonor.crafts.diet_list;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the dashboard opens with an intent; this project does not hold its content.
 */
public class DietExploreActivity extends AppCompatActivity {
}
