/*
 * Shows an information screen and loads two bundled drawables into its image views with Glide.
 * BitmapFactorys has to run after setContentView, because it finds both views by ID in that
 * layout.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;

public class Me_JieshaoActivity extends BaseActivity {
    /**
     * 关于、帮助
     * */
    private ImageView ivapperweima,ivqxj;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me__jieshaoactivity);
        BitmapFactorys();
    }

    public void BitmapFactorys()
    {
        // 引用一个图片
        ivapperweima = (ImageView) this.findViewById(R.id.ivapperweima);
        // The placeholder is the same drawable as the source, and Glide.with(this) ties each load
        // to this activity's lifecycle.
        Glide.with(this)
                .load(R.drawable.apperweimaqq)
                .placeholder(R.drawable.apperweimaqq)
                .into(ivapperweima);
        ivqxj = (ImageView) this.findViewById(R.id.ivqxj);
        Glide.with(this)
                .load(R.drawable.cfdqxj)
                .placeholder(R.drawable.cfdqxj)
                .into(ivqxj);

    }

    public void jieshao_finish(View v){
        finish();
    }
    @Override
    public void onClick(View v) {

    }

}
