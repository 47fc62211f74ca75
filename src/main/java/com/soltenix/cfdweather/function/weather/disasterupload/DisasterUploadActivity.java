/*
 * Main disaster-report screen: it shows four square upload buttons and a back button, and sizes
 * each of them from the screen width in dp. Clicks open the image, video, text or voice upload
 * screens. On creation it also starts a Baidu location client whose listener saves each GPS or
 * network fix to shared preferences. onCreate starts location first, then finds and sizes the
 * views, then attaches listeners. onDestroy detaches the button drawables and stops the client.
 */
package com.soltenix.cfdweather.function.weather.disasterupload;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.LoadImageActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.UploadVoiceActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.activity.ZaiqingWenziUpLoadActivity;
import com.soltenix.cfdweather.utils.DensityUtil;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

/**
 * 灾情报送主页面
 */
public class DisasterUploadActivity extends BaseActivity
{   
    /**
     * The activity itself is the click listener for these views, and onClick tells them apart by
     * reference, so each must be assigned in init before addListener runs.
     */
    private ImageView upload_img,upload_video,middle_nownews1,middles,returnback,circleImg;
    /**
     * Screen size in dp, not pixels; init sets it before any layout sizes are derived from it.
     */
    private int screenWidth,screenHeight;
    private LinearLayout disup_layout;
    
    private LocationClient mLocationClient;// 定位服务
    private LocationClientOption option = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disaster_upload_main);
        // The listener is a field initialiser, so it already exists when positioning registers it
        // here.
        positioning();
        init();
        // Must follow init: before it the view fields are still null and setOnClickListener would
        // fail.
        addListener();
    }

    private void addListener()
    {
        returnback.setOnClickListener(this);
        upload_img.setOnClickListener(this);
        upload_video.setOnClickListener(this);
        middles.setOnClickListener(this);
        middle_nownews1.setOnClickListener(this);
    }
    
    private void init()
    {
        // 适配不同分辨率下的屏幕
        WindowManager wm = this.getWindowManager();  
        DisplayMetrics dm = new DisplayMetrics(); 
        wm.getDefaultDisplay().getMetrics(dm); 
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density=dm.density;
        // Pixels divided by density gives dp, truncated to int; for example, 1080 px at density
        // 3.0 gives 360 dp.
        screenWidth=(int)(width/density);
        screenHeight=(int)(height/density);
        
        circleImg= (ImageView) findViewById(R.id.imgcircle);
        // Square circle at 90% of the width using integer division; with 360 dp that is 360 - 36 =
        // 324 dp, passed through DensityUtil.dip2px.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth-screenWidth/10)), 
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth-screenWidth/10)));
        circleImg.setLayoutParams(layoutParams);
        returnback = (ImageView) findViewById(R.id.zaiqingimg);// 返回
        upload_img = (ImageView) findViewById(R.id.upload_img);// 上传图片按钮
        // Each button is a square of screenWidth/6 dp (60 at 360). Each one gets a margin on a
        // different side, which pushes it away from the centre. Here that is a top margin of
        // screenWidth/4, or 90 dp.
        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/6)), 
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/6)));
        layoutParams2.setMargins(0, DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/4-0)), 0, 0);
        upload_img.setLayoutParams(layoutParams2);
        upload_video = (ImageView) findViewById(R.id.upload_video);// 上传视频按钮
        RelativeLayout.LayoutParams layoutParams3=new RelativeLayout.LayoutParams(
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/6)), 
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/6)));
        // Left margin of screenWidth/10, or 36 dp at a width of 360.
        layoutParams3.setMargins(DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/10)), 0, 0, 0);
        upload_video.setLayoutParams(layoutParams3);
        
        middles = (ImageView) findViewById(R.id.middles);// 上传语音
        RelativeLayout.LayoutParams layoutParams4=new RelativeLayout.LayoutParams(
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/6)), 
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/6)));
        // Right margin of screenWidth/5, or 72 dp at a width of 360.
        layoutParams4.setMargins(0, 0, DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/5)), 0);
        middles.setLayoutParams(layoutParams4);
        middle_nownews1 = (ImageView)findViewById(R.id.middle_nownews1);//上传文字
        RelativeLayout.LayoutParams layoutParams5=new RelativeLayout.LayoutParams(
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/6)), 
            DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/6)));
        // Bottom margin of screenWidth/4, or 90 dp, matching the image button's top margin.
        layoutParams5.setMargins(0, 0, 0, DensityUtil.dip2px(DisasterUploadActivity.this, (screenWidth/4)));
        middle_nownews1.setLayoutParams(layoutParams5);
    }
    
    @Override
    public void onClick(View v)
    {
        // Separate ifs rather than else-if; at most one branch runs, because the compared views
        // are distinct objects.
        if(v == upload_img)
        {
            Intent intent=new Intent();
            intent.setClass(DisasterUploadActivity.this, LoadImageActivity.class);
            // The image and video buttons share LoadImageActivity; only this "type" extra ("image"
            // or "video") tells it which upload to handle.
            intent.putExtra("type", "image");
            startActivity(intent);
        }
        if(v == upload_video)
        {
            Intent intent=new Intent();
            intent.setClass(DisasterUploadActivity.this, LoadImageActivity.class);
            intent.putExtra("type", "video");
            startActivity(intent);
        }
        if (v == middle_nownews1)
        {
            Intent intent = new Intent();
            intent.setClass(DisasterUploadActivity.this, ZaiqingWenziUpLoadActivity.class);
            startActivity(intent);
        }
        if (v == middles)
        {
            Intent intent = new Intent();
            intent.setClass(DisasterUploadActivity.this, UploadVoiceActivity.class);
            startActivity(intent);
        }
        // finish() closes this screen, which leads on to onDestroy and its cleanup.
        if (v == returnback)// 返回键
        {
            this.finish();
        }
    }

    /**
     * 定位监听
     */
    private BDLocationListener listener = new BDLocationListener()
    {

        // Called by the location SDK for each fix, whether it succeeded or failed; a null location
        // is ignored.
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // 更新数据
            if (location != null)
            {
                // Builds a readable summary of the fix: time, type code, coordinates and radius
                // for every fix, plus the extra fields for GPS or network fixes.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                // Speed and satellite count are appended only for GPS fixes, and the street
                // address only for network fixes.
                if (location.getLocType() == BDLocation.TypeGpsLocation)
                {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                }
                else if (location.getLocType() == BDLocation.TypeNetWorkLocation)
                {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                }
                // Each GPS or network fix overwrites the stored latitude and longitude in
                // "Location_value"; a failed fix carries an error type and placeholder coordinates,
                // so the last good ones stay. They are stored as strings in the bd09ll coordinate
                // type set below.
                if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation)
                {
                    SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "Location_value",
                        "latitude", String.valueOf(location.getLatitude()));
                    SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "Location_value",
                        "longitude", String.valueOf(location.getLongitude()));
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i)
        {

        }
    };
    
    /**
     * 定位
     */
    private void positioning()
    {
        // 定位服务启动
        try
        {
            // The client is given this activity as its context and is kept in a field so onDestroy
            // can stop it.
            mLocationClient = new LocationClient(this);
            // 配置定位SDK参数
            option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setProdName("locSDKDemo22");
            option.setOpenGps(true);
            // Asks the SDK to include an address, which the network-fix branch reads through
            // getAddrStr.
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocationClient.setLocOption(option);

            // 设置定位监听
            mLocationClient.registerLocationListener(listener);
            // start() launches the client and requestLocation() asks for a fix at once. Any
            // exception here is printed and swallowed, so the screen still opens without location.
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    
    //避免Activity内存泄露必须实现的函数
    @Override
    protected void onDestroy() {
        // Drawables are detached while the views still exist, before the base class tears the
        // activity down.
        releaseImageViews();
        super.onDestroy();
        // Stopping the client ends location callbacks into the listener, which refers to this
        // activity.
        mLocationClient.stop();
    }

    /**
     * Covers the four upload buttons; the back button and circle image are left as they are.
     */
    private void releaseImageViews() {
        releaseImageView(upload_img);
        releaseImageView(upload_video);
        releaseImageView(middle_nownews1);
        releaseImageView(middles);
    }

    private void releaseImageView(ImageView image) {
        Drawable d = image.getDrawable();
        if(d!=null){
            // Clearing the callback breaks the drawable's reference back to the view, so a
            // drawable kept elsewhere does not keep this activity alive.
            d.setCallback(null);
        }
        // Both the image and the background are cleared, because either one may hold a drawable
        // tied to the view.
        image.setImageDrawable(null);
        image.setBackgroundDrawable(null);
    }
}
