/*
 * Shows one image full-screen. Its URL comes from the "tupian" extra and the bitmap is fetched
 * through the Txyceshi cache. The return text closes the screen, and onDestroy recycles the bitmap
 * that was shown.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.utils.Txyceshi;

public class FDaImage_MainActivity extends BaseActivity{
	private ImageView fangdatu;
	private TextView fanhui_dazai;
	private String tupian;
	Bitmap bitmap  = null;
	private Txyceshi loader;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fda_image__main);
		loader = new Txyceshi(this.getApplicationContext());
		// getExtras returns null when the intent carries no extras, so the launching intent must
		// include "tupian" or this line throws.
		tupian=getIntent().getExtras().getString("tupian");
		fangdatu = (ImageView) findViewById(R.id.fangdatu);
		fanhui_dazai = (TextView) findViewById(R.id.fanhui_dazai);
		fanhui_dazai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		setImageView(fangdatu, tupian);
	}
	private void setImageView(ImageView imageView, String url) {

		// The cache downloads an image it does not hold yet; if that fails, the view stays empty.
		bitmap = loader.getBitmapCache(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	@Override
	public void onDestroy() {
		// The isRecycled check and the null reset keep the same bitmap from being recycled twice.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		
	}

}
