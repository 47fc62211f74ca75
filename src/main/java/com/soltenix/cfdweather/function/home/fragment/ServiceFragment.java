/*
 * Shows the newest unread service message for the logged-in user in a scrolling title, and lets
 * the user open either that message or the full message list. When the view is created it binds
 * the widgets, reads the user id from shared preferences, sends one request for service
 * information, and registers a broadcast receiver. That receiver repeats the request whenever a
 * notification broadcast carrying an "accept" extra arrives. The response handler fills the title,
 * time, id and entity fields, and the click handler reads them back, using the placeholder title
 * text as its sign that there is nothing to open.
 */
package com.soltenix.cfdweather.function.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.service.ShouYe_Service;
import com.soltenix.cfdweather.function.weather.warning.entity.AllServerInfoEnt;
import com.soltenix.cfdweather.function.weather.warning.ui.AllServerInfoActivity;
import com.soltenix.cfdweather.function.weather.warning.ui.Home_JingBao_MainActivity;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.widget.MarqueeTextView;
import com.soltenix.cfdweather.utils.widget.ViewPagerFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceFragment extends ViewPagerFragment implements View.OnClickListener{
	private DataReceiver dataReceiver;
	//滚动显示服务信息
	private MarqueeTextView warningnews_title1;
	private TextView tv_productmore,serviceTime;
	private RelativeLayout rlfuwu;
	
	private String userID;
	/**
	 * Message id parsed from the shown entity; it stays 0 until a response with an unread message
	 * arrives, and it is passed to the detail screen as text.
	 */
	private int fuwuId =0;
	/**
	 * Entity behind the shown title; it stays null until a response supplies a message.
	 */
	private AllServerInfoEnt news =null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Widgets are bound before the request is enqueued so the callback can write to them; the
		// receiver is registered last and is removed again in onDestroy.
		View view = inflater.inflate(R.layout.servicefragment, container, false);
		initview(view);
		getinfomation();
		AsyncServiceInformation();
		startReceiver();
		return view;
	}
	
	private void initview(View view) {
		warningnews_title1 = (MarqueeTextView) view.findViewById(R.id.warningnews_title1);
		tv_productmore = (TextView) view.findViewById(R.id.tv_productmore);
		tv_productmore.setOnClickListener(this);
		rlfuwu = (RelativeLayout) view.findViewById(R.id.rlfuwu);
		rlfuwu.setOnClickListener(this);
		serviceTime = (TextView) view.findViewById(R.id.service_time);

	}
	
	//获取userID
	private void getinfomation(){
		final SharedPreferences pref =getActivity().getApplicationContext().getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
		 // An empty string is used when no id was stored, and that empty id is still sent with the
		 // request.
		 userID = pref.getString("userinfoId", "");
	}
	
	//请求预警短信1条
	private void AsyncServiceInformation() {
		NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
		final Call<String> call = service.getServiceInformation(userID);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// Only a non-empty body whose e flag is "1" updates the screen; any other
				// response, like a failed call, leaves the title as it was.
				if(response.body()!=null && !"".equals(response.body())&& ShouYe_Service.getE(response.body()).equals("1")){

					if(ShouYe_Service.getO(response.body())==null || ShouYe_Service.getO(response.body()).equals("null")){
						warningnews_title1.setText("暂无未读服务信息,点击更多查看历史消息");
					}else{
						news = ShouYe_Service.findTopWarningMessage(response.body());
						// A state of "2" is treated the same as no message, so the placeholder is
						// shown instead of its title.
						if(null == news || news.getState().equals("2")){
							warningnews_title1.setText("暂无未读服务信息,点击更多查看历史消息");
						}else{
							//给控件赋值
							warningnews_title1.setText(news.getTitle());
							serviceTime.setText(news.getTime());
							// The id text must be a whole number; for example "15" sets fuwuId to
							// 15.
							fuwuId = Integer.parseInt(news.getId());
						}
					}
				}
			}
			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}
	
	public class DataReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without an "accept" extra are ignored; each one that has it triggers a
			// fresh request.
			if (intent.getStringExtra("accept") != null) {
				AsyncServiceInformation();
			}
		}
	}
	public void startReceiver(){
		dataReceiver = new DataReceiver();
		IntentFilter makeFilter = new IntentFilter();
		makeFilter.addAction("com.soltenix.cfdweather.weather.yujing.service.NotificationServiceBaoJing");
		getActivity().registerReceiver(dataReceiver, makeFilter);
	}
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(dataReceiver);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_productmore:
			intent.setClass(getActivity(), AllServerInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.rlfuwu:
			// The displayed text decides the branch: any of these placeholder strings means no
			// message is loaded, so only a toast appears.
			if("无服务信息".equals(warningnews_title1.getText()) || warningnews_title1.getText().equals("暂无未读服务信息") || "暂无未读服务信息,点击更多查看历史消息".equals(warningnews_title1.getText())){
	    		Toast.makeText(getActivity(), "暂无未读服务信息,点击更多查看历史消息", Toast.LENGTH_SHORT).show();
	    	}else{
	    		// The detail screen gets a fixed jinggao flag, the id as a string and the entity
	    		// held in news.
	    		intent.putExtra("jinggao", "jiechu");
				intent.putExtra("id", fuwuId+"");
				intent.putExtra("obj",news);
				intent.setClass(getActivity(), Home_JingBao_MainActivity.class);
				startActivity(intent);
	    	}
			break;
		default: 
			break;
		}
	}
}
