/*
 * Displays the activity_info_page layout and does nothing else: there is no logic beyond inflating
 * that layout.
 */
package com.fennovia.bricks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the privacy policy. */
public class InfoPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
    }
}
