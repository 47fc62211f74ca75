/*
 * Screen for editing a remark of at most 150 characters. init loads the cached remark and attaches
 * a TextWatcher that updates the remaining-count label and trims text past the limit.
 * xiugai_beizhu rejects blank input, wangluowenti checks the network, and xiugai_shuju uploads the
 * text with the stored user id through modifyRemarks behind a loading HUD.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.service.Me_UpdateUserService;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.ACache;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class Me_Gerenxinxi_beizhuActivity extends BaseActivity {

	private static final int MAX_COUNT = 150;

	private EditText xiugai_beizhu;

	private TextView xianzhi;

	private String ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me__gerenxinxi_beizhu);
		init();
	}

	private void init() {
		xiugai_beizhu = (EditText) findViewById(R.id.me_beizhu_xiugaizhong);
		xianzhi = (TextView) findViewById(R.id.xianzhi);
		// An empty string when no login id is stored; it is sent to the server unchanged.
		ID = getSharedPreferences("login_usernames", Context.MODE_PRIVATE).getString("userinfoId", "");
		String me_beizhu = ACache.get(getApplicationContext()).getAsString("me_beizhu");
		// "未填写" is treated as no remark, so the field starts empty instead of showing it.
		if ("未填写".equals(me_beizhu)) {
			xiugai_beizhu.setText("");
		} else {
			xiugai_beizhu.setText(me_beizhu);
		}
		xiugai_beizhu.addTextChangedListener(mTextWatcher);
		xiugai_beizhu.setSelection(xiugai_beizhu.length());
		// zishu is below MAX_COUNT whenever there is any text. For example, 20 characters shows
		// "剩余字数:130", while an empty field shows the limit hint instead.
		int zishu = MAX_COUNT - xiugai_beizhu.length();
		if (zishu < MAX_COUNT) {
			xianzhi.setText("剩余字数:" + zishu);
		} else {
			xianzhi.setText("字数限制:" + MAX_COUNT + "字以内!");
		}
	}

	public void xiugai_beizhu(View v) {
		String canshu = xiugai_beizhu.getText().toString();
		if (kongge(canshu)) {
			Toast.makeText(getApplicationContext(), "信息不准为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			wangluowenti();
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		// Keeps the sequence from the latest onTextChanged so afterTextChanged can measure the
		// overflow.
		private CharSequence text;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			text = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int zishu = MAX_COUNT - s.length();
			xianzhi.setText("剩余字数:" + zishu);
			editStart = xiugai_beizhu.getSelectionStart();
			editEnd = xiugai_beizhu.getSelectionEnd();
			// Removes the overflow just before the cursor. For example, pasting 5 characters into
			// 148 with the cursor ending at 60 gives 153 characters, and delete(57, 60) leaves
			// 150. setText fires the watcher again, but 150 no longer exceeds the limit.
			if (text.length() > MAX_COUNT) {
				Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！",
						Toast.LENGTH_SHORT).show();
				s.delete(editStart - (text.length() - MAX_COUNT), editEnd);
				xiugai_beizhu.setText(s);
				xiugai_beizhu.setSelection(editStart);

			}
		}
	};

	/**
	 * Anchored pattern matches an empty or whitespace-only string, so "   " counts as blank.
	 */
	static boolean kongge(String text) {
		Pattern p = Pattern.compile("^\\s*$");
		Matcher m = p.matcher(text);
		return m.find();
	}

	public void wangluowenti() {
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getApplicationContext());// 网络
		String netState = netUtil.isOpenNetWork();// 网络
		if (netState != null) {// 网络
			xiugai_shuju();
		} else {
			wangluo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void xiugai_shuju() {
		// Both callbacks dismiss the HUD and clear SimpleHUD.context, so it does not stay up after
		// the request.
		SimpleHUD.showLoadingMessage(this, "正在上传信息", true);
		String beizhu = "" + xiugai_beizhu.getText().toString();
		
		UserService service = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
		Call<String> call = service.modifyRemarks(beizhu, "" + ID);
		call.enqueue(new retrofit2.Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				// A null or empty body, or the literal "null", counts as failure and keeps the
				// screen open for retry.
				if (response.body() == null || response.body().equals("") ||response.body().equals("null")) {
					Utils.showToast(Me_Gerenxinxi_beizhuActivity.this, "修改失败!");
					return ;
				}
				String resultE = Me_UpdateUserService.getE(response.body());
				// Only "1" is success, but any parsed answer closes the screen.
				if(resultE.equals("1")) {// 修改成功
					Utils.showToast(getApplicationContext(), "修改信息成功!");
				} else {
					Utils.showToast(getApplicationContext(), "修改信息失败!");
				}
				finish();
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				Utils.showToast(Me_Gerenxinxi_beizhuActivity.this, "无法连接到服务器");
			}
		});
	}

	public void wangluo() {
		Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {

	}

	public void xiugai_fanhui(View v) {
		this.finish();
	}

}
