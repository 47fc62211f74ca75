/*
 * Popup menu for changing the avatar, offering take photo, pick photo and cancel. The first two
 * buttons share the caller's listener, so the caller must tell them apart by the clicked view,
 * while cancel only dismisses the popup. A touch released above the pop_layout panel also
 * dismisses it.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.soltenix.cfdweather.R;

/**
 * 修改头像的弹出菜单：拍照、从相册选择、取消
 */
public class Me_XiuGaiTouXiangActivity extends PopupWindow {

	private View mMenuView;
	private Button takePhotoBtn;
	private Button pickPhotoBtn;
	private Button cancelBtn;

	@SuppressLint("InflateParams")
	public Me_XiuGaiTouXiangActivity(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.me__xiugaitouxiang, null);
		takePhotoBtn = (Button) mMenuView.findViewById(R.id.takePhotoBtn);
		pickPhotoBtn = (Button) mMenuView.findViewById(R.id.pickPhotoBtn);
		cancelBtn = (Button) mMenuView.findViewById(R.id.cancelBtn);
		// 取消按钮
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		takePhotoBtn.setOnClickListener(itemsOnClick);
		pickPhotoBtn.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.touxiang_PopupAnimation);
		// A half-transparent black background with alpha 0x80.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		// 点击弹出框以外的地方关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch above the top of pop_layout, inside the menu view, counts as outside the
				// panel and closes the popup on release; for example, a pop_layout top of 300 and
				// a release at y 120 dismisses it.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the menu view, including touches inside
				// the panel that no child handled.
				return true;
			}
		});
	}
}
