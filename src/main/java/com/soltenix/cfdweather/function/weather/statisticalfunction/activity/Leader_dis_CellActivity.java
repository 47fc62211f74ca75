/*
 * Shows the full record of one uploaded disaster report, using the id and kind passed in the
 * intent. init picks the title from the kind and reveals the play button for kinds 2 and 3. If the
 * network is up, it then runs an AsyncTask that fetches the record by id in the background and
 * fills the text views on the main thread. The stored file name is joined to a per-kind folder
 * under the server base path to show an image or to play a video or audio file.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.Disrep_xxVO;
import com.soltenix.cfdweather.function.weather.statisticalfunction.service.Leader_disrepService;
import com.soltenix.cfdweather.utils.MyNetClient;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.Txyceshi;
import com.soltenix.cfdweather.utils.Utils;

/**
 * 点击列表后进入灾情发生信息，进行具体查询
 */
public class Leader_dis_CellActivity extends BaseActivity {

	private TextView leader_cell_title;
	private ImageView picture;
	private TextView contentText;
	private TextView timeText;
	private TextView sourceText;
	private TextView addressText;
	private TextView longitudeText;
	private TextView latitudeText;
	private TextView stateText;
	private TextView textview9;
	private String voiceurl;
	private Button button;
	private ImageView imageview;
	private String type;
	private String id; 
	/**
	 * Screen titles indexed by kind minus one: kind 1 uses entry 0 and kind 4 uses entry 3.
	 */
	private String[] titles = {"上传图片","上传视频","上传语音","上传文字"};
	private Txyceshi loader;
	/**
	 * Last bitmap shown by setImageView, held so onDestroy can recycle it.
	 */
	Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_dis__cell);
		
		init();
	}
	
	private void init() {
		
		// Both type and id are read as strings; the list screen puts both as strings.
		Bundle bundle = this.getIntent().getExtras();
		type = bundle.getString("type");
		id = bundle.getString("id");
		
		leader_cell_title = (TextView) findViewById(R.id.leader_cell_title);
		picture = (ImageView) findViewById(R.id.info2);
		if("1".equals(type)){
			leader_cell_title.setText(titles[0]);
		}
		
        button = (Button) findViewById(R.id.video);
        
		// Only the video and audio kinds show the button. Its action is attached once the record
		// has loaded.
		if("2".equals(type)){
			leader_cell_title.setText(titles[1]);
			button.setVisibility(View.VISIBLE);
		}
		if("3".equals(type)){
			leader_cell_title.setText(titles[2]);
			button.setVisibility(View.VISIBLE);
		}
		if("4".equals(type)){
			leader_cell_title.setText(titles[3]);
        }
		
		contentText = (TextView) findViewById(R.id.content2);
		timeText = (TextView) findViewById(R.id.time2);
		sourceText = (TextView) findViewById(R.id.from2);
		addressText = (TextView) findViewById(R.id.address2);
		longitudeText = (TextView) findViewById(R.id.jingdu2);
		latitudeText = (TextView) findViewById(R.id.weidu2);
		stateText = (TextView) findViewById(R.id.state2);
		loader = new Txyceshi(getApplicationContext());
		
       //检查网络异常
	    NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
		String netState = netUtil.isOpenNetWork();//判断网络状态，是否打开
		if(netState!=null){
			getinfoBynet();
		}
		else{
	       Utils.showToast(this, "网络出现异常，请及时检查"); 
		}
	}

	/**
	 * 数据交互，获取灾情发生信息
	 */
	private void getinfoBynet(){
		
    	AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				// Only the path and query are built here, with the id from the intent appended as
				// it is.
				String url = "/YuJingController.do?findYujingInfoById&id="+Leader_dis_CellActivity.this.id;
				String result = MyNetClient.getInstance().doGet(url);
				// A missing reply and an empty JSON array both become null, so onPostExecute skips
				// the whole update and the fields stay empty.
				if(result==null||"[]".equals(result)){
					result=null;
				}
				return result;
			}
			@Override
			protected void onPostExecute(String s) {
if(s!=null){
				
				final Disrep_xxVO rep = Leader_disrepService.getInstance().switchDetail(s);
				
			    contentText.setText(rep.getContent());
			    timeText.setText(rep.getTime());
			    sourceText.setText(rep.getSource());	
			    addressText.setText(rep.getArea());	
			    longitudeText.setText(rep.getLog());	
			    latitudeText.setText(rep.getLat());  
			    String state = "";
			    // State codes 0, 1 and 2 map to labels; any other code shows an empty string.
			    if ("0".equals(rep.getState()))
	    			state="未处理";
	    		if ("1".equals(rep.getState()))
	    			state="已处理";
	    		if ("2".equals(rep.getState()))
	    			state="初处理";
	    		stateText.setText(state);  
	    		
	    		// Only a file name comes back. Each kind below prefixes it with its own folder
	    		// under BASEPATH; kind 2, for example, uses /images/uploadInfo/video/.
	    		final String name = rep.getUrl();
	    		if("1".equals(type)){
	    			picture.setVisibility(View.VISIBLE);
	    			Leader_dis_CellActivity.this.setImageView(picture, SharedPreferencesUtils.BASEPATH + "/images/uploadInfo/image/" + name);
	    			// The same full URL is handed to the image viewer screen under the "tupian"
	    			// key.
	    			final String tupian = SharedPreferencesUtils.BASEPATH + "/images/uploadInfo/image/" + name;
	    			picture.setOnClickListener(new View.OnClickListener() {					
	    				@Override
	    				public void onClick(View v) {
	    					Intent intent = new Intent();
	    					intent.putExtra("tupian", tupian);
	    					intent.setClass(Leader_dis_CellActivity.this, FDaImage_MainActivity.class);
	    					startActivity(intent);
	    				}
	    			});    			
	    		}
	    		if("2".equals(type)){
	    			button.setOnClickListener(new View.OnClickListener() {					
	    				@Override
	    				public void onClick(View v) {
	    					try {
	    					Uri uri = Uri.parse(SharedPreferencesUtils.BASEPATH + "/images/uploadInfo/video/" + name);
	    					Intent intent = new Intent(Intent.ACTION_VIEW);
	    					intent.setDataAndType(uri, "video/*");
	    					startActivity(intent);
	    					} catch(Exception e) {
	    		    			Utils.showToast(getApplicationContext(), "数据不存在");
	    		    		}
	    				}
	    			});
	    		}
	    		if("3".equals(type)){
			    	button.setText("播放该音频");
				    button.setOnClickListener(new View.OnClickListener() {					
					   @Override
					   public void onClick(View v) {
			    		  Intent it = new Intent(Intent.ACTION_VIEW);
			                  it.setDataAndType(Uri.parse(SharedPreferencesUtils.BASEPATH + "/images/uploadInfo/music/" + name),"audio/MP3");                  
			                  startActivity(it);
					   }});
	    	     }
			}
       }
     };task.execute();
    }

	private void setImageView(ImageView imageView, String url) {
		
    	// The image appears only if the loader returns a bitmap for this URL. A null leaves the
    	// ImageView as it was, and the field is overwritten either way.
    	bitmap = loader.getBitmapCache(url);
    	if(bitmap!=null)
    		imageView.setImageBitmap(bitmap);	
    }
	
	@Override
	public void onClick(View v) {
	}
	
	
	public void finishthis(View view){
		finish();
	}
    
	@Override  
    protected void onDestroy() {  
        // Recycles the last bitmap before the activity goes, skipping a null or already recycled
        // one.
        if (bitmap != null && !bitmap.isRecycled()) {  
            bitmap.recycle();  
            bitmap = null;
        }
        System.gc();
        super.onDestroy();  
    }  
	
}
