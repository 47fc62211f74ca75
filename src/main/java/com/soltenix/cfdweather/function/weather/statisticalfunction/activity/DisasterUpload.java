/*
 * Shows how many items of each kind (image, video, voice, text) were uploaded in a chosen period
 * and opens the matching detail list. Four tabs pick a period code from 1 to 4; a click restyles
 * the tabs, requests counts for that code through Retrofit and stores it in flag. The asynchronous
 * response is parsed into a map whose keys "1" to "4" fill the four count labels. A click on a
 * count row forwards flag as "num", plus a type code for the non-image rows, to a detail activity.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.service.DisasterUploadService;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisasterUpload extends BaseActivity {
    private ImageView leader_disrep_return;
    private TextView benri, benzhou, benyue, bennian;
    private TextView picNum, videoNum, voiceNum, textNum;
    private RelativeLayout picLayout, videoLayout, voiceLayout, textLayout;
    /**
     * Per-type counts from the last response, keyed "1" to "4"; a response with a non-empty body
     * replaces it with a new map object.
     */
    private Map<String, Integer> map = new HashMap<>();
    /**
     * The period code passed as "num" to the detail screens. It starts at 1, the period onCreate
     * requests, and it changes only on a tab click.
     */
    private int flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disaster_upload);
        initView();
        // Loads period 1 to match flag's starting value; add is not called here, so which tab
        // looks selected at start is left to the layout.
        getDisasterUploadCount(1);
    }


    @Override
    public void onClick(View v) {
        // One intent is built per click, but only the four row cases use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.leader_disrep_return:
                finish();
                break;
            case R.id.benri:
                // Each tab case clears all tab styling before highlighting its own, so exactly one
                // tab looks selected, then requests that tab's code and records it in flag for the
                // detail rows.
                remove();
                add(benri);
                getDisasterUploadCount(1);
                flag = 1;
                break;
            case R.id.benzhou:
                remove();
                add(benzhou);
                getDisasterUploadCount(2);
                flag = 2;
                break;
            case R.id.benyue:
                remove();
                add(benyue);
                getDisasterUploadCount(3);
                flag = 3;
                break;
            case R.id.bennian:
                remove();
                add(bennian);
                getDisasterUploadCount(4);
                flag = 4;
                break;
            case R.id.leader_disrep_1://上传图片详情
                // The image row is the only one sent to a different activity, and it gets no type
                // extra.
                intent.setClass(this, ShangChuanImage_MainActivity.class);
                intent.putExtra("num", flag);
                startActivity(intent);
                break;
            case R.id.leader_disrep_2://上传视频详情
                intent.setClass(this, Leader_Dis_Activity.class);
                intent.putExtra("type", "2");
                intent.putExtra("num", flag);
                startActivity(intent);
                break;
            case R.id.leader_disrep_4://上传语音详情
                // Voice uses row id leader_disrep_4 with type "3" and text uses leader_disrep_3
                // with type "4"; these type values match the count keys shown on those rows.
                intent.setClass(this, Leader_Dis_Activity.class);
                intent.putExtra("type", "3");
                intent.putExtra("num", flag);
                startActivity(intent);
                break;
            case R.id.leader_disrep_3://上传文字详情
                // Extras can be added before setClass because the intent is only read when
                // startActivity runs.
                intent.putExtra("type", "4");
                intent.putExtra("num", flag);
                intent.setClass(this, Leader_Dis_Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void initView() {
        leader_disrep_return = (ImageView) findViewById(R.id.leader_disrep_return);
        leader_disrep_return.setOnClickListener(this);
        benri = (TextView) findViewById(R.id.benri);
        benri.setOnClickListener(this);
        benzhou = (TextView) findViewById(R.id.benzhou);
        benzhou.setOnClickListener(this);
        benyue = (TextView) findViewById(R.id.benyue);
        benyue.setOnClickListener(this);
        bennian = (TextView) findViewById(R.id.bennian);
        bennian.setOnClickListener(this);

        picNum = (TextView) findViewById(R.id.leader_disrep_list_uploadImg_line);
        videoNum = (TextView) findViewById(R.id.leader_disrep_list_uploadvideo_line);
        voiceNum = (TextView) findViewById(R.id.leader_disrep_list_uploadvoice_line);
        textNum = (TextView) findViewById(R.id.leader_disrep_list_uploadtext_line);

        picLayout = (RelativeLayout) findViewById(R.id.leader_disrep_1);
        picLayout.setOnClickListener(this);
        videoLayout = (RelativeLayout) findViewById(R.id.leader_disrep_2);
        videoLayout.setOnClickListener(this);
        voiceLayout = (RelativeLayout) findViewById(R.id.leader_disrep_4);
        voiceLayout.setOnClickListener(this);
        textLayout = (RelativeLayout) findViewById(R.id.leader_disrep_3);
        textLayout.setOnClickListener(this);
    }

    /**
     * Highlights one tab with the textviewstyle background and blue text; callers run remove first
     * so the previously chosen tab is reset.
     */
    private void add(TextView textview) {
        Drawable drawable = getResources().getDrawable(R.drawable.textviewstyle);
        textview.setBackground(drawable);
        textview.setTextColor(Color.parseColor("#3887FD"));
    }

    /**
     * Resets all four tabs to no background and black text.
     */
    private void remove() {
        benri.setBackground(null);
        benzhou.setBackground(null);
        benyue.setBackground(null);
        bennian.setBackground(null);

        benri.setTextColor(Color.BLACK);
        benzhou.setTextColor(Color.BLACK);
        benyue.setTextColor(Color.BLACK);
        bennian.setTextColor(Color.BLACK);
    }

    public void getDisasterUploadCount(int num) {
        NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
        // The code is sent as a string, so tab code 3 goes out as "3"; the call is queued and this
        // method returns before any label changes.
        Call<String> call = service.getDisasterUploadCountByNum(num+"");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Old counts are dropped first, so a null or empty body shows "0条" on every row.
                map.clear();
                if (response.body() != null && !"".equals(response.body()))
                    map = DisasterUploadService.getDisasterUploadCount(response.body());
                // A missing key shows zero; e.g. a parsed map {"1"=5, "3"=2} shows 5条 for images,
                // 0条 for video, 2条 for voice and 0条 for text.
                if (map.containsKey("1")) {
                    picNum.setText(map.get("1") + "条");
                } else {
                    picNum.setText("0条");
                }

                if (map.containsKey("2")) {
                    videoNum.setText(map.get("2") + "条");
                } else {
                    videoNum.setText("0条");
                }

                if (map.containsKey("3")) {
                    voiceNum.setText(map.get("3") + "条");
                } else {
                    voiceNum.setText("0条");
                }

                if (map.containsKey("4")) {
                    textNum.setText(map.get("4") + "条");
                } else {
                    textNum.setText("0条");
                }
            }

            // On failure nothing is updated, so the labels and map keep the counts from the
            // previous request.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
