package com.ixnonor.crafts.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that the dashboard opens with an intent; this project does not hold its content.
 */
public class SecondMainActivity extends AppCompatActivity {
}
