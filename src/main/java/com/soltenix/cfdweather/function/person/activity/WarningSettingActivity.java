/*
 * Shows two on/off switches drawn as images and stores each state as the string "yes" or "no"
 * through SharedPreferencesUtils. The first switch is keyed "isyujing" under "Phone" and counts as
 * on when nothing is stored yet. The second is keyed "isyuzhi" under "username" and starts off.
 * Each click flips the cached string, writes the new value and swaps the image.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

public class WarningSettingActivity extends BaseActivity{
	private ImageView mBox,mBox1,mBack;
	private Drawable checkimg,uncheckimg;
	private Drawable checkimg1,uncheckimg1;
	private String check,check1,type;
	private LinearLayout yancaozhan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warning_setting);
		init();
		check = SharedPreferencesUtils.getSharedPreferences(WarningSettingActivity.this, "Phone", "isyujing");
		checkimg=this.getResources().getDrawable(R.drawable.rect_bth_checkbox_normal);
		uncheckimg=this.getResources().getDrawable(R.drawable.rect_btn_checkbox_normal); 	
		mBox = (ImageView) findViewById(R.id.warning_setting_switch);
		// A stored value other than yes, no or null leaves the switch with its layout background.
		if ("yes".equals(check)) {
			mBox.setBackgroundDrawable(checkimg);
		}else if ("no".equals(check)) {
			mBox.setBackgroundDrawable(uncheckimg);
		}else if (check == null) {
			SharedPreferencesUtils.SavaSharedPreferences(WarningSettingActivity.this, "Phone", "isyujing", "yes");
			mBox.setBackgroundDrawable(checkimg);
		}
		
		mBack = (ImageView) findViewById(R.id.return_btn);
		mBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WarningSettingActivity.this.finish();
			}
		});
		
		mBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a cached "no" turns the switch on; yes, null or any other value turns it
				// off.
				if ("no".equals(check)) {
					SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "Phone", "isyujing", "yes");
					mBox.setBackgroundDrawable(checkimg);
					check = "yes";
				}else{
					SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "Phone", "isyujing", "no");
					check = "no";
					mBox.setBackgroundDrawable(uncheckimg);
				}
			}
		});
		
		check1 = SharedPreferencesUtils.getSharedPreferences(WarningSettingActivity.this, "username", "isyuzhi");
		checkimg1=this.getResources().getDrawable(R.drawable.rect_bth_checkbox_normal);
		uncheckimg1=this.getResources().getDrawable(R.drawable.rect_btn_checkbox_normal); 	
		mBox1 = (ImageView) findViewById(R.id.warning_setting_switch1);
		if ("yes".equals(check1)) {
			mBox1.setBackgroundDrawable(checkimg1);
		}else if ("no".equals(check1)) {
			mBox1.setBackgroundDrawable(uncheckimg1);
		}else if (check1 == null) {
			SharedPreferencesUtils.SavaSharedPreferences(WarningSettingActivity.this, "username", "isyuzhi", "no");
			check1 = "no";
			mBox1.setBackgroundDrawable(uncheckimg1);
		}
		
		mBox1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("no".equals(check1)) {
					SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "username", "isyuzhi", "yes");
					mBox1.setBackgroundDrawable(checkimg1);
					check1 = "yes";
				}else{
					SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "username", "isyuzhi", "no");
					check1 = "no";
					mBox1.setBackgroundDrawable(uncheckimg1);
				}
			}
		});
	}

	private void init() {
		yancaozhan = (LinearLayout) findViewById(R.id.yancaozhan);
		SharedPreferences preferences = getSharedPreferences("login_usernames", MODE_PRIVATE);
		type = preferences.getString("userinfoType", "");
		// The section is always made visible; the type read above does not affect it here.
		yancaozhan.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		
	}

}
