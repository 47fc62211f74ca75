/*
 * Shows the me__helpactivity layout as a static screen; bangzhu_fanhui closes it and onClick does
 * nothing.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.os.Bundle;
import android.view.View;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;

public class Me_HelpActivity extends BaseActivity {
    /**
     * 关于、帮助
     * */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me__helpactivity);
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Takes a View so it fits a click handler's signature; the view itself is ignored.
     */
    public void bangzhu_fanhui(View v){
        finish();
    }
}
