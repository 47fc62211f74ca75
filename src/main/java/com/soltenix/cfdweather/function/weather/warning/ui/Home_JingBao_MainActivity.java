/*
 * Shows one warning's title and body. When the screen is opened to clear an alert, it silences the
 * alert sound and asks the server to remove that alert. onCreate reads the extras, fills the two
 * text views, then checks the network. Only with a network and the "jiechu" mode does it stop the
 * shared player and, after a second network check, send removeAlert with the id extra. Without a
 * network a toast is shown and nothing is sent.
 */
package com.soltenix.cfdweather.function.weather.warning.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.warning.entity.AllServerInfoEnt;
import com.soltenix.cfdweather.function.weather.warning.entity.Home_FuWuXinXiVO;
import com.soltenix.cfdweather.function.weather.warning.service.NotificationServiceBaoJing;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_JingBao_MainActivity extends BaseActivity {
	private  ArrayList<Home_FuWuXinXiVO> news;
	private String jinggao;
	private String Userid;
	private String jingbaoId;
	private TextView title_tech_xxx;
	private TextView content_tech_xxx;
	private String title;
	private String content;
	private  String shoujihao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_home__jingbao);
		Intent intent=getIntent();
		jinggao=intent.getStringExtra("jinggao");
		jingbaoId=intent.getStringExtra("id");
		
		// The notification sends "title" and "content"; the list and the home ticker send the
		// message itself as "obj".
		AllServerInfoEnt obj=(AllServerInfoEnt)intent.getSerializableExtra("obj");
		// The extras must be read before init, which puts title and content into the views; if
		// neither obj nor the title extra is present, the views get null.
		title=obj!=null?obj.getTitle():intent.getStringExtra("title");
		content=obj!=null?obj.getDetailContent():intent.getStringExtra("content");
		init();
		//读取保存在本地的信息
		getinfomation();
		wangluowenti();
	}
	
	
	private void getinfomation(){
		
		Userid = getSharedPreferences("login_usernames", Activity.MODE_PRIVATE)
				.getString("userinfoId", "");
	}
	
	
	public void  wangluowenti(){
		
		NetWorkAndGpsUtil  netUtil=new  NetWorkAndGpsUtil(getApplicationContext());
		String netState = netUtil.isOpenNetWork();
		// A null from isOpenNetWork is taken to mean there is no network.
		if(netState!=null){
			
			getServerInfo();
			
		}else{
			
			wangluo();
			
		}
		
	}
	
public void  wangluowenti2(){
		
		NetWorkAndGpsUtil  netUtil=new  NetWorkAndGpsUtil(getApplicationContext());
		String netState = netUtil.isOpenNetWork();
		if(netState!=null){
			
			        //解除预警
			        jiechujingbao();
			
		}else{
			
			wangluo();
			
		}
		
	}
	
	public void  wangluo(){
		
		Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
		
		
	}
	
	private void  init(){
		
		title_tech_xxx =(TextView)findViewById(R.id.title_tech_xxx);
		content_tech_xxx =(TextView)findViewById(R.id.content_tech_xxx);
		//读取保存在本地的手机号码
		shoujihao = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "Phone", "phone_num");
		title_tech_xxx.setText(title);
		content_tech_xxx.setText(content);
	}
	
	/**
	 * Closes the screen; the View parameter is not read.
	 */
	public void  baojinghuishou(View	v){
		
		finish();
		
	}
	
	
	private void jiechujingbao(){
		
				NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
				// jingbaoId comes from the "id" extra, which the service list sets from the item's
				// id. The reply and any failure are both ignored.
				Call<String> call = service.removeAlert(jingbaoId);
				
				call.enqueue(new Callback<String>() {

					@Override
					public void onResponse(Call<String> call,Response<String> response) {// 请求成功后会回调此方法
						
					}
						
					@Override
					public void onFailure(Call<String> call, Throwable t) {// 请求失败后会回调此方法
						
					}
				});
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 解除预警：停止提示音并通知服务器
	 */
	public void getServerInfo() {
			
			
			// AllServerInfoActivity sets jinggao to "jiechu" on every item click, so opening from
			// that list always tries to clear the alert.
			if("jiechu".equals(jinggao)){
				
				//停掉预警的音乐
				
				if(NotificationServiceBaoJing.mp!=null){
					// mp is static and shared with the notification service. It is set to null
					// after stopping, so the null check above skips it on a later open.
					NotificationServiceBaoJing.mp.stop();
				 	NotificationServiceBaoJing.mp=null;
				}
				
				wangluowenti2();
			
			}
	}
	
}
