/*
 * Shows one product's images as swipeable pages, with a "current / total" counter in the title
 * bar. The comma-separated "tu" extra becomes URLs under the base path, which go to a
 * UrlPagerAdapter whose change listener keeps the counter in step.
 */
package com.soltenix.cfdweather.function.weather.serviceproduct.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.serviceproduct.utils.BasePagerAdapter;
import com.soltenix.cfdweather.function.weather.serviceproduct.utils.UrlPagerAdapter;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.viewpager.GalleryViewPager;

import java.util.ArrayList;
import java.util.List;

public class ServicelastActivity extends BaseActivity {
    private GalleryViewPager mViewPager;
    List<String> list = new ArrayList<String>();
    /**
     * Image URLs in page order, which is the list the adapter gets.
     */
    private List<String> tu = new ArrayList<String>();
    private String[] imageNames;
    private String ceshi;
    private TextView titlebar_title;
    private int lastIndex;
    private List<String> mphotoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicelast);
        titlebar_title = (TextView) findViewById(R.id.titlebar_title);
        wangluowenti();
    }

    public void wangluowenti() {
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
        String netState = netUtil.isOpenNetWork();
        if (netState != null) {
            if (tu == null) {
                Toast.makeText(ServicelastActivity.this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
            } else {
                tupian();
            }
        } else {
            wangluo();
        }
    }

    public void wangluo() {
        Toast.makeText(ServicelastActivity.this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }
    public void tupian() {
        Bundle extras = getIntent().getExtras();
        String tuString = extras.getString("tu");
        // The first comma field is skipped. Field i (from 1) becomes URL i-1 after "//" collapses
        // to "/", so "x,p//q.png" gives BASEPATH + "/pdfProduct/1/p/q.png" as the only page.
        imageNames = tuString.split(",");//字符串按逗号截取
        for (int i = 1; i < imageNames.length; i++) {
            imageNames[i] = imageNames[i].replace("//", "/");
            String url = SharedPreferencesUtils.BASEPATH + "/pdfProduct/1/" + imageNames[i];
            tu.add(i - 1, url);
        }
        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, tu);
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                //第几页, 总共有多少页
                titlebar_title.setText((currentPosition + 1) + " / " + tu.size());
            }
        });
        // Sets the starting counter, "1 / n", which the listener then keeps current as pages
        // change.
        titlebar_title.setText("1 / " + tu.size());
        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Takes a View so it can serve as a click handler, and it only closes the screen.
     */
    public void allReturn(View v) {
        finish();
    }
    @Override
    public void onClick(View v) {

    }
}
