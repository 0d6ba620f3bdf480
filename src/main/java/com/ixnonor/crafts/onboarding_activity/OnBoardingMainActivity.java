package com.ixnonor.crafts.onboarding_activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the dashboard opens with an intent; this project does not hold its content.
 */
public class OnBoardingMainActivity extends AppCompatActivity {
}
