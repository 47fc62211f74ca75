/*
 * Shows the logged-in user's profile and lets the user edit it, change the avatar and refresh the
 * location. The profile is fetched with Retrofit using the ID read in init, parsed with Gson into
 * userInfoEnt, and then drawn by lhwhandle on message 11. Clicks are handled in onClick only after
 * userInfoEnt has loaded. Most rows open an editor activity, while sex, user type and location are
 * handled on this screen. The avatar path runs popup, camera or gallery, crop, setPicToView,
 * UpLoadUtils, an EventBus ResultReturn and finally handler message 2. Baidu location results
 * reach the listener, are stored in the dingwei fields and are drawn through handler message 3.
 */
package com.soltenix.cfdweather.function.person.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.activity.LoginActivity;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.entity.UserInfoEnt;
import com.soltenix.cfdweather.function.person.service.Me_UpdateUserService;
import com.soltenix.cfdweather.function.person.ui.ChangeUserTypeFragment;
import com.soltenix.cfdweather.function.person.ui.IReLogin;
import com.soltenix.cfdweather.function.person.utils.UpdateImg;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.ACache;
import com.soltenix.cfdweather.utils.ActivityCollector;
import com.soltenix.cfdweather.utils.CircularGraph;
import com.soltenix.cfdweather.utils.GlideUtils;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.ResultReturn;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.UpLoadUtils;
import com.soltenix.cfdweather.utils.Utils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class declares no click interface, yet it passes itself to setOnClickListener, so
 * BaseActivity must supply View.OnClickListener. ChangeUserTypeFragment calls back into
 * returnUserType or reLogin through the two interfaces implemented here.
 */
public class Me_GerenxinxiActivity extends BaseActivity
        implements ChangeUserTypeFragment.ReturnUserType,IReLogin {
    /**
     * The three request codes are passed to startActivityForResult and dispatched in
     * onActivityResult, so they must stay distinct from each other.
     */
    private static final int REQUESTCODE_PICK = 0;
    private static final int REQUESTCODE_TAKE = 1;
    private static final int REQUESTCODE_CUTTING = 2;
    /**
     * The camera writes to this name at the root of external storage, and the REQUESTCODE_TAKE
     * branch rebuilds the same path to read it back, so both places depend on this one constant.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    private ImageView touxiang;
    private Me_XiuGaiTouXiangActivity menuWindow;
    private Me_Gerenxinxi_xingbieActivity xingbiexuanze;
    private TextView xingming;
    private TextView nianling;
    private TextView mima;
    private TextView shouji;
    private TextView youxiang;
    private TextView beizhu;
    private TextView xingbie;
    private TextView dingwei_P;
    private TextView dingwei_C;
    private TextView dingwei_D;
    private TextView cityView;
    private TextView plantView;
    private RelativeLayout jt_userType;
    private RelativeLayout jt_xingming;
    private RelativeLayout jt_nianling;
    private RelativeLayout jt_mima;
    private RelativeLayout jt_shouji;
    private RelativeLayout jt_youxiang;
    private RelativeLayout jt_xingbie;
    private RelativeLayout jt_beizhu;
    private RelativeLayout xinxi_dingwei;
    private TextView txtUserType;

    private RelativeLayout plantLayout;
    /**
     * It is static, so it is shared by every instance. It is created in setPicToView and dismissed
     * by the upload event and by onDestroy. The event handler dismisses it without a null check,
     * so the event is expected only after an upload started here.
     */
    private static ProgressDialog pd;
    /**
     * The user id is read from the "login_usernames" preferences in init, and is an empty string
     * when no id is stored. It is sent with the profile load, the sex change and the avatar
     * upload.
     */
    private String ID;
    /**
     * xingbiew holds the sex code received from the server. me_xingbie holds the code the picker
     * left in ACache, which is the value xiugai_shuju sends.
     */
    private String xingbiew;
    private String me_xingbie;
    /**
     * The path is built when the activity object is constructed, and the folder is only created
     * later by updatehead.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/temp_image";
    private LocationClient mLocationClient;
    private LocationClientOption option;
    private String dingweiProvince;
    private String dingweiCity;
    private String dingweiDistrict;
    private String city;
    private String plant;

    /**
     * It stays null until getUserinfo parses a body. onClick treats null as "not loaded yet" and
     * triggers a reload instead of acting on the click.
     */
    private UserInfoEnt userInfoEnt;
    /**
     * The value 11 is the handler code for drawing a loaded profile, and it must differ from codes
     * 2 (avatar result) and 3 (location).
     */
    private final int GET_USERINFO_JSON = 11;

    /**
     * init must run after setContentView because it looks up views and reads ID. The click wiring
     * needs those views. positioning starts location updates as soon as the screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_gerenxinxi);
        init();
        addonclickListener();
        positioning();
    }

    /**
     * The remark row is registered through its TextView beizhu rather than a layout, so onClick
     * compares v with beizhu for that row.
     */
    private void addonclickListener() {
        touxiang.setOnClickListener(this);
        jt_xingming.setOnClickListener(this);
        jt_mima.setOnClickListener(this);
        jt_nianling.setOnClickListener(this);
        beizhu.setOnClickListener(this);
        jt_shouji.setOnClickListener(this);
        jt_youxiang.setOnClickListener(this);
        jt_xingbie.setOnClickListener(this);
        xinxi_dingwei.setOnClickListener(this);
        jt_userType.setOnClickListener(this);
        plantLayout.setOnClickListener(this);
    }

    public void xinxi_fanhui(View v) {
        finish();
    }

    /*
     * 判断网络是否可用
     *
     * @return 如果网络可用，则返回1，否则返回0
     */
    public String dianjipanduan() {
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getApplicationContext());
        String netState = netUtil.isOpenNetWork();
        if (netState == null) {
            netState = "0";
        } else {
            netState = "1";
        }
        return netState;
    }

    /**
     * The popup is dismissed for every button, but only the confirm button acts. The chosen code
     * is read back from ACache under "me_xingbie" instead of arriving as a parameter. A code other
     * than "0" or "1" leaves the label unchanged but is still sent to the server.
     */
    private View.OnClickListener itemsOnClick_xingbie = new View.OnClickListener() {
        public void onClick(View v) {
            xingbiexuanze.dismiss();
            switch (v.getId()) {
                case R.id.queding:
                    ACache mCache = ACache.get(getApplicationContext());
                    me_xingbie = mCache.getAsString("me_xingbie");
                    if ("0".equals(me_xingbie)) {
                        xingbie.setText("男");
                    } else if ("1".equals(me_xingbie)) {
                        xingbie.setText("女");
                    }
                    xiugai_shuju();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * A new popup is built on each tap and anchored at the bottom centre of the root view
     * me_zhengge.
     */
    private void xingbie_xuanze() {
        xingbiexuanze = new Me_Gerenxinxi_xingbieActivity(this, itemsOnClick_xingbie);
        xingbiexuanze.showAtLocation((View) findViewById(R.id.me_zhengge), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends ID and me_xingbie. A null body, an empty body or the literal text "null" gets the
     * no-data toast. Otherwise the result of Me_UpdateUserService.getE on the body decides success
     * ("1") or failure. Retrofit delivers these callbacks on the Android main thread, so toasting
     * from them is allowed.
     */
    private void xiugai_shuju() {
        UserService service = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
        Call<String> call = service.modifySex(ID, me_xingbie);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null || "".equals(response.body()) || "null".equals(response.body())) {
                    Utils.showToast(Me_GerenxinxiActivity.this, "返回无数据!");
                } else {
                    if (Me_UpdateUserService.getE(response.body()).equals("1")) {
                        Utils.showToast(getApplicationContext(), "信息修改成功!");
                    } else {
                        Utils.showToast(getApplicationContext(), "信息修改失败!");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(Me_GerenxinxiActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The network state is checked once per click. With no profile loaded, the click only retries
     * the load. If getO() returns null, the click is ignored. Only the avatar, name, password,
     * age, remark, phone and email rows require the network. Sex, product, location and user type
     * act without the check.
     */
    @Override
    public void onClick(View v) {
        String netState = dianjipanduan();
        if (userInfoEnt == null) {
            wangluowenti();
        } else if (userInfoEnt.getO() != null) {
            if (v == touxiang) {
                if ("1".equals(netState)) {
                    updatehead();
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
                }

            } else if (v == jt_xingming) {
                if ("1".equals(netState)) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), Me_Gerenxinxi_xiugaiActivity.class);
                    // The name, age, phone and email rows all share one editor activity. The
                    // "name" extra tells it which field key it edits, "neirong" carries the
                    // current value or an empty string, and "tishi" carries the hint text.
                    intent.putExtra("name", "tname");
                    if (userInfoEnt.getO().getTname() != null) {
                        intent.putExtra("neirong", userInfoEnt.getO().getTname());
                    } else {
                        intent.putExtra("neirong", "");
                    }
                    intent.putExtra("tishi", "请输入姓名");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
                }


            } else if (v == jt_mima) {
                if ("1".equals(netState)) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), Me_Gerenxinxi_xiugaimimaActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
                }

            } else if (v == jt_nianling) {
                if ("1".equals(netState)) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), Me_Gerenxinxi_xiugaiActivity.class);
                    intent.putExtra("name", "age");
                    if (userInfoEnt.getO().getAge() != null) {
                        intent.putExtra("neirong", userInfoEnt.getO().getAge());
                    } else {
                        intent.putExtra("neirong", "");
                    }
                    intent.putExtra("tishi", "请输入年龄");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
                }


            } else if (v == beizhu) {
                if ("1".equals(netState)) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), Me_Gerenxinxi_beizhuActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
                }

            } else if (v == jt_shouji) {
                if ("1".equals(netState)) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), Me_Gerenxinxi_xiugaiActivity.class);
                    intent.putExtra("name", "tel");
                    if (userInfoEnt.getO().getTel() != null) {
                        intent.putExtra("neirong", userInfoEnt.getO().getTel());
                    } else {
                        intent.putExtra("neirong", "");
                    }
                    intent.putExtra("tishi", "请输入正确手机号");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
                }

            } else if (v == jt_youxiang) {
                if ("1".equals(netState)) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), Me_Gerenxinxi_xiugaiActivity.class);
                    intent.putExtra("name", "email");
                    if (userInfoEnt.getO().getEmail() != null) {
                        intent.putExtra("neirong", userInfoEnt.getO().getEmail());
                    } else {
                        intent.putExtra("neirong", "");
                    }

                    intent.putExtra("tishi", "请输入正确邮箱 ");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后修改信息", Toast.LENGTH_SHORT).show();
                }

            } else if (v == jt_xingbie) {
                xingbie_xuanze();
            } else if (v == plantLayout) {
                // The "person" extra is passed to TypeActivity. The chosen product list shows up
                // here again because onResume reloads the profile.
                Intent i = new Intent(this, TypeActivity.class);
                i.putExtra("type", "person");
                startActivity(i);
            } else if (v == xinxi_dingwei) {

                // Confirming calls positioning, which stops the running client and starts a new
                // one. The new readings arrive through the listener and handler message 3.
                new AlertDialog.Builder(this).setTitle("重新定位")
                        .setMessage("确定重新定位吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                positioning();
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        })
                        .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            } else if (v == jt_userType) {
                // The fragment receives the loaded user, this activity and this object as
                // IReLogin. Its outcome comes back through returnUserType or reLogin.
                ChangeUserTypeFragment f = new ChangeUserTypeFragment();
                f.setUser(userInfoEnt);
                f.setParentActivity(this);
                f.setReLogin(this);
                f.show(getSupportFragmentManager(), "usertype");
            }

        }
    }

    /**
     * The camera branch requires mounted external storage because the shot is written to
     * IMAGE_FILE_NAME there. The gallery branch picks from MediaStore images instead. Both
     * branches then continue in onActivityResult.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
                    } else {
                        Toast.makeText(Me_GerenxinxiActivity.this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.pickPhotoBtn:
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                    intentFromGallery.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Shows the camera/gallery popup, then makes sure saveDir exists. The result of mkdirs is not
     * checked.
     */
    private void updatehead() {
        menuWindow = new Me_XiuGaiTouXiangActivity(this, itemsOnClick);
        menuWindow.showAtLocation((View) findViewById(R.id.me_zhengge), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        File savePath = new File(saveDir);
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUESTCODE_PICK:
                try {
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                break;
            case REQUESTCODE_TAKE:
                File temp = new File(Environment.getExternalStorageDirectory()
                        + "/" + IMAGE_FILE_NAME);
                startPhotoZoom(Uri.fromFile(temp));
                break;
            case REQUESTCODE_CUTTING:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The rounded copy is kept until the upload reply arrives. On "ok", message 2 displays and
     * caches it.
     */
    private Bitmap xuanze_touxiang;

    /**
     * The crop was asked for return-data, so the cropped bitmap arrives in the extras under
     * "data". The upload file name has a timestamp prefix so each upload writes a new file. The
     * progress dialog is shown before the upload starts so the reply event has a dialog to
     * dismiss.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Bitmap roundPhoto = CircularGraph.getRoundedCornerBitmap(photo);
            xuanze_touxiang = roundPhoto;
            // the original (non-rounded) bitmap is what gets uploaded
            String urlpath = UpdateImg.saveFile(getApplicationContext(), System.currentTimeMillis() + "_temphead.jpg", photo);
            pd = ProgressDialog.show(this, null, "正在上传图片，请稍候...");
            pd.setCancelable(true);
            lhw_chuantouxiang(urlpath);

        }
    }

    /**
     * It holds "ok" or "no" from the upload event. Any other value makes message 2 show nothing.
     */
    private String resultUpdateImg = "";
    @Override
    protected void onDestroy() {
        if (pd != null) {
            pd.dismiss();
        }

        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Upload result from UpLoadUtils. It is stored before the handler is signalled, because
     * message 2 reads resultUpdateImg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultReturn event) {
        pd.dismiss();
        resultUpdateImg = event.getMsg();
        lhwhandle.sendEmptyMessage(2);
    }

    /**
     * Asks for a square 1:1 crop scaled to 300 by 300 pixels with the bitmap returned inline. That
     * output is what setPicToView reads from the "data" extra.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * Passes the saved file path, the user ID and this activity to UpLoadUtils. The outcome comes
     * back as a ResultReturn event to onEventMainThread.
     */
    private void lhw_chuantouxiang(String tuming) {
        UpLoadUtils.UpLoadPersonImg(tuming, ID, Me_GerenxinxiActivity.this);

    }

    @Override
    protected void onStart() {
        wangluowenti();
        super.onStart();
    }

    /**
     * With no network, only a warning toast is shown and userInfoEnt stays as it was. Otherwise
     * the profile is loaded.
     */
    public void wangluowenti() {
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getApplicationContext());
        String netState = netUtil.isOpenNetWork();
        if (netState == null) {
            wangluo();
        } else {
            getUserinfo();
        }
    }

    public void wangluo() {
        Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, the main
     * thread, so the listener and event code post here to touch views. It handles three codes: 11
     * draws the profile, 2 shows the avatar upload result and 3 shows the location.
     */
    private Handler lhwhandle = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == GET_USERINFO_JSON) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                UserInfoEnt.OBean userinfo = userInfoEnt.getO();
                if (userinfo != null) {
                    // Each text field treats null, an empty string and the literal "null" alike as
                    // unset and shows the placeholder label.
                    if (userinfo.getTname() != null && !"".equals("" + userinfo.getTname()) && !"null".equals("" + userinfo.getTname())) {
                        xingming.setText(userinfo.getTname());
                    } else {
                        xingming.setText("未填写");
                    }
                    if (userinfo.getAge() != null && !"".equals(userinfo.getAge()) && !"null".equals(userinfo.getAge())) {
                        nianling.setText(userinfo.getAge());
                    } else {
                        nianling.setText("未填写");
                    }
                    // The remark is also cached in ACache under "me_beizhu". When the remark is
                    // unset, the placeholder text itself is cached.
                    if (userinfo.getMark() != null && !"".equals(userinfo.getMark()) && !"null".equals(userinfo.getMark())) {
                        beizhu.setText(userinfo.getMark());
                        ACache mCache = ACache.get(getApplicationContext());
                        mCache.put("me_beizhu", userinfo.getMark());
                    } else {
                        beizhu.setText("未填写");
                        ACache mCache = ACache.get(getApplicationContext());
                        mCache.put("me_beizhu", "未填写");
                    }
                    if (userinfo.getTel() != null && !"".equals(userinfo.getTel()) && !"null".equals(userinfo.getTel())) {
                        shouji.setText(userinfo.getTel());
                    } else {
                        shouji.setText("未填写");
                    }
                    if (userinfo.getEmail() != null && !"".equals(userinfo.getEmail()) && !"null".equals(userinfo.getEmail())) {
                        youxiang.setText(userinfo.getEmail());
                    } else {
                        youxiang.setText("未填写");
                    }
                    // Code "0" or "1" selects a label, and an empty or "null" code shows the
                    // prompt. Any other code leaves whatever text the view already had.
                    if (userinfo.getSex() != null) {
                        xingbiew = userinfo.getSex();
                        if ("0".equals(xingbiew)) {
                            xingbie.setText("男");
                        } else if ("1".equals(xingbiew)) {
                            xingbie.setText("女");
                        } else if ("".equals(xingbiew) || "null".equals(xingbiew)) {
                            xingbie.setText("请选择");
                        }

                    } else {
                        xingbie.setText("请选择");
                    }

                    // Only types "1", "2" and "3" have labels, and another value leaves the
                    // previous label. returnUserType uses the same mapping.
                    if (userInfoEnt.getO().getType() != null) {
                        String type = userInfoEnt.getO().getType();
                        if (type.equals("1")) {
                            txtUserType.setText("养殖用户");
                        } else if (type.equals("2")) {
                            txtUserType.setText("专业用户");
                        } else if (type.equals("3")) {
                            txtUserType.setText("主要用户");
                        }
                    }

                    if (userinfo.getCounty() != null) {
                        city = userinfo.getCounty();
                        cityView.setText(city);
                    } else {
                        cityView.setText("请重新定位");
                    }

                    // The product list is expected to end with a comma. That trailing comma is
                    // cut, so "鱼,虾," is shown as "鱼,虾"; a list without it is shown as it is.
                    if (userinfo.getFarmProductName() != null) {
                        plant = userinfo.getFarmProductName();
                        plantView.setText(plant.endsWith(",") ? plant.substring(0, plant.length() - 1) : plant);
                    } else {
                        plantView.setText("点击选择养殖产品");
                    }

                    // The avatar URL is BASEPATH plus "/images/personImg/" plus the stored image
                    // name. For example, an image name "a.jpg" gives BASEPATH +
                    // "/images/personImg/a.jpg".
                    if (userinfo.getImg() != null) {
                        GlideUtils.setCircle(getApplicationContext(), SharedPreferencesUtils.BASEPATH + "/images/personImg/" + userinfo.getImg(), touxiang);
                    }
                }
            }
            // Reached after onEventMainThread has stored the upload reply.
            if (msg.what == 2) {
                if ("ok".equals(resultUpdateImg)) {
                    touxiang.setImageBitmap(xuanze_touxiang);
                    ACache mCache = ACache.get(getApplicationContext());
                    // The key includes ID, so each user's avatar has its own cache entry.
                    mCache.put("me_touxiang" + ID, xuanze_touxiang);
                    Toast.makeText(getApplicationContext(), "修改头像成功", Toast.LENGTH_LONG).show();
                } else if ("no".equals(resultUpdateImg)) {
                    Toast.makeText(getApplicationContext(), "修改头像失败", Toast.LENGTH_LONG).show();
                }
            }
            // The listener turns null parts into the text "null" through String.valueOf, hence the
            // literal check. A missing part leaves the earlier text on screen.
            if (msg.what == 3) {
                if (dingweiProvince != null && !"null".equals(dingweiProvince)) {
                    dingwei_P.setText(dingweiProvince);
                }
                if (dingweiCity != null && !"null".equals(dingweiCity)) {
                    dingwei_C.setText(dingweiCity);
                }
                if (dingweiDistrict != null && !"null".equals(dingweiDistrict)) {
                    dingwei_D.setText(dingweiDistrict);
                }

            }
        }

    };

    /**
     * 百度定位
     */
    private void positioning() {
        try {
            // Every call builds a new client and stops the one before it, so mLocationClient is
            // the only one running.
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(this);
            // The options are rebuilt for each new client, and setLocOption must come before start
            // for them to apply.
            option = new LocationClientOption();
            option.setOpenGps(true);
            //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
            option.setCoorType("bd09ll");
            //设置产品线名称
            option.setProdName("locSDK");
            //设置发起定位请求的间隔，单位ms
            option.setScanSpan(3000);
            option.setOpenGps(true);
            //需要返回地址信息
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(listener);
            // With a 3000 ms scan span, the client keeps reporting every 3 s until it is stopped
            // by the next relocation or in onDestroy.
            mLocationClient.start();
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 百度定位返回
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
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                }
                // String.valueOf turns a null province, city or district into "null", which
                // message 3 then skips. The values are stored in fields and posted to lhwhandle so
                // the views are set on the handler's thread.
                dingweiProvince = String.valueOf(location.getProvince());
                dingweiCity = String.valueOf(location.getCity());
                dingweiDistrict = String.valueOf(location.getDistrict());
                lhwhandle.sendEmptyMessage(3);
            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    /**
     * Must run after setContentView so the view lookups succeed. It also registers for EventBus,
     * which onDestroy undoes. xingbiew starts empty until a profile loads.
     */
    private void init() {
        touxiang = (ImageView) findViewById(R.id.me_xinxi_touxiang);
        jt_xingming = (RelativeLayout) findViewById(R.id.xinxi_xingming);
        jt_nianling = (RelativeLayout) findViewById(R.id.xinxi_nianling);
        jt_mima = (RelativeLayout) findViewById(R.id.xinxi_mima);
        jt_shouji = (RelativeLayout) findViewById(R.id.xinxi_shouji);
        jt_youxiang = (RelativeLayout) findViewById(R.id.xinxi_youxiang);
        jt_xingbie = (RelativeLayout) findViewById(R.id.xinxi_xingbie);
        jt_userType = (RelativeLayout) findViewById(R.id.xinxi_usertype);
        xingming = (TextView) findViewById(R.id.xingming);
        nianling = (TextView) findViewById(R.id.nianling);
        beizhu = (TextView) findViewById(R.id.beizhu);
        mima = (TextView) findViewById(R.id.mima);
        shouji = (TextView) findViewById(R.id.shouji);
        youxiang = (TextView) findViewById(R.id.youxiang);
        xingbie = (TextView) findViewById(R.id.xingbie);
        xinxi_dingwei = (RelativeLayout) findViewById(R.id.xinxi_dingwei);
        dingwei_P = (TextView) findViewById(R.id.dingwei);
        dingwei_C = (TextView) findViewById(R.id.dingwei1);
        dingwei_D = (TextView) findViewById(R.id.dingwei2);
        txtUserType = (TextView) findViewById(R.id.usertype);
        cityView = (TextView) findViewById(R.id.chengshi);
        plantLayout = (RelativeLayout) findViewById(R.id.xinxi_plant);
        plantView = (TextView) findViewById(R.id.plant);
        xingbiew = "";
        SharedPreferences sp = getSharedPreferences("login_usernames", MODE_PRIVATE);
        ID = sp.getString("userinfoId", "");
        EventBus.getDefault().register(this);

    }

    /**
     * The loading HUD is dismissed in both callbacks before anything else. A non-empty body is
     * parsed, and a getE() of 1 sends message 11 to draw it. Any other value shows the no-user
     * toast. An empty or null body only closes the HUD and leaves the screen unchanged.
     */
    private void getUserinfo() {
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        UserService service = RetrofitManager.getInstance().getRetrofit().create(UserService.class);
        Call<String> call = service.getUserInfo(ID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                if (response.body() != null && !"".equals(response.body())) {
                    userInfoEnt = new Gson().fromJson(response.body(), UserInfoEnt.class);
                    if (userInfoEnt != null && userInfoEnt.getE() == 1) {
                        lhwhandle.sendEmptyMessage(GET_USERINFO_JSON);
                    } else {
                        Toast.makeText(Me_GerenxinxiActivity.this, "暂无该用户信息", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                Toast.makeText(Me_GerenxinxiActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void returnUserType(String type) {
        if (type != null) {
            userInfoEnt.getO().setType(type);
            if (type.equals("1")) {
                txtUserType.setText("养殖用户");
            } else if (type.equals("2")) {
                txtUserType.setText("专业用户");
            } else if (type.equals("3")) {
                txtUserType.setText("主要用户");
            }
        }
    }

    @Override
    public void reLogin() {
        SharedPreferences setting = getSharedPreferences("login_usernames",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("userinfoId", "");
        editor.clear();
        editor.commit();
        ActivityCollector.finisAll();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserinfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
