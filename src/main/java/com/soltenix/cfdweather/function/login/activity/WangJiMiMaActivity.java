/*
 * Collects a user name and phone number, trims their length as they are typed, validates them on
 * submit, and sends them through the forgotPassword call on UserService. When the reply's value
 * from Me_UpdateUserService.getE is "1", it opens XiuGaiMiMaActivity with the entered values as
 * the "username" and "tel" extras and clears both fields. The static instance is set in onCreate
 * so that XiuGaiMiMaActivity can finish this screen once the password is changed. The lastClick
 * timestamp limits submissions to one per second.
 */
package com.soltenix.cfdweather.function.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.service.Me_UpdateUserService;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.MyTextWatcher;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码
 */
public class WangJiMiMaActivity extends BaseActivity {
	/**
	 * Assigned in onCreate and never cleared here; XiuGaiMiMaActivity's quit() calls finish() on
	 * it.
	 */
	public  static   WangJiMiMaActivity instance=null;
	private  ImageView forgetpwd_return;
	private  EditText  forgetpwd_nameText,forgetpwd_phoneediteText;
	private  TextView  forgetpwd_submit;
	private  String result;
	/**
	 * Time in milliseconds of the last accepted submit; it starts at 0, so the first valid click
	 * always passes the one-second check.
	 */
	private  long lastClick ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wangjimima);
		instance = this;
		init();
		onclickListener();
	}


	

	private void init() {
		forgetpwd_nameText = (EditText) findViewById(R.id.forgetpwd_nameText);
		forgetpwd_phoneediteText = (EditText) findViewById(R.id.forgetpwd_phoneediteText);
		forgetpwd_return = (ImageView) findViewById(R.id.forgetpwd_return);
		forgetpwd_submit = (TextView) findViewById(R.id.forgetpwd_submit);
		// The watchers are added only after the fields above are assigned, because checkText uses
		// them.
		checkText();
		forgetpwd_nameText.setFocusable(true);
		forgetpwd_nameText.setFocusableInTouchMode(true);
		forgetpwd_nameText.requestFocus();
	}
	
	
	/**
	 * 名称长度检测
	 */
	private void checkText() {
		forgetpwd_nameText.setMaxLines(1);
		forgetpwd_nameText.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Pasting 20 characters gives length 20, so the text is reset to its first 16.
				// That setText calls this watcher again with length 16, which passes. setSelection
				// moves the cursor back to the end, since setText resets it.
				int length = s.length();
				if (length > 16) {
					forgetpwd_nameText.setText(s.subSequence(0, 16));
					forgetpwd_nameText.setSelection(16);
					Utils.showToast(getApplicationContext(),   "用户名最大不能超过16位");

				}
			}
		});
		
		
		forgetpwd_phoneediteText.setMaxLines(1);
		forgetpwd_phoneediteText.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same truncation as the name field, capped at 11 digits.
				if (s.length() > 11) {
					forgetpwd_phoneediteText.setText(s.subSequence(0, 11));
					forgetpwd_phoneediteText.setSelection(11);
					Utils.showToast(getApplicationContext(), "手机号为11位");
				}
				
			}
		});
		
	}

	
	
	
	private void onclickListener() {
		forgetpwd_return.setOnClickListener(this);
		forgetpwd_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both checks run, but a view can match only one of them.
		if (v == forgetpwd_return) {
			finish();
		} // 退回

		if (v == forgetpwd_submit) {// 提交
			String userName = forgetpwd_nameText.getText().toString().trim();
			String phone = forgetpwd_phoneediteText.getText().toString().trim();

			// The checks run in order and only the first failure shows a toast. The values are
			// trimmed, so input made only of spaces counts as empty.
			if (userName.equals("")) {// 用户名判断
				Utils.showToast(getApplicationContext(),   "用户名不能为空");
			} else if (phone.equals("")) {// 手机号判断
				Utils.showToast(getApplicationContext(), "手机号不能为空");
			} else if (userName.length() > 16) {// 用户名长度
				Utils.showToast(getApplicationContext(),   "用户名最大16位");
			} else if (phone.length() != 11) {// 手机号长度判断
				Utils.showToast(getApplicationContext(), "手机号为11位");
			} else if (!Utils.isMobileNO(phone)) {// 判断手机格式是否正确
				Utils.showToast(getApplicationContext(), "手机号格式不正确");
			} else {
				// If lastClick is 5000, a click at 5600 gives a gap of 600 and is ignored, while a
				// click at 6100 is accepted.
				if (System.currentTimeMillis() - lastClick>1000) {
					lastClick = System.currentTimeMillis();
					wangluowenti();
				}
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

	
	
	
	//后台审核 判断是否存在该用户名和手机号————上传用户名 和 手机号到后台

	public   void  wangluowenti(){
			 SimpleHUD.showLoadingMessage(WangJiMiMaActivity.this, "正在审核", true);
			 // The fields are read again here; they hold the values onClick just validated.
			 final String username = forgetpwd_nameText.getText().toString().trim();
	    	 final String tel =  forgetpwd_phoneediteText.getText().toString().trim();
	    	 	UserService service = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
	 			final Call<String> call = service.forgotPassword(username,tel);
	 			call.enqueue(new Callback<String>() {
	 				@Override
					public void onResponse(Call<String> call, Response<String> response) {
	 					//请求结束，关闭等待框
		 					SimpleHUD.dismiss();  
		 					// The dialog is closed before the body is examined, so it is dismissed
		 					// on every response path.
		 					SimpleHUD.context =null;
	    	 			    String body = response.body();
	    	 			    

	    	 		 	// A null or empty body shows the network toast. A non-empty body whose
	    	 		 	// value is anything other than "1" shows the account-or-phone toast.
	    	 		 	if (body != null && !"".equals(body)) {
	    	 		 		String e = Me_UpdateUserService.getE(body);
							if ("1".equals(e)) {
								Toast.makeText(WangJiMiMaActivity.this, "审核通过", Toast.LENGTH_SHORT).show();
								Intent in = new Intent();
								in.setClass(getApplicationContext(), XiuGaiMiMaActivity.class);
								// These keys must match what XiuGaiMiMaActivity reads in onCreate.
								// The values come from getText without trim, unlike the values
								// sent in the request.
								in.putExtra("username", forgetpwd_nameText.getText().toString());
								in.putExtra("tel", forgetpwd_phoneediteText.getText().toString());
								startActivity(in);
								// Clearing the fields means that coming back to this screen shows
								// an empty form.
								forgetpwd_nameText.setText("");
								forgetpwd_phoneediteText.setText("");
							}else{
								Utils.showToast(getApplicationContext(),"帐号或手机号错误，请确认!");
								
							}
	    	 		    }else {
							Utils.showToast(getApplicationContext(),"网络出现异常，请及时检查");
						}
	 				}
	 				//审核失败
	 				@Override
	 				public void onFailure(Call<String> call, Throwable t) {
	 					//请求结束，关闭等待框
		 					SimpleHUD.dismiss();  
		 					// This is the same cleanup as in onResponse, so the loading dialog
		 					// never outlives a failed call.
		 					SimpleHUD.context =null;
	    	 			Toast.makeText(WangJiMiMaActivity.this, "无法连接到服务器，审核未通过", Toast.LENGTH_SHORT).show();
	 				}
	 			});
	}
	
}
