/*
 * Shows a server-supplied list of images as a looping slideshow that can be paused, scrubbed with
 * a seek bar, dragged and pinch-zoomed. onCreate picks a request path and an image folder from the
 * "type" extra. An AsyncTask then posts to the server, splits the reply into file names, and
 * getallimg starts one Universal Image Loader request per name into off-screen ImageViews held in
 * tulist. While playing, a background Runnable advances the static imgnumber once a second and
 * posts to the handler, which copies that frame's bitmap into myImageView through changeImage.
 * isopen, tulist and imgnumber are read by both the UI thread and the playback thread.
 */
package com.soltenix.cfdweather.function.weather.leidatuyuntu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

@SuppressLint("HandlerLeak") public class LeidaandYuActivity extends BaseActivity implements View.OnTouchListener {
	/**
	 * Count of file names in the server reply; it bounds imgnumber, and the seek bar maximum is
	 * this count minus one.
	 */
	private int zongimgnumber;
	/**
	 * Last screen-width bitmap built by changeImage and shown in myImageView; each frame change
	 * replaces it.
	 */
	Bitmap scaledBitmap;
	private String type = "";
	private String mainurl = "";
	private DisplayImageOptions mNormalImageOptions;

	private Matrix matrix;
	private Matrix savedMatrix;

	private PointF start;
	private PointF mid;
	private float oldDist;
	AsyncTask<String, Long, String> task;

	private ImageView[] tulist; // 各帧图片

	String downImgurl;
	// 放大缩小
	private static final int NONE = 1;// 初始状态
	private static final int DRAG = 2; // 拖动
	private static final int ZOOM = 3;// 缩放
	/**
	 * SuofangLv is an accumulated zoom level that starts at 2.5; each two-finger release adds
	 * scale - 1, and MaxSuofang and MinSuofang are the points where ACTION_POINTER_UP resets the
	 * matrix.
	 */
	private float MaxSuofang = 4;
	private float MinSuofang = 0.5f;
	private float SuofangLv = 2.5f;// 所有的类型都为2.5，自适应
	private final float initSuofang = (float) 1.0;// 中间值

	// 播放线程
	private Thread th; // 定义线程对象
	private ThreadShow thread;

	private int mode = NONE;

	private float scale;

	private TextView xianshiimgnumber;

	/**
	 * Index of the current frame, shared by the playback thread, the handler and the seek bar
	 * listener; being static it outlives the activity, so onDestroy resets it to 0.
	 */
	private static int imgnumber;

	private SeekBar seekBar;
	private ImageView myImageView;
	private ImageView bofang;

	private ImageView weather_radar_returnback;

	private String[] imgs;

	private float x;

	private float y;

	/**
	 * True while playing; the loop and the handler stop on false, and both exit paths refuse to
	 * close while it is true.
	 */
	private boolean isopen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leidaandyu);
		initImageLoader(getApplicationContext());

		// 获取传递参数的值
		type = getIntent().getExtras().get("type").toString();
		// type is appended unchanged, so "Radio" requests "/RadioController.do?findFileRadio".
		mainurl = "/RadioController.do?findFile" + type;
		// 设置标题值
		TextView weather_title = (TextView) findViewById(R.id.weather_title);
		// Only the exact string "Radio" selects the leidatu folder; any other type uses
		// weixingyuntu.
		if (type.equals("Radio")) {
			weather_title.setText("雷达图");
			downImgurl = SharedPreferencesUtils.BASEPATH + "/images/uploadimage/leidatu/";
		} else {
			weather_title.setText("云图");
			downImgurl = SharedPreferencesUtils.BASEPATH + "/images/uploadimage/weixingyuntu/";
		}
		// init must run before addlistener, which sets listeners on the views init looks up.
		init();
		addlistener();
		// 网络问题
		wangluowenti();
	}

	private void initImageLoader(Context context) {
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving frame memory; LIFO
		// with a pool of 3 means up to three frames load at once, latest requested first.
		mNormalImageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(mNormalImageOptions).denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3).build();
		ImageLoader.getInstance().init(config);
	}

	// 网络问题
	public void wangluowenti() {
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(LeidaandYuActivity.this);
		String netState = netUtil.isOpenNetWork();
		// A null state is taken as no network; only a non-null state starts loading.
		if (null != netState) {
			loadImageNames();
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	// 获取链接服务器返回类型
	private void loadImageNames() {
		SimpleHUD.showLoadingMessage(LeidaandYuActivity.this, "正在加载...", true);
		task = new AsyncTask<String, Long, String>() {
			protected String doInBackground(String... params) {
				MyNetClient client = MyNetClient.getInstance();
				return client.doPost(mainurl); // 返回雷达图和云图名称
			}

			@Override
			protected void onPostExecute(String result) {
				SimpleHUD.dismiss();
				SimpleHUD.context = null;
				if (result != null) {
					// One character is stripped from each end before splitting, so "[a.png,b.png]"
					// gives {"a.png","b.png"}; names are not trimmed, and "[]" gives one empty
					// name, so the count is 1.
					imgs = result.substring(1, result.length() - 1).split(",");
					zongimgnumber = imgs.length;

					getallimg(zongimgnumber);
					xianshiimgnumber.setText("1" + "/" + zongimgnumber);
					// With 6 names the maximum is 5, so progress maps straight onto indices 0 to
					// 5.
					seekBar.setMax(zongimgnumber - 1);
					seekBar.setOnSeekBarChangeListener(listener);

				} else {
					imgs = null;
					Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
				}

			}
		};
		task.execute();

	}

	public void getallimg(int allcount) {
		// The ImageViews are never added to the layout; they only hold loaded bitmaps for the
		// handler and seek bar to read by index, and their drawables stay empty until each load
		// completes.
		tulist = new ImageView[allcount];// 设置图片数量
		// 根据名称显示图片
		for (int i = 0; i < allcount; i++) {
			ImageView imageview = new ImageView(LeidaandYuActivity.this);
			// Each URL is the type's folder plus the name from the reply.
			ImageLoader.getInstance().displayImage(downImgurl + imgs[i], imageview, null, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
								
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// With one frame, loadedCount goes from 0 to 1 and never equals length - 1 = 0. This
					// branch is the only place that dismisses the HUD in that case.
					if (imgs.length == 1) {
						SimpleHUD.dismiss();
						SimpleHUD.context = null;
					}
					// loadedCount counts finished loads, so the first frame displayed is whichever finishes
					// first, not necessarily index 0.
					if (loadedCount == 0) {
						changeImage(loadedImage);
					}
					loadedCount = loadedCount + 1;
					if (loadedCount == imgs.length - 1) {
						SimpleHUD.dismiss();
						SimpleHUD.context = null;
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			}, new ImageLoadingProgressListener() {

				@Override
				public void onProgressUpdate(String imageUri, View view, int current, int total) {
					
				}
			});
			tulist[i] = imageview;
		}

	}
	/**
	 * Counts completed loads over all frames; it is never reset, so it only ever grows.
	 */
	private int loadedCount=0;

	private void addlistener() {
		bofang.setOnClickListener(this);
		weather_radar_returnback.setOnClickListener(this);
		myImageView.setOnTouchListener(this);
	}

	private void init() {
		// 其他
		matrix = new Matrix();
		savedMatrix = new Matrix();
		start = new PointF();
		mid = new PointF();
		seekBar = (SeekBar) findViewById(R.id.SeekBar01);
		myImageView = (ImageView) findViewById(R.id.myImage);
		xianshiimgnumber = (TextView) findViewById(R.id.zhangshu);
		weather_radar_returnback = (ImageView) findViewById(R.id.weather_radar_returnback);
		bofang = (ImageView) findViewById(R.id.zuo);
		// leida_zanting is the stopped icon; startplay swaps in leida_bofang while playing and
		// back on pause.
		bofang.setImageResource(R.drawable.leida_zanting);
	}

	@Override
	public void onClick(View v) {
		if (v == bofang) {
			startplay();
		}
		if (v == weather_radar_returnback) {
			if (isopen) {
				Utils.showToast(context, "请暂停后再退出！");
			} else {
				finish();
			}
		}
	}

	// 播放事件
	public void startplay() {
		// imgs stays null until a reply arrives and is reset to null on failure, so play before
		// then only shows the toast.
		if (imgs != null) {
			if (isopen == false) {
				bofang.setImageResource(R.drawable.leida_bofang);
				isopen = true;
				// Progress is set to the current index first, so a resumed run continues from the
				// frame where it paused.
				seekBar.setProgress(imgnumber);
				seekBar.setOnSeekBarChangeListener(listener);
				// A new thread is made on every start, since the previous one was interrupted on
				// pause.
				thread = new ThreadShow(); // 实例化线程对象
				th = new Thread(thread);
				th.start();
			} else if (isopen == true) {
				isopen = false;
				// 唤醒并结束当前播放线程，否则一秒内再次播放时它会和新线程一起切换图片
				th.interrupt();
				bofang.setImageResource(R.drawable.leida_zanting);
			}
		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	class ThreadShow implements Runnable {
		public void run() {
			while (isopen) {
				try {
					Thread.sleep(1000);// 设置1s延时，图片切换时间
					// The index wraps: with 5 frames, index 4 goes back to 0.
					if (imgnumber == zongimgnumber - 1) {
						imgnumber = 0;
					} else {
						imgnumber = imgnumber + 1;
					}
					// 讲图片显示时间更新
					if (isopen) {
						// This setProgress runs off the UI thread and also fires
						// onProgressChanged, which changes the image itself.
						seekBar.setProgress(imgnumber);
						seekBar.setOnSeekBarChangeListener(listener);
						Message msg = Message.obtain();
						msg.what = 1;
						handler.sendMessage(msg);
						continue;
					} else {
						break;
					}

				} catch (InterruptedException e) {
					// 暂停或退出时被中断，结束本线程
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Built as a field initialiser on the UI thread, so handleMessage runs where views may be
	 * touched.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (isopen == true) {
					// imgnumber is read when the message is handled, so it may have moved on since
					// posting.
					BitmapDrawable drawable = (BitmapDrawable) tulist[imgnumber].getDrawable();
					// 图片尚未加载或加载失败时没有图，跳过这一帧
					if (drawable != null) {
						Bitmap frame = drawable.getBitmap();
						changeImage(frame);
					}
					// 更新imagebiew
					xianshiimgnumber.setText((imgnumber + 1) + "/" + zongimgnumber);
				}
			}
		}

	};

	private SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Called for user drags and for the setProgress calls in startplay and ThreadShow.
			imgnumber = progress;
			xianshiimgnumber.setText((imgnumber + 1) + "/" + zongimgnumber);
			BitmapDrawable drawable = (BitmapDrawable) tulist[imgnumber].getDrawable();
			// 图片尚未加载时取图会抛异常，此处忽略
				try {
					bitmap = drawable.getBitmap();
					changeImage(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		}
	};
	private Bitmap bitmap=null;
	
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN saves the current image matrix; MOVE rebuilds from savedMatrix each event, so moves
		// and scales are relative to the gesture start, not summed per event. Returning true keeps
		// the rest of the gesture coming here.
		ImageView view = (ImageView) v;
		// 处理缩放
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 单指
			matrix.set(view.getImageMatrix());
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// 两个手指
			oldDist = spacing(event);// 返回两点之间的距离
			// Fingers closer than 10px start no zoom, which also keeps oldDist away from tiny
			// divisors.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (scale != 0) {
				// A pinch ending at 1.6 adds 0.6, taking 2.5 to 3.1; reaching 4 sets scale 2.5
				// about the origin for "Radio", or 4 about the release midpoint otherwise, while
				// 0.5 or less sets 0.5 about the last zoom midpoint.
				float lv = scale - 1;
				SuofangLv += lv;
				if (SuofangLv >= MaxSuofang && mode == ZOOM) {
					PointF mid = mid(event);
					if (type.equals("Radio")) {
						matrix.setScale(2.5f, 2.5f);
					} else {
						matrix.setScale(MaxSuofang, MaxSuofang, mid.x, mid.y);
					}
					SuofangLv = MaxSuofang;
				} else if (SuofangLv <= MinSuofang && mode == ZOOM) {
					matrix.setScale(MinSuofang, MinSuofang, x, y);
					SuofangLv = MinSuofang;
				}
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// 单指拖动
			if (mode == DRAG) {// 单指拖动
				matrix.set(savedMatrix);
				// A finger moving from (100,200) to (130,180) translates the saved matrix by
				// (30,-20).
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			}			
			 else if (mode == ZOOM) {// 缩放
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Fingers 200px apart at the start and 300px now give a scale of 1.5.
					scale = newDist / oldDist;
					x = mid.x;
					y = mid.y;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			
			break;

		}
		// Applied after every event, including UP, which leaves the matrix unchanged.
		view.setImageMatrix(matrix);
		return true;
	}

	/**
	 * 计算两个手指滑动时的中点
	 */
	public static PointF mid(MotionEvent event) {
		// 多点滑动的中点坐标
		float x = event.getX(1) + event.getX(0);
		// Same average of pointers 0 and 1 as midPoint, but returns a new PointF instead of
		// filling one.
		float y = event.getY(1) + event.getY(0);
		x = x / 2;
		y = y / 2;
		return new PointF(x, y);
	}

	/**
	 * 计算两点之间的中点
	 */
	private void midPoint(PointF point, MotionEvent event) {
		// 两个手指的坐标和
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 计算两个手指之间的距离。
	 */
	private float spacing(MotionEvent event) {
		// Euclidean distance of pointers 0 and 1: offsets of 3 and 4 give 5. The event must hold
		// at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 点击返回键时的事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, super is not called, so its default handling does not run here; other
		// keys go to super.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isopen) {
				Utils.showToast(context, "请暂停后再退出！");
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			// cancel(true) interrupts a running post, and onPostExecute then does not run.
			task.cancel(true);
		}
		// bitmap holds the frame last read by the seek bar listener.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		// scaledBitmap is still shown by myImage until the screen is gone, so it is released here and
		// not in onStop, which a return from the home screen would follow with a draw.
		if (scaledBitmap != null) {
			if (!scaledBitmap.isRecycled()) {
				scaledBitmap.recycle();
				scaledBitmap = null;
			}
		}
		if (tulist != null) {
			tulist = null;
		}
		if (imageview != null) {
			imageview = null;
		}
		if (th != null) {
			// Interrupting ends the playback thread; clearing isopen keeps a frame change it has
			// already posted from reading the cleared frames.
			isopen = false;
			th.interrupt();
		}
		if (imgs != null) {
			imgs.clone();
		}

		// Resets the static index so the next opening starts at frame 1.
		imgnumber = 0;
		super.onDestroy();
	}

	private ImageView imageview;

	public void changeImage(Bitmap bit) {
		// Clears any pinch or drag transform, so each frame change shows the image unzoomed.
		myImageView.setImageMatrix(null);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int imgwid = bit.getWidth();
		// The image is scaled to screen width, keeping its aspect ratio: a 600px frame on a 1080px
		// screen gives 1.8 for both axes.
		float scale = ((float) screenWidth) / imgwid;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		try {
			// On OutOfMemoryError the previous image simply stays shown.
			scaledBitmap = Bitmap.createBitmap(bit, 0, 0, imgwid, bit.getHeight(), matrix, true);
			myImageView.setImageBitmap(scaledBitmap);
		} catch (OutOfMemoryError e) {

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// System.gc() is only a hint to the runtime to collect.
		System.gc();
	}

}
