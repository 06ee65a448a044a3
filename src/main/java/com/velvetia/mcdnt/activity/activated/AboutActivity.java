/*
 * Shows an about screen. onCreate sets the layout, sets up the toolbar with an up arrow and a
 * title, then fills three text views: a fixed version label, the host part of the configured API
 * URL, and a last-updated time formatted in the device time zone. Pressing up is routed to
 * onBackPressed.
 */
package com.velvetia.mcdnt.activity.activated;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;

import config.DateHolder;
import app.util.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class AboutActivity extends BaseActivity {

    private void showVersionInfo() {
        TextView textView = findViewById(R.id.textVersion);
        TextView sourceTextView = findViewById(R.id.textSource);
        TextView dateTextView = findViewById(R.id.textDate);
        textView.setText(getResources().getString(R.string.version) + " 1.6");

        // Host part of the configured URL, between "//" and the first "."
        String strSource = DateUtils.AppConfig.createConfig().getApiUrl();
        int dot = strSource.lastIndexOf("//");
        strSource = strSource.substring(dot + 2, strSource.indexOf("."));
        sourceTextView.setText(getResources().getString(R.string.source) + " " + strSource);

        // The pattern gives an English month abbreviation, day, year and a 12-hour time with an
        // AM/PM marker, whatever the device locale is.
        DateFormat sdf = new SimpleDateFormat("MMM dd yyyy hh:mm a", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        dateTextView.setText(getResources().getString(R.string.last_updated) + " " + sdf.format(DateHolder.lastUpdated));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setElevation(0);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        TextView titleTextView = toolbar.findViewById(R.id.txt_d);
        titleTextView.setText(getResources().getString(R.string.about_title));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setupToolbar();
        showVersionInfo();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // super is still called for every item, so the base class can handle items other than
        // home.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
