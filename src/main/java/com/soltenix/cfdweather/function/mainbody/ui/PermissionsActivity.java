/*
 * Requests the permissions passed in the "permissions" extra and finishes with PERMISSIONS_GRANTED
 * or PERMISSIONS_DENIED as the result code; callers start it through the static
 * startActivityForResult. The check runs in onResume, and isRequireCheck lets the resume that
 * follows a denial skip the check.
 */
package com.soltenix.cfdweather.function.mainbody.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.soltenix.cfdweather.utils.PermissionsChecker;

/**
 * 权限获取页面：申请所需的权限，全部授予返回PERMISSIONS_GRANTED，否则返回PERMISSIONS_DENIED
 */
public class PermissionsActivity extends Activity {
	public static final int PERMISSIONS_GRANTED = 0; // 权限授权
	public static final int PERMISSIONS_DENIED = 1; // 权限拒绝
	private static final String EXTRA_PERMISSIONS = "permissions";
	private static final int PERMISSION_REQUEST_CODE = 0;
	private boolean isRequireCheck; // 是否需要系统权限检测

	public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
		Intent intent = new Intent(activity, PermissionsActivity.class);
		intent.putExtra(EXTRA_PERMISSIONS, permissions);
		ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isRequireCheck = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRequireCheck) {
			String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
			// Requests permissions only when something is missing; if everything is already held,
			// the activity finishes at once with GRANTED.
			if (new PermissionsChecker(this).lacksPermissions(permissions)) {
				ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
			} else {
				allPermissionsGranted();
			}
		} else {
			isRequireCheck = true;
		}
	}

	private void allPermissionsGranted() {
		setResult(PERMISSIONS_GRANTED);
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any other request code, or a single denied entry, counts as a denial.
		if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
			isRequireCheck = true;
			allPermissionsGranted();
		} else {
			// Clearing the flag makes the onResume that follows this callback skip the check and
			// only reset the flag.
			isRequireCheck = false;
			setResult(PERMISSIONS_DENIED);
			finish();
		}
	}

	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}
}
