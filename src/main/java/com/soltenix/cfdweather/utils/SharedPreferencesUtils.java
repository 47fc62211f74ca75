/*
 * Holds the preference key names and server URL prefixes the app uses, plus two static helpers
 * that store and read one String in a named, app-private SharedPreferences file. Every URL
 * constant is built from BASEPATH, which is BASE_URL_PATH plus "/qxfw_cfd", so changing the system
 * property moves all endpoints at class load. A few mutable static fields hold process-wide state
 * that is shared by every caller and is not persisted. A value written by SavaSharedPreferences is
 * read back by getSharedPreferences only when both calls pass the same fileName and key.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 工具类
 * 操作SharedPreferences 
 */
public class SharedPreferencesUtils {

    /**
     * Host and port only, without the context path that BASEPATH carries; the system property
     * cfdweather.backend points the app at another backend.
     */
    public static final String BASE_URL_PATH = System.getProperty("cfdweather.backend", "http://203.0.113.10:9090");

    public static final String BASEPATH = BASE_URL_PATH + "/qxfw_cfd";

    public static final String YUBAO_SELECT ="yubao";
    public static final String YUBAO_SELECTCITY ="yubaocity";
    public static final String YUBAO_SELECTCITYVALUE ="yubaocityvalue";

    public static final String YUJING = "yujing_xinxi";//预警信息

    public static final String IS_YUZHI= "isyuzhi";//是否是阈值设置
    public static final String IS_YUJING= "isyujing";//是否是预警设置

    public static final String SELECT_COUNTYSTR ="select_countystr";
    public static final String SELECT_ZHANDIANSHIKUANGSTR="select_zhandianshikuangstr";
    /**
     * This is fixed once, when the class loads, so setting the backend property later does not
     * change it.
     */
    public static final String UPLOADAPKURL = BASEPATH + "/apkDownload/DNcoffee.apk";//app升级路径

    public static final String UPlOADIMGBASEPATH = SharedPreferencesUtils.BASEPATH + "/ordinaryUsers/images/";
    public static final String LEADER_USERCOUNT = "leader_usercount";//人员

    public static final String LEADER = "leader";//领导号
    public static final String LEADER_SERVICE = "leader_service";//公共服务
    public static final String LEADER_DISREP = "leader_disrep";// 专家咨询
    public static final String USERNAME = "userming";//用户名
    public static final String PASSWORD = "mima";//密码
    /**
     * Plain mutable static, 0 until some code assigns it; it resets to 0 whenever the process
     * restarts.
     */
    public static int VIP; //登录系统鉴权


    public static final String NEW_YUJING = "yujing_xinxi_new";//预警信息
    /**
     * Has the same string as SELECT_CITYHOME, so both keys address one entry when they are used
     * with the same file.
     */
    public static final String SELECT_CITY = "select_city";//区选择的
    /**
     * Has the same string as SELECT_DISTRICTHOME, so writing one overwrites the other in a shared
     * file.
     */
    public static final String SELECT_DISTRICT = "select_district";//乡镇

    public static final String SELECT_POSITION = "position";//经度纬度
    public static final String SELECT_POSITIONSTR = "select_positionstr";//经度纬度
    public static final String SELECT_TYPE = "type";//农技信息类型
    public static final String SELECT_TYPESTR = "select_typestr";//农技信息类型

    public static final String SELECT_CITYHOME = "select_city";//首页区选择的
    public static final String SELECT_CITYHOMEVALUE = "select_city_value";//首页区名称

    public static final String SELECT_DISTRICTHOME = "select_district";//首页乡镇
    public static final String NOTIFICATION = "notification";

    public static final String PROVINCES = "provinces";//省
    public static final String SELECT_GEJIAOCITYHOME = "select_gejiaocity";//首页各交调数据
    public static final String SELECT_GEJIAOCITYCOUNTY = "select_gejiaocounty";//首页各交调数据


    public static final String VERSIONS = "version";// 版本更新


    //咖啡相关信息
    public static String PlantTypeName; //栽培品种
    /**
     * This field and the type fields below are null until assigned and are visible to all code in
     * the process.
     */
    public static String PlantTypeId;

    public static String RegisterTypeName; //登记品种
    public static String RegisterTypeId;

    public static final String PHONE = "Phone";

    public static final String TOUXIANGURL = "touxiang";
    public static final String NEW_URL = "new_url";



    public static final String HOME_SELECT_DISTRICT = "home_select_district";
    public static final String USERINFO_TYPED = "userinfo_type_d";//详细信息





    public static final String QUANXIAN_TABLENAME = "quanxiantable";

    public static final String LIVEDATECITYTYPE = "livedatecitytype";


    public static final String UPlOADYUANCHENGDINGSUNPATH = BASEPATH + "/insureImgs/";
    public static final String UPlOADYUJINGIMGBASEPATH = BASEPATH + "/images/yujingFuHao/";//预警
    /**
     * Resolves to the same path as UPlOADCHANGGUIIMGBASEPATHAA.
     */
    public static final String UPlOADTQICONIMGBASEPATH = BASEPATH + "/images/qxImg/";//天气图标
    public static final String UPlOADYUJINGQXIMGBASEPATH = BASEPATH + "/yujingFuHao/";//预警天气现象
    public static final String UPlOADCHANGGUIIMGBASEPATH = BASEPATH + "/tqIcon/";//常规图标
    public static final String UPlOADCHANGGUIIMGBASEPATHAA = BASEPATH + "/images/qxImg/";//常规图标
    public static final String UPlOADQIXIANGZHENGMINGPATH = BASEPATH + "/scenceImg/";//气象证明


    public static final String UPlOADMANORIMGBASEPATH = BASEPATH + "/images/manorImg/";//登记证
    public static final String UPlOADVOICEBASEPATH = BASEPATH + "/uploadInfo/music/";//语音
    public static final String UPlOADVIDEOBASEPATH = BASEPATH + "/sucai/";//模板

    public static final String UPlOADPERSONIMGBASEPATH = BASEPATH + "/images/personImg/";//人员图片
    public static final String UPlOADPERSONIMGBASEPATHYJ = BASEPATH + "/uploadInfo/image/";//人员图片
    public static final String UPlOADQUESTIONIMGBASEPATH = BASEPATH + "/images/questionImg/";//问题图片
    public static final String UPlOADANSWERIMGBASEPATH = BASEPATH + "/images/answerImg/";//解答图片


    public static final String UPlOADRADARIMGBASEPATH =BASEPATH+ "/images/uploadimage/leidatu/";//雷达图
    public static final String UPLOADCLOUDIMGBASEPATH = BASEPATH + "/images/uploadimage/weixingyuntu/";//卫星云图
    public static final String LINGDAOMUSICPATH = BASEPATH + "/images/uploadInfo/music";//更多领导安排
    public static final String LINGDAOVIDEOPATH = BASEPATH + "/images/uploadInfo/video";//更多领导安排
    public static final String LINGDAOIMAGEPATH = BASEPATH + "/images/uploadInfo/image";//更多领导安排


    public static final String UPlOADFUWUCHANPINIMGBASEPATH = BASEPATH + "/pdfProduct/1/";//服务产品
    public static final String UPlOADBREEDIMGBASEPATH = BASEPATH + "/pdfBreed/1/";//品种资料



    public static final String ADDRESS_LOCATION = "Location_value";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LOGIN_USERNAME = "username";
    public static final String PHONE_NUM = "phone_num";
    public static final String NICKNAME = "nickname";
    //选择的区
    public static final String DISTRICT = "district";
    //选择的市
    public static final String CITY= "city";

    /**
     * CITY, SELECT_VALUE_CITY and SELECT_VALUE_CITYHOME all map to "city", so in one file they
     * share one entry.
     */
    public static final String SELECT_VALUE_CITY = "city";
    public static final String SELECT_VALUE_CITYHOME = "city";
    /**
     * Has the same value as DISTRICT and SELECT_VALUE_DISTRICTHOME, so all three share one entry
     * in a given file.
     */
    public static final String SELECT_VALUE_DISTRICT = "district";
    public static final String SELECT_VALUE_DISTRICTHOME = "district";


    /**
     * Unlike SELECT_VALUE_CITYHOME, this key is distinct ("cityvalue"), so a city code and its
     * display name can be stored side by side.
     */
    public static final String SELECT_VALUE_CITYHOMEVALUE = "cityvalue";

    public static final String SHOUYE_ADDRESS = "shouye_address";
    public static final String SHOUYE_ADDRESSSTR = "shouye_addressstr";

    public static final String SELECT_VALUE_CITYSHIKUANG = "shikuangcity";
    public static final String SELECT_VALUE_CITYSHIKUANGNAME = "shikuangcityvalue";

    //保存文件内容
    public static void SavaSharedPreferences(Context c, String fileName, String key,
                                             String value) {
        // MODE_PRIVATE limits the file to this app; the file is created on first use if it does
        // not exist.
        SharedPreferences settings = c.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A null value removes the key instead of storing it, so a later read returns null.
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread, and its boolean success
        // result is discarded here.
        editor.commit();
    }

    //获取文件内容
    public static String getSharedPreferences(Context c, String fileName,
                                              String key) {
        // The fileName must match the one used when saving, otherwise a different, possibly empty,
        // file is read.
        SharedPreferences share = c.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // Returns null when the key is absent, so callers must check for null. If the key holds a
        // non-String value, getString throws ClassCastException.
        String value = share.getString(key, null);
        return value;
    }
}
