package com.cytefen.thinkride.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the classic Bluetooth screens; they use only what AppCompatActivity offers.
 */
public class BaseBTActivity extends AppCompatActivity {
}
