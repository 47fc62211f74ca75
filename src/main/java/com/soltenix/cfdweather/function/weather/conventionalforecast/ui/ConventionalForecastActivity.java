/*
 * Hosts three forecast tabs (land, sea and tide) as fragments stacked in one container, and
 * switches between them by hiding and showing instead of replacing. init adds all three fragments
 * up front and picks the starting tab from the static FragmentWeather.flag. The three label
 * TextViews and a back image send their clicks to onClick, which shows the chosen fragment and
 * hides the others. It then calls resetColor to turn every label white and darkens the chosen one.
 * Because fragments are only hidden, each keeps its views and state while another tab is in front.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.ui;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.fragment.FragmentWeather;
import com.soltenix.cfdweather.function.mainbody.adapter.VpMainAdapter;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.fragment.LandFragment;
import com.soltenix.cfdweather.function.weather.conventionalforecast.fragment.SeaFragment;
import com.soltenix.cfdweather.function.weather.conventionalforecast.fragment.TideFragment;

/**
 * 常规预报
 */

public class ConventionalForecastActivity extends BaseActivity {

    /**
     * Back control: clicking it finishes the activity in onClick.
     */
    private ImageView imageView1;
    /**
     * All three fragments are created in init and added to fragment_layout. onClick reads these
     * fields and makes a fresh sea or tide instance only when that field is null.
     */
    LandFragment landFragment;
    SeaFragment seaFragment;
    TideFragment tideFragment;
    private TextView tv_land,tv_sea,tv_tide;
    private FragmentManager fragmentManager;
    private VpMainAdapter mAdapter;
    private ImageView img_changgui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() adds the three tabs anew, so the tabs of an earlier instance are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_conventional_forecast_mains);
        init();
    }

    private void init(){
        img_changgui = (ImageView)findViewById(R.id.img_changgui);
        Glide.with(this)
                .load(R.drawable.bgmohu)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.bgmohu)
                .into(img_changgui);

        fragmentManager = getFragmentManager();
        imageView1 = (ImageView)findViewById(R.id.imageView1);
        // The activity listens to all four views, so onClick has to dispatch on the view id.
        imageView1.setOnClickListener(this);
        tv_land = (TextView)findViewById(R.id.tv_land);
        tv_sea = (TextView)findViewById(R.id.tv_sea);
        tv_tide = (TextView)findViewById(R.id.tv_tide);
        tv_land.setOnClickListener(this);
        tv_sea.setOnClickListener(this);
        tv_tide.setOnClickListener(this);

        landFragment = new LandFragment();
        seaFragment =  new SeaFragment();
        tideFragment = new TideFragment();

        // A flag of 0 opens on the land tab. Any other value, for example 1, opens on the sea tab
        // and darkens its label instead. Tide is never the starting tab.
        if(FragmentWeather.flag==0){
            tv_land.setTextColor(Color.rgb(0,0,10));
            // All three fragments are added in a single commit, and the two unselected ones are
            // hidden in the same transaction, so only the selected one is visible once it commits.
            // Later clicks then need only show and hide.
            fragmentManager.beginTransaction().add(R.id.fragment_layout, landFragment).add(R.id.fragment_layout, seaFragment).add(R.id.fragment_layout, tideFragment).hide(seaFragment).hide(tideFragment).show(landFragment).commit();
        }else {
            tv_sea.setTextColor(Color.rgb(0,0,10));
            fragmentManager.beginTransaction().add(R.id.fragment_layout, landFragment).add(R.id.fragment_layout, seaFragment).add(R.id.fragment_layout, tideFragment).hide(landFragment).hide(tideFragment).show(seaFragment).commit();
        }

    }

    /**
     * Paints all three labels white (255,255,255). Each tab case calls this first and then darkens
     * its own label, so only the selected label stands out.
     */
    public void resetColor(){
        tv_land.setTextColor(Color.rgb(255,255,255));
        tv_sea.setTextColor(Color.rgb(255,255,255));
        tv_tide.setTextColor(Color.rgb(255,255,255));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView1:
                ConventionalForecastActivity.this.finish();
                break;
            // Land tab: landFragment is shown without a null check. Sea and tide are each hidden
            // only when their field is non-null. If both are null, no transaction is committed,
            // but the label colors still change.
            case R.id.tv_land:
                if(seaFragment == null){
                    if(tideFragment != null){
                        fragmentManager.beginTransaction().show(landFragment).hide(tideFragment).commit();
                    }
                }else{
                    if(tideFragment == null){
                        fragmentManager.beginTransaction().show(landFragment).hide(seaFragment).commit();
                    }else{
                        fragmentManager.beginTransaction().show(landFragment).hide(seaFragment).hide(tideFragment).commit();
                    }
                }
                resetColor();
                tv_land.setTextColor(Color.rgb(0,0,10));
                break;
            case R.id.tv_sea:
                // Sea tab: when seaFragment is null, a new one is created and added in the same
                // transaction that shows it; otherwise the existing instance is just shown. Land
                // is always hidden, and tide only if it exists.
                if(seaFragment == null){
                    seaFragment =  new SeaFragment();
                    if(tideFragment == null){
                        fragmentManager.beginTransaction().add(R.id.fragment_layout, seaFragment).hide(landFragment).show(seaFragment).commit();
                    }else{
                        fragmentManager.beginTransaction().add(R.id.fragment_layout, seaFragment).hide(landFragment).hide(tideFragment).show(seaFragment).commit();
                    }
                }else{
                    if(tideFragment == null){
                        fragmentManager.beginTransaction().hide(landFragment).show(seaFragment).commit();
                    }else{
                        fragmentManager.beginTransaction().hide(landFragment).hide(tideFragment).show(seaFragment).commit();
                    }
                }
                resetColor();
                tv_sea.setTextColor(Color.rgb(0,0,10));
                break;
            case R.id.tv_tide:
                // Tide tab mirrors the sea case: it adds a new fragment when tideFragment is null,
                // always hides land, and hides sea only when it is non-null.
                if(tideFragment == null){
                    tideFragment =  new TideFragment();
                    if(seaFragment == null){
                        fragmentManager.beginTransaction().add(R.id.fragment_layout, tideFragment).hide(landFragment).show(tideFragment).commit();
                    }else{
                        fragmentManager.beginTransaction().add(R.id.fragment_layout, tideFragment).hide(landFragment).hide(seaFragment).show(tideFragment).commit();
                    }
                }else{
                    if(seaFragment == null){
                        fragmentManager.beginTransaction().hide(landFragment).show(tideFragment).commit();
                    }else{
                        fragmentManager.beginTransaction().hide(landFragment).hide(seaFragment).show(tideFragment).commit();
                    }
                }
                resetColor();
                tv_tide.setTextColor(Color.rgb(0,0,10));
                break;
        }
    }
}
