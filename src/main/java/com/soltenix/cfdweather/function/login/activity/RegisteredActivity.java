/*
 * Registration screen that collects a username, password, confirmation, phone number, agreement
 * checkbox and a product type, then submits them together with the device's location to the
 * registerUser service. Each input has a text watcher that sets a boolean flag, and the submit
 * handler checks these flags in a fixed order before calling register(). Province, city, district
 * and coordinates are filled in asynchronously by the location listener started in onCreate, and
 * whatever they hold at submit time is sent. The product type comes back through static
 * SharedPreferencesUtils fields that onResume reads, and both the return button and a successful
 * registration clear those fields.
 */
package com.soltenix.cfdweather.function.login.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.login.entry.RegisterRoleTypeEnt;
import com.soltenix.cfdweather.function.login.entry.YongHuLeiXingVO;
import com.soltenix.cfdweather.function.login.util.RegisteredDialog;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.person.activity.TypeActivity;
import com.soltenix.cfdweather.net.UserService;
import com.soltenix.cfdweather.utils.MyTextWatcher;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 注册界面
 *
 */
public class RegisteredActivity extends BaseActivity {

    /**
     * Password strength icons; after a password of valid length, exactly one of the weak, medium
     * and strong icons is visible.
     */
    private ImageView register_password_qiang,register_password_zhong,register_password_ruo,register_return;
    private EditText register_username;
    private EditText register_password;
    private EditText register_passwordok;
    private EditText register_phone;
    private Button register_submit;
    private TextInputLayout pwdlayout, pwd2layout,phonelayout,namelayout;
    private CheckBox checkBox1;
    /**
     * Created in getLocation and stopped in onDestroy.
     */
    private LocationClient mLocationClient = null;
    private   LocationClientOption option;
    private TextView textother2;
    private EditText tv_type;
    private List<RegisterRoleTypeEnt.OBean> registerRoleTypeEnt;
    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list = new ArrayList<>();
    private List<YongHuLeiXingVO> yonghuS;
    private String result,result2;
    private int typeId;
    /**
     * Refreshed from SharedPreferencesUtils.RegisterTypeId on every onResume; submit is refused
     * while this is null or blank.
     */
    private String plantId;
    /**
     * These start empty and are overwritten by each location callback, so a submit made before any
     * fix arrives sends empty strings.
     */
    private String province = "";
    private String city = "";
    /**
     * Despite the name, this holds location.getDistrict(), not the device direction.
     */
    private String direction = "";
    /**
     * Both stay null until the first location callback and are passed to registerUser as they are.
     */
    private String jingdu;
    private String weidu;
    private String typename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before addOnclickListener, because the listeners are attached to views
        // that init looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        //初始化组件
        init();
        addOnclickListener();
        // Starts the location request; its results arrive later on the listener, not before this
        // returns.
        getLocation();
    }


    /**
     * Each flag starts false and is set only by the fields' watchers, so a field the user never
     * typed in blocks submit.
     */
    private boolean pwdIsOk=false;
    private boolean pwd2IsOk=false;
    private boolean phoneIsOk=false;
    private boolean nameIsOk=false;
    /**
     * Attached only to the password field, yet it also recomputes the confirmation flag so that
     * editing the password cannot leave a stale match.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private String pwd;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The password is trimmed here and again in register(), so surrounding spaces never
            // count toward its length or its content.
            pwd = register_password.getText().toString().trim();
            // Only the flag is updated here; the confirmation field's error text changes only when
            // that field itself is edited.
            pwd2IsOk=pwd.equals(register_passwordok.getText().toString());
            // The valid length is 6 to 16 after trimming. For example, "abc12" (5 characters)
            // takes this branch and leaves the strength icons as they were.
            if (pwd.length() > 16 || pwd.length() < 6) {
                pwdlayout.setError("密码不符合长度");
                pwdlayout.setEnabled(true);
                pwdIsOk=false;
            } else {
                // The character check and the strength display are independent, so a 12-character
                // password containing "_" still shows the medium icon while being rejected.
                if (panduan(pwd)) {
                    pwdlayout.setErrorEnabled(false);
                    pwdIsOk=true;
                } else {
                    pwdlayout.setError("密码包含非法字符");
                    pwdlayout.setErrorEnabled(true);
                    pwdIsOk=false;
                }
                // The strength bands are 6–10 characters weak, 11–12 medium and 13–16 strong. For
                // example, "abcdefgh1234" (12 characters) fails the first test and passes the
                // second, so it shows medium.
                if (pwd.length() <11) {
                    register_password_ruo.setVisibility(View.VISIBLE);
                    register_password_zhong.setVisibility(View.INVISIBLE);
                    register_password_qiang.setVisibility(View.INVISIBLE);
                } else if (pwd.length() > 10&&pwd.length()<13) {
                    register_password_ruo.setVisibility(View.INVISIBLE);
                    register_password_qiang.setVisibility(View.INVISIBLE);
                    register_password_zhong.setVisibility(View.VISIBLE);
                } else if (pwd.length() > 12) {
                    register_password_ruo.setVisibility(View.INVISIBLE);
                    register_password_zhong.setVisibility(View.INVISIBLE);
                    register_password_qiang.setVisibility(View.VISIBLE);
                }
            }
        }
        /**
         * 密码判断
         */
        private boolean panduan(String text) {
            // matches() must cover the whole input, so the password may contain only ASCII letters
            // and digits, 6 to 16 of them. "abc_123" fails on the underscore.
            String regEx = "([a-zA-Z0-9]){6,16}";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(text);
            return matcher.matches();
        }

    };


    /**
     * The checks run in order and stop at the first failure, so the user sees one message at a
     * time: name, password, confirmation, phone, agreement, then product type.
     */
    @Override
    public void onClick(View v) {
        //注册提交按钮
        if (v == register_submit) {
            //提交需要的信息
            if(!nameIsOk){
                Utils.showToast(getApplicationContext(),"用户名格式不正确");
                return;
            }
            if(!pwdIsOk){
                Utils.showToast(getApplicationContext(),"密码不符合要求");
                return;
            }
            if(!pwd2IsOk){
                Utils.showToast(getApplicationContext(),"密码不一致");
                return;
            }
            if(!phoneIsOk){
                Utils.showToast(getApplicationContext(),"手机号格式不正确");
                return;
            }
            if(!checkBox1.isChecked()){
                Utils.showToast(getApplicationContext(),"请同意是否注册曹妃甸水产养殖气象服务软件");
                return;
            }

            // A type name alone is not enough here; only the id read in onResume decides.
            if(plantId==null||"".equals(plantId.trim())){
                Utils.showToast(getApplicationContext(),"养殖产品不能为空");
                return;
            }
           register();
        }
        //返回按钮
        if (v == register_return) {
            // Clears the product selection shared through static fields, so the next registration
            // screen starts with none.
            SharedPreferencesUtils.RegisterTypeId=null;
            SharedPreferencesUtils.RegisterTypeName=null;
            finish();

        }
        //服务协议
        if (v == textother2) {
            // Shows the agreement text in a dialog with a single confirm button.
            warningMesRead("服务协议", "\t\t\t\t欢迎你使用曹妃甸水产养殖气象灾害监测预警平台软件许可及服务协议！\n" +
                    "\t\t\t\t本软件的使用权归曹妃甸气象局所有，个人不得随意更改、转让、盗用。");
        }

    }

    /**
     * 定位功能
     */
    private void getLocation() {
          try {
              //声明LocationClient类
              mLocationClient = new LocationClient(this);
              // These options ask for GPS, bd09ll coordinates, address fields and device
              // direction; the address fields are what fill province, city and district below.
              option = new LocationClientOption();

              option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
              //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
              //打开并获取最新device得位置
              option.setOpenGps(true);
              //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
              option.setCoorType("bd09ll");
              option.setProdName("locSDKDemo");
              //可选，默认null，设置产品线名称
              option.setIsNeedAddress(true);
              //可选，默认false，设置是否需要地址信息，默认不需要地址信息
              option.setNeedDeviceDirect(true);
              //可选，默认false，设置是否需要设备方向结果
              mLocationClient.setLocOption(option);
              // Called by the location client, possibly more than once; each call overwrites the
              // stored location.
              mLocationClient.registerLocationListener(new BDLocationListener() {

                  @Override
                  public void onReceiveLocation(BDLocation location) {
                      if (location != null) {
                          StringBuffer sb = new StringBuffer(256);
                          sb.append("time : ");
                          /**
                           * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                           */
                          sb.append(location.getTime());
                          sb.append("\nerror code : ");
                          sb.append(location.getLocType());
                          sb.append("\nlatitude : ");
                          //获取纬度信息
                          sb.append(location.getLatitude());
                          sb.append("\nlontitude : ");
                          //获取经度信息
                          sb.append(location.getLongitude());
                          sb.append("\nradius : ");
                          //获取定位精准度
                          sb.append(location.getRadius());
                          if (location.getLocType() == BDLocation.TypeGpsLocation) {
                              // GPS定位结果
                              sb.append("\nspeed : ");
                              // 单位：公里每小时
                              sb.append(location.getSpeed());
                              sb.append("\nsatellite : ");
                              //获取卫星数
                              sb.append(location.getSatelliteNumber());
                          } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                              // 网络定位结果
                              sb.append("\naddr : ");
                              //获取地址信息
                              sb.append(location.getAddrStr());
                          }
                          String place=location.getProvince() + (location.getCity()) +
                                  (location.getDirection());
                          // Copies province, city and district into the fields that register()
                          // reads at submit time.
                          province =location.getProvince() ;
                          city  = (location.getCity() );
                          direction =location.getDistrict() ;
                          // The coordinates are kept as decimal strings; for example, a longitude
                          // of 118.5 is stored as "118.5".
                          jingdu = String.valueOf(location.getLongitude());
                          weidu = String.valueOf(location.getLatitude());
                      }
                  }

                  @Override
                  public void onConnectHotSpotMessage(String s, int i) {

                  }
              });
              // start() must precede requestLocation(), which asks for a fix from the running
              // client.
              mLocationClient.start();
              mLocationClient.requestLocation();
          }catch (Exception e) {
              // Any setup failure is only printed; registration can still go ahead with empty
              // location fields.
              e.printStackTrace();
          }
    }


    @Override
    protected void onDestroy() {
        // Releases the location client when the screen is destroyed.
        super.onDestroy();
        //停止定位
        mLocationClient.stop();
    }

    /**
     * 提交注册信息
     *
     */
    private void register() {
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(getApplicationContext());
        // A null result means no network, in which case no request is made and only a toast is
        // shown.
        String netState = netUtil.isOpenNetWork();
        String name=register_username.getText().toString().trim();
        String password=register_password.getText().toString().trim();
        String phone=register_phone.getText().toString().trim();
        if (netState!=null){
            // Both callbacks below dismiss this loading message and null SimpleHUD.context.
            SimpleHUD.showLoadingMessage(this,"正在注册",true);
            UserService service=RetrofitManager.getInstance().getRetrofit().create(UserService.class);
            // The argument order must match the service method: name, password, phone, longitude,
            // latitude, a fixed "1", province, city, district and product id.
            Call<String> call=service.registerUser(name,
                    password,phone,jingdu,weidu,"1",province,city,direction,plantId);
            call.enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    SimpleHUD.dismiss();
                    SimpleHUD.context=null;
                    // A null or empty body shows nothing to the user beyond dismissing the loading
                    // message.
                    if (response.body()!=null&&!"".equals(response.body())){
                        String mes_register="";
                        String e="";
                        try {
                            JSONObject jsonObject =new JSONObject(response.body());
                            // If parsing fails, e stays empty, no branch matches, and an empty
                            // toast follows.
                            e=jsonObject .get("e").toString();
                        } catch (JSONException ex ) {
                            ex.printStackTrace();
                        }
                        // Result codes: "1" means success, "2" means the user exists, "3" means
                        // the phone exists, and "0" means a server-side failure. On success the
                        // shared selection is cleared, the login screen is opened and this one
                        // finishes.
                        if ("1".equals(e)){
                            mes_register="注册成功";
                            SharedPreferencesUtils.RegisterTypeId=null;
                            SharedPreferencesUtils.RegisterTypeName=null;
                            Intent intent = new Intent(RegisteredActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if ("2".equals(e)){
                            mes_register="用户已存在";
                        }
                        if("3".equals(e)){
                            mes_register="手机号已存在";
                        }
                        if ("0".equals(e)){
                            mes_register="注册失败，请联系管理员";

                        }
                        // Shown for every non-empty body, including on success after the activity
                        // has been finished.
                        Utils.showToast(getApplicationContext(),mes_register);
                    }

                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    SimpleHUD.dismiss();
                    SimpleHUD.context=null;
                    // Reached when the request could not complete, for example because the server
                    // was unreachable.
                    Utils.showToast(getApplicationContext(),"无法连接到服务器，注册失败");

                }
            });
        }else{
            Utils.showToast(getApplicationContext(),"网络出现异常，请及时检查");
        }

    }

    /**
     * 组件初始化
     */
    private void init() {

        register_return =(ImageView) findViewById(R.id.register_return);
        register_username = (EditText) findViewById(R.id.register_username);
        register_password = (EditText) findViewById(R.id.register_password);
        register_passwordok = (EditText) findViewById(R.id.register_password1);
        register_phone = (EditText) findViewById(R.id.register_phone);
        register_submit = (Button) findViewById(R.id.register_submit);
        register_password_qiang= (ImageView) findViewById(R.id.register_password_qiang);
        register_password_ruo= (ImageView) findViewById(R.id.register_password_ruo);
        register_password_zhong= (ImageView) findViewById(R.id.register_password_zhong);
        // From here on, every edit to the password re-runs mTextWatcher.
        register_password.addTextChangedListener(mTextWatcher);
        //手动设置光标的位置，这里是设置光标移动到字符串的最后
        register_password.setSelection(register_password.length());
        checkBox1=(CheckBox) findViewById(R.id.checkBox1);
        textother2=(TextView) findViewById(R.id.textother2);
        // The agreement link is shown underlined; tapping it opens the dialog through onClick.
        textother2.setText(Html.fromHtml("<u>曹妃甸水产养殖气象灾害监测预警平台软件许可及服务协议</u>"));
         // The watchers set up here read the TextInputLayouts only when text changes, which
         // happens after init has assigned them below.
         checkText();
        tv_type = (EditText) findViewById(R.id.tv_type);

        // Opens the type picker in "register" mode; the choice is read back in onResume when this
        // screen returns to the front.
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RegisteredActivity.this, TypeActivity.class);
                intent.putExtra("type", "register");
                startActivity(intent);
            }
        });
        // typename may still be null here on first creation; onResume sets the text again.
        tv_type.setText(typename);
        register_username.clearFocus();
        register_password.clearFocus();
        register_passwordok.clearFocus();
        register_phone.clearFocus();
        
        pwdlayout = (TextInputLayout) findViewById(R.id.layout_warning);
        pwd2layout = (TextInputLayout) findViewById(R.id.layout_warning2);
        phonelayout= (TextInputLayout) findViewById(R.id.phone_layout);
        namelayout= (TextInputLayout) findViewById(R.id.namelayout);
        

    }

    /**
     * 用户名、确认密码、手机号输入校验
     */
    private void checkText() {
        // The only username rule is a maximum of 16 characters. An empty field that was once
        // edited counts as valid, since 0 ≤ 16.
        register_username.setMaxLines(1);
        register_username.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>16){
                    nameIsOk=false;
                    namelayout.setError("用户名不能超过16位");
                    namelayout.setErrorEnabled(true);
                }else{
                    nameIsOk=true;
                    namelayout.setErrorEnabled(false);
                }
            }
        });
        register_passwordok.setMaxLines(1);
        // Runs on every edit to the confirmation field, comparing it against the current trimmed
        // password.
        register_passwordok.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This compares the trimmed password with the untrimmed confirmation, so "abc123"
                // against "abc123 " counts as a mismatch. The password field's watcher recomputes
                // pwd2IsOk the same way when the password changes.
                String pwd= register_password.getText().toString().trim();
                if(pwd.equals(s.toString())){
                    pwd2IsOk=true;
                    pwd2layout.setErrorEnabled(false);
                }else{
                    pwd2IsOk=false;
                    pwd2layout.setError("密码不一致");
                    pwd2layout.setErrorEnabled(true);
                }

            }
        });
        register_phone.setMaxLines(1);
        register_phone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone flag follows whatever Utils.isMobileNO returns for the untrimmed text.
                if(Utils.isMobileNO(s.toString())){
                    phoneIsOk=true;
                    phonelayout.setErrorEnabled(false);
                }else{
                    phoneIsOk=false;
                    phonelayout.setError("手机号格式不对");
                    phonelayout.setErrorEnabled(true);
                }
            }
        });
    }


    /**
     * 组件添加监听
     */
    private void addOnclickListener() {
        // The checkbox is registered too, but onClick has no branch for it; its state is only read
        // at submit.
        register_submit.setOnClickListener(this);
        register_return.setOnClickListener(this);
        checkBox1.setOnClickListener(this);
        textother2.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the product selection made in TypeActivity. Until a selection exists, both values
        // are null, and the empty id blocks submit.
        plantId=SharedPreferencesUtils.RegisterTypeId;
        typename=SharedPreferencesUtils.RegisterTypeName;
        tv_type.setText(typename);
    }

    private void warningMesRead(String title,String content){
         // Builds the app's own dialog with the given title and content and one confirm button
         // that only dismisses it.
         RegisteredDialog.Builder builder = new RegisteredDialog.Builder(RegisteredActivity.this);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
