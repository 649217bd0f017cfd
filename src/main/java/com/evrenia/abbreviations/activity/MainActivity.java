/*
 * Builds the launcher screen: it inflates the layout, fills the grid from Adapter_gridview, then
 * asks DB_Manager for its shared instance and discards the result, because only the side effect of
 * creating that instance matters here.
 */
package com.evrenia.abbreviations.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.evrenia.abbreviation.R;
import com.evrenia.abbreviations.adapter.Adapter_gridview;
import com.evrenia.abbreviations.database.DB_Manager;

/**
 * Launcher screen: the grid of categories. Opening the database here makes the first start copy
 * the bundled file.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new Adapter_gridview(this));

        // The application context is passed, not the activity. Later getInstance calls get this
        // same manager back.
        DB_Manager.getInstance(getApplicationContext());
    }
}
