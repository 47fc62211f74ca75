/*
 * Shows the activity_list_of_type layout and adds no views, listeners or data of its own.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.soltenix.cfdweather.R;

public class ListOfTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_type);

    }
}
