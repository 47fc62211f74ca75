/*
 * Changes the logged-in user's password and forces a fresh login when the server accepts it. init
 * reads the user ID from the "login_usernames" preferences, and xiugai_mima reads and checks both
 * password fields. Only input that passes reaches xiugai_shuju, which shows a loading HUD and
 * sends updatePassword(ID, old, new). On result code "1" the stored login data is cleared, the
 * activities held by ActivityCollector are finished and LoginActivity is started.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.service.Me_UpdateUserService;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.ActivityCollector;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Me_Gerenxinxi_xiugaimimaActivity extends BaseActivity {
    private TextView jiu;
    private TextView xin;
    private String jiumima;
    private String xinmima;
    private String ID;
    private String URL;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me__gerenxinxi_xiugaimima);
        init();
    }
    private void init() {
        jiu=(TextView)findViewById(R.id.jiuzhi);
        xin=(TextView)findViewById(R.id.xinzhi);
        SharedPreferences preferences=getSharedPreferences("login_usernames",MODE_PRIVATE);
        ID=preferences.getString("userinfoId","");
    }

    @Override
    public void onClick(View v) {

    }
    public void xiugai_mima_fanhui(View v){
        finish();
    }
    public void xiugai_mima(View v){
        // Both values are kept in fields because xiugai_shuju reads them from there instead of
        // taking arguments.
        jiumima=jiu.getText().toString();
        xinmima=xin.getText().toString();
        // Checks run in order: first either field being empty, then a new password shorter than 6
        // characters. Example: "12345" is rejected and "123456" is sent, while the old password
        // only has to be non-empty.
        if(jiumima.length()==0||xinmima.length()==0){
            Toast.makeText(getApplicationContext(),"请正确输入密码",Toast.LENGTH_SHORT).show();
        }else if (xinmima.length() < 6) {
            Toast.makeText(getApplicationContext(),"密码长度不符合要求",Toast.LENGTH_SHORT).show();
            return;
        }
        else{
            URL="/RegisterInfoController.do?updatePassword";
            xiugai_shuju();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void xiugai_shuju() {
        SimpleHUD.showLoadingMessage(this,"正在上传信息", true);
        UserService service = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
        Call<String> call = service.updatePassword(ID,jiumima,xinmima);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Runs on both callback paths: the HUD is dismissed and its static context
                // cleared, so the class no longer refers to this activity.
                SimpleHUD.dismiss();
                SimpleHUD.context=null;
                // The literal "null" body is rejected just like an empty or null one.
                if (!"".equals(response.body()) && response.body() != null && !"null".equals(response.body())) {
                    String resultE = Me_UpdateUserService.getE(response.body());
                    // Codes other than "1" and "0" show no toast and leave the screen open.
                    if ("1".equals(resultE)) {
                        Toast.makeText(getApplicationContext(), "信息修改成功请重新登录", Toast.LENGTH_SHORT).show();
                        finish();
                        // On commit the editor applies clear before any put, so the file ends
                        // holding only userinfoId set to "". That reads the same as the
                        // missing-key default used in init.
                        SharedPreferences setting = getSharedPreferences("login_usernames", MODE_PRIVATE);
                        SharedPreferences.Editor editor = setting.edit();
                        editor.putString("userinfoId", "");
                        editor.clear();
                        editor.commit();
                        ActivityCollector.finisAll();
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if ("0".equals(resultE)) {
                        Toast.makeText(getApplicationContext(), "信息修改失败", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Utils.showToast(Me_Gerenxinxi_xiugaimimaActivity.this, "上传失败!");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context=null;
                Utils.showToast(Me_Gerenxinxi_xiugaimimaActivity.this, "无法连接到服务器");

            }
        });
    }
}
