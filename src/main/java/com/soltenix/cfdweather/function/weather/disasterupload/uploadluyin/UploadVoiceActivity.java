/*
 * Records a voice note from the microphone into the myAudio folder of the SD card and shows the
 * elapsed time while recording. When recording ends, it offers to upload the file, play it back or
 * leave. onCreate reads the user id, binds views, registers for events and makes the folder. It
 * then wires clicks and starts a repeating location request whose address, longitude and latitude
 * go with the upload. The record button switches between startAudio and stopAudion through
 * isLuYin. The upload result comes back as a ResultReturn event on the main thread.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.utils.Utils;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter.GetSystemDateTime;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter.SDcardTools;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter.ShowDialog;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter.StringTools;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadluyin.adapter.TimeUtils;
import com.soltenix.cfdweather.utils.ResultReturn;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.UpLoadUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadVoiceActivity extends BaseActivity implements MediaRecorder.OnInfoListener {
    /**
     * 5 * 60 * 1000 = 300000 ms; only the on-screen timer checks it.
     */
    private static final int MAX_LENGTH = 60 * 1000 * 5;// 最大录音时长5分钟
    AsyncTask<String, Long, String> task;
    File dir;
    private ImageView imageView1; // 退出键
    private ImageView buttonStart; // 开始录音按钮（重录）
    private MediaRecorder mediaRecorder;
    private RelativeLayout btn_record_reset, btn_record_complete;
    /**
     * True from startAudio until stopAudion or a failed start; the record, reset and complete
     * buttons read it to choose what to do.
     */
    private boolean isLuYin;
    /**
     * fileAudioName is made new on each start and is the name later used by complete, listen and
     * upload; filePath stays null when no SD card was found.
     */
    private String fileAudioName, filePath;
    private File fileAudio;
    private TextView tvRecordTime;
    /**
     * Static, so one value is shared by every instance of this activity; startAudio sets it back
     * to 0.
     */
    private static int voiceLength; // 当前录制的voice长度
    private ImageView recrod_complete_img, recrod_reset_img;
    private String phone; // 本机手机号码（保存到SharePreference中的值，最初的值，不变动）
    private SharedPreferences setting;
    private String userinfoId;
    /**
     * address, jingdu and weidu stay null until the location listener gets a fix; the upload
     * button checks them.
     */
    private String address;
    private String jingdu;
    private String weidu;
    private LocationClient mLocationClient;
    /**
     * Drives the timer: each message 1 adds 100 ms and posts itself again after 100 ms, so the
     * count rises ten times a second.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    voiceLength = voiceLength + 100;
                    // Example: the 3000th tick brings voiceLength to 300000, which is not over the
                    // limit and is shown; the next tick makes 300100 and ends the loop, so the
                    // display stays at 300000. The recorder is not touched here.
                    if (voiceLength > MAX_LENGTH) {
                        handler.removeMessages(1);
                    } else {
                        tvRecordTime.setText(TimeUtils.convertMilliSecondToMinute2(voiceLength));
                        handler.sendEmptyMessageDelayed(1, 100);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_voice);
        readUserId();
        initView();
        initData();
        setEvent();
        positioning();
    }

    /**
     * The activity itself is the listener for all four views; onClick tells them apart by id.
     */
    private void setEvent() {
        buttonStart.setOnClickListener(this);
        recrod_complete_img.setOnClickListener(this);
        recrod_reset_img.setOnClickListener(this);
        imageView1.setOnClickListener(this);
    }

    private MediaPlayer mPlayer = null;

    private void initView() {
        // Registered here so that upload results reach onEventMainThread; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(UploadVoiceActivity.this);

        imageView1 = (ImageView) findViewById(R.id.imageView1);
        buttonStart = (ImageView) findViewById(R.id.iv_btn_record);
        tvRecordTime = (TextView) findViewById(R.id.tv_time);
        btn_record_complete = (RelativeLayout) findViewById(R.id.btn_record_complete); // 完成整个View的隐藏
        btn_record_reset = (RelativeLayout) findViewById(R.id.btn_record_reset); // 重置整个View的隐藏
        recrod_complete_img = (ImageView) findViewById(R.id.recrod_complete_img);
        recrod_reset_img = (ImageView) findViewById(R.id.recrod_reset_img);

        // When no phone number was saved, the fixed fallback below is used, so the upload never
        // gets a null phone.
        phone = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "Phone", "phone_num");
        if (phone == null) {
            phone = "11111111111";
        }
    }

    private void initData() {
        // Without an SD card only a toast is shown and filePath stays null.
        if (!SDcardTools.isHaveSDcard()) {
            Toast.makeText(getApplicationContext(), "请插入SD卡以便存储录音", Toast.LENGTH_LONG).show();
        } else {
            filePath = SDcardTools.getSDPath() + "/myAudio";
            dir = new File(filePath);
            if (!dir.exists()) {
                // mkdir makes only the last folder, so the SD card root must already exist.
                dir.mkdir();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1://点击取消返回上一页
                finish();
                break;
            // Reset clears the time text and the button colour and hides the reset and complete
            // buttons; the recorded file stays on disk.
            case R.id.recrod_reset_img:
                if (isLuYin) {
                    Utils.showToast(getApplicationContext(), "请先停止录音");
                } else {
                    tvRecordTime.setText(TimeUtils.convertMilliSecondToMinute2(0));// 重置语音时间
                    changeblue();
                    btn_record_reset.setVisibility(View.INVISIBLE);// 重置
                    btn_record_complete.setVisibility(View.INVISIBLE);
                }
                break;

            // The same button starts a new recording or stops the current one, depending on
            // isLuYin.
            case R.id.iv_btn_record:
                if (isLuYin) {
                    stopAudion();
                } else {
                    startAudio();
                }
                break;
            case R.id.recrod_complete_img: // 完成录音
                if (isLuYin) {
                    Utils.showToast(getApplicationContext(), "请先停止录音");
                } else {
                    changeblue();
                    fileAudio = new File(filePath + "/" + fileAudioName);
                    if (fileAudio != null) {
                        // isExit is false here, so upload and listen leave the screen open; only
                        // the first button closes it.
                        showDeleteAudioDialog("是否上传" + fileAudioName + "文件", "不上传", "上传", "试听", false);
                    } else {
                        ShowDialog.showTheAlertDialog(getApplicationContext(), "该文件不存在");
                    }
                }
                break;


            default:
                break;
        }
    }

    // 弹出对话框
    public void showDeleteAudioDialog(String messageString, String button1Title, String button2Title, String button3Title, final boolean isExit) {
        AlertDialog dialog = new AlertDialog.Builder(UploadVoiceActivity.this).create();
        dialog.setTitle("提示");
        dialog.setMessage(messageString);
        // 不上传，退出
        dialog.setButton(button1Title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        // 上传录音
        dialog.setButton2(button2Title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // jingdu and weidu are built from a double plus "", so after any fix they are set
                // and address is the one that can still be null. Before a fix the upload is
                // refused and the file is kept.
                if (address != null && jingdu != null && weidu != null) {
                    // The upload result arrives later as an event, and onEventMainThread closes
                    // the screen.
                    acyncsubmit();
                    if (isExit) {
                        dialog.dismiss();
                        finish();
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(UploadVoiceActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 听录音。
        dialog.setButton3(button3Title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri voice = Uri.parse(filePath + "/" + fileAudioName);
                openFile(voice);
                if (isExit) {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.show();
    }

    private void readUserId() {
        // A missing id gives an empty string.
        setting = getSharedPreferences("login_usernames", MODE_PRIVATE);
        userinfoId = setting.getString("userinfoId", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            this.task.cancel(true);
        }
        EventBus.getDefault().unregister(UploadVoiceActivity.this);
        // The player of the last listen and a client still scanning for an address end with the
        // screen.
        if (mPlayer != null) {
            mPlayer.release();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * The saved phone and userinfoId are passed. onEventMainThread reacts to ResultReturn events
     * whose msg is "ok" or "no".
     */
    private void acyncsubmit() {
        /**
         * 上传录音
         * */
        UpLoadUtils.UpLoadDisaster(filePath + "/" + fileAudioName, "voice", phone, userinfoId, address, jingdu, weidu);
    }

    private void openFile(Uri f) { // 播放录音
        // Each listen releases the previous player and creates a new one; create gives null for a
        // file it cannot play.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(UploadVoiceActivity.this, f);
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * Releases the recorder but keeps the reference; onStop clears it, while the stop button
     * leaves it until the next start replaces it.
     */
    private void stopAudion() {
        if (mediaRecorder != null) {
            isLuYin = false;

            changeblue();
            handler.removeMessages(1);
            // stop() throws when no data has been recorded yet, e.g. right after start.
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // After reset and release this recorder cannot be used again; startAudio always builds
            // a new one.
            mediaRecorder.reset();
            mediaRecorder.release();
        }
    }

    private void startAudio() {
        // The timer and red button are set before the recorder is built, so the screen shows
        // recording at once.
        voiceLength = 0;
        isLuYin = true;
        timing();
        changered();

        btn_record_reset.setVisibility(View.VISIBLE);// 可重置
        btn_record_complete.setVisibility(View.VISIBLE);// 可完成

        // The name is "audio", the current time from GetSystemDateTime, two random characters and
        // ".m4a"; the random part keeps two starts with the same time from sharing one file.
        fileAudioName = "audio" + GetSystemDateTime.now() + StringTools.getRandomString(2) + ".m4a";

        mediaRecorder = new MediaRecorder();
        // Source, format and encoder are set in this order, before the output file and prepare, as
        // MediaRecorder requires.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        mediaRecorder.setOutputFile(filePath + "/" + fileAudioName);
        // If prepare or start throws, the recorder is released and the screen goes back to not
        // recording: isLuYin, the timer, the button colour and the reset/complete buttons.
        try {
            mediaRecorder.prepare();
            // Info events from the recorder go to the empty onInfo below and are ignored.
            mediaRecorder.setOnInfoListener(this);
            mediaRecorder.start();

            fileAudio = new File(filePath + "/" + fileAudioName);


        } catch (Exception e) {
            e.printStackTrace();
            isLuYin = false;
            handler.removeMessages(1);
            changeblue();
            btn_record_reset.setVisibility(View.INVISIBLE);
            btn_record_complete.setVisibility(View.INVISIBLE);
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void timing() {
        // Sends the first tick at once; each tick then queues the next.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onStop() {
        // Leaving the screen while recording stops the recording; a recorder that has already
        // stopped is left as it is.
        if (mediaRecorder != null) {
            if (isLuYin) {
                // The recording ends here as the stop button ends it: not recording, timer stopped.
                stopAudion();
                mediaRecorder = null;
                buttonStart.setEnabled(true);
            }
        }
        super.onStop();
    }

    /**
     * A red background marks recording, and changeblue marks idle.
     */
    private void changered() {
        Drawable drawable = getResources().getDrawable(R.drawable.record_round_red_bg);
        buttonStart.setBackgroundDrawable(drawable);

    }

    private void changeblue() {
        Drawable drawable = getResources().getDrawable(R.drawable.record_round_blue_bg);
        buttonStart.setBackgroundDrawable(drawable);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultReturn event) {
        // Any other msg is ignored and the screen stays open.
        if ("ok".equals(event.getMsg())) {
            Toast toast = Toast.makeText(getApplicationContext(), "您上传的信息将显示在系统平台后台", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        } else if ("no".equals(event.getMsg())) {
            // Both outcomes close the screen; only the toast text differs.
            Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.load_fill), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        }
    }

    private LocationClientOption option;
    /**
     * Called about every 3000 ms until it sees a non-null address and stops the client.
     */
    private BDLocationListener listener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 单位：公里每小时
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 获取卫星数
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                }
                // Each callback overwrites the three values, so the upload uses the latest fix.
                address = location.getAddrStr();
                jingdu = location.getLongitude()+"";
                weidu = location.getLatitude()+"";
                if (address != null && jingdu != null && weidu != null) {
                    // Once the client is stopped, these fields keep this fix for the rest of the
                    // screen's life.
                    mLocationClient.stop();
                }
            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * Unlike a one-shot request, this sets a scan span, so the client keeps giving fixes until the
     * listener or onDestroy stops it.
     */
    private void positioning() {
        try {
            mLocationClient = new LocationClient(UploadVoiceActivity.this);
            option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps

            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setProdName("locSDK"); // 设置产品线名称
            option.setScanSpan(3000);// 定位间隔
            option.setOpenGps(true);
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);

            mLocationClient.setLocOption(option);
            // 注册监听函数
            mLocationClient.registerLocationListener(listener);
            mLocationClient.start();
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
