/*
 * Shows the full text of one alarm passed in by the list screen and asks the server to change that
 * alarm's state by id. It also lowers the shared unread counter in NotificationServiceBaoJing when
 * the entry was unread. The new count is then broadcast under two actions, both carrying the
 * "buttonnumber" extra. init runs before the counter update, so the server request is already
 * queued when the broadcasts are sent.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.warning.service.NotificationServiceBaoJing;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YuJing_XiangXi_Activity extends BaseActivity {

    private TextView title_tech_xxx,content_tech_xxx;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yujing_xiangxi);
        init();
        YuJingNumberreduce();
    }
    public void senReceiverButtonBumber(String number){
        Intent intent = new Intent();//创建Intent对象
        // The count is sent as a string, so receivers must parse it back to a number.
        intent.setAction("com.soltenix.cfdweather.weather.yujing.service.NotificationServiceBaoJin");
        intent.putExtra("buttonnumber",number);
        sendBroadcast(intent);
    }
    private void YuJingNumberreduce() {
        // a warning already read ("0") is no longer counted
        if (!"0".equals(getIntent().getStringExtra("type")) && NotificationServiceBaoJing.YuJingNumber >= 1) {
            NotificationServiceBaoJing.YuJingNumber--;
        }
        // Both broadcasts are sent even when the counter did not change, so listeners always
        // receive the current value.
        senReceiverButtonBumber(NotificationServiceBaoJing.YuJingNumber + "");
        senReceiverUserNumber(NotificationServiceBaoJing.YuJingNumber + "");
    }
    public void senReceiverUserNumber(String number){
        Intent intent = new Intent();//创建Intent对象
        intent.setAction("com.soltenix.cfdweather.weather.yujing.service.NotificationServiceBaoJi");
        intent.putExtra("buttonnumber",number);
        sendBroadcast(intent);
    }
    public void baojingfanhui(View view){
        finish();
    }
    private void init(){
        title_tech_xxx = (TextView) findViewById(R.id.title_tech_xxx);
        content_tech_xxx = (TextView) findViewById(R.id.content_tech_xxx);
        content_tech_xxx.setText(getIntent().getExtras().getString("content"));
        content_tech_xxx.setTextSize(17);
        // The id extra identifies the alarm for the state-change request that follows.
        id = getIntent().getExtras().getString("id");
        wangluowenti();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void wangluowenti(){
        boolean online=Utils.isOnline(this);
        if (online){
            NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
            Call<String> call = null;
            call = service.changeAlarmState(id);
            // Both callbacks are empty, so neither a reply nor a failure changes this screen.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }else{
            Utils.showToast(this,"网络出现异常，请及时检查");
        }
    }
    @Override
    public void onClick(View v) {

    }
}
