/*
 * Popup for choosing sex with a two-entry number picker. The picker's index is written to the
 * ACache key "me_xingbie" as "0" or "1": "0" is seeded at construction and each scroll overwrites
 * it. The confirm and cancel buttons use the listener passed in by the caller. A touch released
 * above pop_layout closes the popup.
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
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.person.utils.CustomNumberPicker;
import com.soltenix.cfdweather.utils.ACache;

public class Me_Gerenxinxi_xingbieActivity extends PopupWindow {

	private View mMenuView;
	private CustomNumberPicker np1;
	private Button xingbie_queding;
	private Button xingbie_quxiao;
	private ACache mCache;
	/**
	 * Picker index as text: "0" for "男" and "1" for "女".
	 */
	String xingbiezhi = "0";

	@SuppressLint("InflateParams")
	public Me_Gerenxinxi_xingbieActivity(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.me__gerenxinxi_xingbie, null);
		mCache = ACache.get(context);
		// Seeding "0" means the cache holds a value even if the user never scrolls, matching the
		// picker's initial index.
		mCache.put("me_xingbie", xingbiezhi);
		np1 = (CustomNumberPicker) mMenuView.findViewById(R.id.np1);
		np1.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		String[] sexes = { "男", "女" };
		np1.setDisplayedValues(sexes);
		np1.setMinValue(0);
		// Range 0 to 1 maps one-to-one onto the displayed values.
		np1.setMaxValue(sexes.length - 1);
		np1.getChildAt(0).setFocusable(false);
		np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				xingbiezhi = "" + newVal;
				saveSelectedSex();
			}
		});

		xingbie_queding = (Button) mMenuView.findViewById(R.id.queding);
		xingbie_quxiao = (Button) mMenuView.findViewById(R.id.quxiao);
		xingbie_quxiao.setOnClickListener(itemsOnClick);
		xingbie_queding.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.touxiang_PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// y is in mMenuView coordinates, so a release above pop_layout's top, on the
				// dimmed area, dismisses the popup.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						Me_Gerenxinxi_xingbieActivity.this.dismiss();
					}
				}
				// Every touch on the menu view is consumed, including those inside the panel.
				return true;
			}
		});

	}

	private void saveSelectedSex() {
		mCache.put("me_xingbie", xingbiezhi);
		// Resets after saving; the next change overwrites it with the new index anyway.
		xingbiezhi = "0";
	}

}
