/*
 * Settings screen that shows the installed version, fetches the server's version in the
 * background, and offers an update check, logout, warning settings and help. onCreate runs init,
 * which finds the views and loads any stored server version, then addOnclickListener, then
 * wangluowenti, which starts loadVersion when the network is up. serverVersion is shared by init,
 * the loadVersion callback and onClick, so an update check uses whichever value is set at the
 * moment of the click. Logout clears the login preferences and HomeFragment's static selection,
 * then opens LoginActivity.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.ui.HomeFragment;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.mainbody.entity.Version;
import com.soltenix.cfdweather.function.mainbody.service.Setting_Service;
import com.soltenix.cfdweather.function.mainbody.util.UpdateManager;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.ACache;
import com.soltenix.cfdweather.utils.ActivityCollector;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Me_ShezhiActivity extends BaseActivity {
    private RelativeLayout check_update_setting_layout;

    private TextView check_update_setting_sum;

    private ImageView return_btns;

    private Version version;
    private int serverVersion;
    /**
     * Download address passed to UpdateManager together with serverVersion; it comes from a
     * SharedPreferencesUtils constant, not from the server reply.
     */
    private String apkurl = SharedPreferencesUtils.UPLOADAPKURL;
    private ACache mCache;
    private RelativeLayout tuichu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me__shezhiactivity);
        init();
        // Must follow init, since the listeners are set on views that init looks up.
        addOnclickListener();
        wangluowenti();
    }

    /**
     * The version request is sent only when isOpenNetWork returns non-null. Otherwise only a toast
     * is shown and serverVersion keeps its stored value.
     */
    public void wangluowenti() {
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getApplicationContext());
        String netState = netUtil.isOpenNetWork();
        if (netState != null) {
            loadVersion();
        } else {
            Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
        }
    }
    /**设置监听器事件*/
    private void addOnclickListener(){
        // Both views send their clicks to this activity's onClick, which tells them apart by
        // reference.
        check_update_setting_layout.setOnClickListener(this);
        return_btns.setOnClickListener(this);

    }
    public void shezhi_tuichu(View v){
        // These static fields outlive this activity, so they are reset here to keep the last
        // selection from carrying into the next login.
        HomeFragment.choiceType = null;
        HomeFragment.choiceId = 0;
        SharedPreferences setting = getSharedPreferences("login_usernames", MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        // On commit the editor applies clear first, leaving only userinfoId set to ""; commit
        // writes this before LoginActivity starts.
        editor.putString("userinfoId", "");
        editor.clear();
        editor.commit();
        ActivityCollector.finisAll();
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LoginActivity.class);
        // If a LoginActivity is already in the task, CLEAR_TOP removes the activities above it and
        // brings it forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    public void shezhi_yujing(View v){
        startActivity(new Intent(this, WarningSettingActivity.class));
    }
    public void shezhi_bangzhu(View v){
        startActivity(new Intent(this, Me_HelpActivity.class));
    }
    /**程序初始化*/
    private void init(){
        mCache = ACache.get(getApplicationContext());
        check_update_setting_layout=(RelativeLayout)findViewById(R.id.check_update_setting_layout);
        return_btns=(ImageView) findViewById(R.id.return_btns);
        check_update_setting_sum=(TextView)findViewById(R.id.check_update_setting_sum);
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // Looks up this app's own package; if that lookup throws, the summary keeps the text
            // from the layout.
            info = manager.getPackageInfo(getPackageName(), 0);
            check_update_setting_sum.setText("当前版本： v"+info.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // serverVersion starts at 0. A missing or non-numeric stored value leaves it at 0. loadVersion
        // may later overwrite it with the server's version.
        if(SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "version", "version")!=null){
            try {
                serverVersion=Integer.parseInt(SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "version", "version"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v==check_update_setting_layout){
            // A new UpdateManager is built for each click.
            UpdateManager manager = new UpdateManager(this);
            // Gets whichever serverVersion is current: the server's if its reply has arrived, else the
            // stored one, else 0.
            manager.checkUpdate(serverVersion,apkurl);
        }
        if(v==return_btns){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void loadVersion() {
        NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
        Call<String> call = service.getVersion();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null or empty body is ignored and shows no message.
                if(response.body()!=null && !"".equals(response.body())) {
                    String result = response.body();
                    String resultE = Setting_Service.getResultEByresults(result);
                    // The version is taken only when the result code is "1". Other codes leave
                    // serverVersion unchanged.
                    if (resultE.equals("1")) {
                        serverVersion = Setting_Service.getInstance().getVersion(Setting_Service.getO(result));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        } );
    }
}
