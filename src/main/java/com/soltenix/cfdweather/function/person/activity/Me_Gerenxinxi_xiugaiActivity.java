/*
 * Lets the user edit one profile field, chosen by the "name" extra, and send the new value to the
 * server. onCreate shapes the input box for that field, fills it with the "neirong" extra or shows
 * a hint, and shows the "tishi" extra. It also reads the user ID saved under "userinfoId" in the
 * "login_usernames" preferences. xiugai_shuju checks email and tel input, picks the UserService
 * call for the field, and turns the result code from Me_UpdateUserService.getE into a toast before
 * closing.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.service.Me_UpdateUserService;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Me_Gerenxinxi_xiugaiActivity extends BaseActivity {
    private EditText neirong_xianshi;
    private String name;
    private TextView tishi_xianshi;
    private String ID;
    private  String canshu;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me__gerenxinxi_xiugai);
        init();
        // The extras are expected to carry the "neirong", "tishi" and "name" strings; name decides
        // both the input rules set here and the request sent later.
        Bundle jieshou=getIntent().getExtras();

        String neirong=jieshou.getString("neirong");
        String tishi=jieshou.getString("tishi");
        name = jieshou.getString("name");
        if(name.equals("tel")||name.equals("age")) {
            neirong_xianshi.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if(name.equals("tel")){
            // setFilters replaces the whole filter array, so tel is capped at 11 characters and
            // age at 3, which lets age reach 999.
            neirong_xianshi.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
        if(name.equals("age")){
            neirong_xianshi.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
        // An empty string and the literal text "null" both count as no value, so the box stays
        // empty and shows the hint instead.
        if(!"".equals(neirong)&&!("null").equals(neirong) ){
            neirong_xianshi.setText(neirong);
        }else{
            neirong_xianshi.setHint("未填写");
        }
        tishi_xianshi.setText(tishi);
        SharedPreferences preferences=getSharedPreferences("login_usernames",MODE_PRIVATE);
        // Falls back to an empty ID when none is stored; the ID is passed unchanged to every
        // modify call.
        ID=preferences.getString("userinfoId","");
    }
    private void init() {
        neirong_xianshi=(EditText)findViewById(R.id.xiugaizhi);
        tishi_xianshi=(TextView) findViewById(R.id.xiugai_tishi);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void xiugai_fanhui(View v){
        finish();
    }
    public void xiugai_shuju(View V) {
        // Only email and tel are checked before sending; age and tname go straight to the request.
        if(name.equals("email")){
            if(!youxiangdui(neirong_xianshi.getText().toString())){
                Utils.showToast(getApplicationContext(), "邮箱格式不正确!");
                return;
            }
        }else if(name.equals("tel")){
            if(!Utils.isMobileNO(neirong_xianshi.getText().toString().trim())){
                Utils.showToast(getApplicationContext(), "请输入正确的11位手机号!");
                return;
            }
        }
        String xianshi = neirong_xianshi.getText().toString();
        UserService service = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
        Call<String> call = null;
        // Each of the four field names tel, email, age and tname maps to its own UserService call,
        // with the same text and ID arguments.
        if(name.equals("tel")) {
            call = service.modifyTel(xianshi, ID);
        }
        else if(name.equals("email")){
            call = service.modifyEmail(xianshi, ID);
        }
        else if(name.equals("age")){
            call = service.modifyAge(xianshi, ID);
        }
        else if(name.equals("tname")){
            call = service.modifyName(xianshi, ID);
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body fails the second test, since "".equals(null) is false, so both null
                // and empty replies reach the no-data toast and keep the screen open.
                if(!"".equals(response.body())&& response.body()!=null){
                    String resultE = Me_UpdateUserService.getE(response.body());
                    // Code "1" reports success and "2" a duplicate phone number; "0" and any other
                    // code report failure, and every code then closes the screen.
                    switch (resultE){
                        case "1":
                            Utils.showToast(getApplicationContext(), "修改信息成功!");
                            break;
                        case "2":
                            Utils.showToast(getApplicationContext(), "手机号重复!");
                            break;
                        case "0":
                            Utils.showToast(getApplicationContext(), "修改信息失败!");
                            break;
                        default:
                            Utils.showToast(getApplicationContext(), "修改信息失败!");
                            break;
                    }
                    finish();
                }else{
                    Utils.showToast(Me_Gerenxinxi_xiugaiActivity.this,"返回无数据!");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }
    /**
     * The pattern is anchored: word characters with optional -, + or . segments, then an @, then a
     * domain that must contain a dot before its last word segment. Example: "a.b@c-d.com" matches,
     * while "a@b" fails for lack of a dot after the @.
     */
    static boolean youxiangdui(String youxiangw) {
        Pattern p = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        Matcher m = p.matcher(youxiangw);
        return m.find();
    }
}
