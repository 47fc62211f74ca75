/*
 * Receives the user name and phone number that WangJiMiMaActivity verified and asks for a new
 * password twice. After validating the pair, it sends modifyPassword(username, tel, password).
 * When the reply's value is "1", quit() clears the saved login preferences and finishes both this
 * screen and the forgot-password screen. Submissions are limited to one per second through
 * lastClick.
 */
package com.soltenix.cfdweather.function.login.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.service.Me_UpdateUserService;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码
 */
public class XiuGaiMiMaActivity extends BaseActivity {
	private String username,tel;
	private String result;
	private TextView changepwd_submit;
	private EditText changepwd_Text, changepwd_editeText;
	private long lastClick;
	private ImageView changepwd_return;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiugaimima);
		// Expects the "username" and "tel" extras that WangJiMiMaActivity puts on the intent.
		Bundle bundle = getIntent().getExtras();
		username = bundle.getString("username");
		tel = bundle.getString("tel");
		init();
		onclickListener();
	}
	
	
	private void init() {
		changepwd_Text = (EditText) findViewById(R.id.txys_changepwd_Text);
		changepwd_editeText = (EditText) findViewById(R.id.txys_changepwd_editeText);
		changepwd_return = (ImageView) findViewById(R.id.txys_changepwd_return);
		changepwd_submit = (TextView) findViewById(R.id.txys_changepwd_submit);
		changepwd_Text.setFocusable(true);
		changepwd_Text.setFocusableInTouchMode(true);
		changepwd_Text.requestFocus();
	}

	
	private void onclickListener() {
		changepwd_return.setOnClickListener(this);
		changepwd_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		 if (v == changepwd_return) {
			finish();
		}
		
		if (v == changepwd_submit) {
			// The same one-second limit applies. Validation happens inside wangluowenti, so a
			// click counts toward the limit even when its input is rejected.
			if (System.currentTimeMillis() - lastClick>1000) {
				lastClick = System.currentTimeMillis();
				wangluowenti();
			}
         }
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		 finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	
	
  public  void  wangluowenti(){
		
		String pwd1 = changepwd_Text.getText().toString().trim();
        String cpwd = changepwd_editeText.getText().toString().trim();
        //密码长度判断
        if (pwd1.length() < 6 || cpwd.length() < 6) {
			Utils.showToast(getApplicationContext(),"密码长度不符合要求");
		}else if (!cpwd.equals(pwd1)) {
			Utils.showToast(getApplicationContext(),"两次密码输入不一致");
		} else if( "".equals(pwd1) || "".equals(cpwd)  ){
			Utils.showToast(getApplicationContext(),"密码不能为空");
		}else{
		
		
			SimpleHUD.showLoadingMessage(XiuGaiMiMaActivity.this, "正在修改", true);
			
			
	
				UserService service = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
				// Only pwd1 is sent, because it has already been checked to equal cpwd.
				final Call<String> call = service.modifyPassword(username, tel, pwd1);
				call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
						SimpleHUD.dismiss();
	 					SimpleHUD.context =null;
    	 			    String body = response.body();
					 	// Besides null and empty, a body that is the literal text "null" is also
					 	// treated as a failure.
					 	if (body != null && !"".equals(body) && !"null".equals(body)) {
					 		String e = Me_UpdateUserService.getE(body);
					 		// "1" means the change succeeded. Any other value shows the
					 		// account-not-found toast.
					 		if ("1".equals(e)) {
									quit();
							}else{
								Utils.showToast(getApplicationContext(),"帐号不存在，请重新登录!");
							}
						}else {
							Utils.showToast(getApplicationContext(),"网络出现异常，请及时检查");
						}
			 		}
			@Override
			public void onFailure(Call<String> call, Throwable t) {
					SimpleHUD.dismiss();
					SimpleHUD.context =null;
    	 			Utils.showToast(getApplicationContext(),"无法连接到服务器，修改失败");
				}
			});
			}
		 
	}
	
	//修改成功后，密码信息过期  返回密码和用户信息为空
	
	private  void  quit(){
		// Every entry in the "login_usernames" preferences is removed so that no saved login data
		// is left. commit writes the change synchronously.
		SharedPreferences setting=getSharedPreferences("login_usernames", MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit(); 
		editor.clear();
		editor.commit();
		 // Finishes the forgot-password screen through its static instance, then this one, so
		 // going back does not return to either screen.
		 WangJiMiMaActivity.instance.finish();
		    finish();
	
	}
	
	
}
