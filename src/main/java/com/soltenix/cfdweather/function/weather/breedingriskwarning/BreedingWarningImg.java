/*
 * Shows one picture under a title, both taken from the starting intent's "img" and "title" extras.
 * The picture is loaded with Glide from BASEPATH plus "/images/isoLine/" plus the img extra, e.g.
 * img a.png gives BASEPATH/images/isoLine/a.png, and the back icon closes the activity.
 */
package com.soltenix.cfdweather.function.weather.breedingriskwarning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

public class BreedingWarningImg extends BaseActivity {

    private ImageView imageView,back;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breeding_warning_img);

        imageView = (ImageView) findViewById(R.id.breedingimg);
        back= (ImageView) findViewById(R.id.breedingwarningback);
        title= (TextView) findViewById(R.id.breedingimgname);
        back.setOnClickListener(this);
        String url=getIntent().getStringExtra("img");
        String text=getIntent().getStringExtra("title");
        title.setText(text);
        // A missing img extra is concatenated as the text null, so the request still goes out with
        // that path.
        Glide.with(this).load(SharedPreferencesUtils.BASEPATH + "/images/isoLine/"+url).into(imageView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.breedingwarningback:
                finish();
                break;
        }
    }
}
