package com.soltenix.cfdweather.function.weather.warning.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.warning.entity.qixiang_Warning;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * Shows one warning built entirely from the extras WarningActivity puts in: title, time, img,
 * content and defanceContent. The warning notification puts only content and id.
 */
public class WarningseeActivity extends BaseActivity {

    private Bitmap myimg;
    private List<qixiang_Warning> shuju;
    private ImageView yujingtu;
    private Bitmap img;
    //图片处理Handler
    private Handler pic_hdl;
    private String yujing_time;
    private String yujing_title;
    private String yujing_tu;
    private String yujing_content;
    private String yujing_defance;
    private TextView biaoti;
    private TextView riqi;
    private TextView neirong;
    private TextView shangbian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warningsee);
        yujingtu = (ImageView) findViewById(R.id.yujingzitupian);
        biaoti = (TextView) findViewById(R.id.yujing_biaoti);
        riqi = (TextView) findViewById(R.id.textView1_riqi);
        neirong = (TextView) findViewById(R.id.yujing_wenzhang);
        shangbian = (TextView) findViewById(R.id.yujing_shangwenzhang);
        wangluowenti();
    }

    /**
     * 读取预警内容并加载预警图片
     */
    public void wangluowenti() {
        // This screen must be started with extras; without them the bundle is null and the reads
        // below fail.
        Bundle bundle = this.getIntent().getExtras();
        yujing_title = bundle.getString("title");
        yujing_tu = bundle.getString("img");
        yujing_time = bundle.getString("time");
        yujing_content = bundle.getString("content");
        yujing_defance = bundle.getString("defanceContent");
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
        String netState = netUtil.isOpenNetWork();
        // Only the image needs the network. The text fields below are set from the extras either
        // way.
        if (netState != null) {
            // img is a file name appended to the symbol image path. The placeholder shows while
            // loading, and both source and resized images are cached on disk. The warning
            // notification sends only content and id, so there is no image to load then.
            if (yujing_tu != null) Glide.with(context)
                    .load(SharedPreferencesUtils.BASEPATH + "/images/yujingFuHao/" + yujing_tu)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.loadingimgbg)
                    .into(yujingtu);
        } else {
            wangluo();
        }
        riqi.setText(yujing_time);
        biaoti.setText(yujing_title);
        // The warning text goes in shangbian and the defence guide in neirong, despite the view
        // names.
        shangbian.setText(yujing_content);
        neirong.setText(yujing_defance);
    }

    /**
     * 网络异常
     */
    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 返回
     *
     * @param v
     */
    public void yujingzihuishou(View v) {
        finish();
    }
}
