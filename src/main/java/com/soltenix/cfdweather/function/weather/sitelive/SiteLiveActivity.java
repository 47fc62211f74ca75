/*
 * Shows the weather stations of one place on a Baidu map and in a side list, and opens a
 * statistics dialog for a chosen station. onCreate reads the saved place name into zhandian,
 * checks the network and calls loadStations, whose response is parsed into zJiankong. addSpotNew
 * then pairs each sk entry with the station at the same index, splits the stations into
 * zhengchangData and yichangData by whether the sk entry has an error, and draws one marker per
 * station titled with its site. The filter buttons call refreshList, which redraws the markers and
 * the list for one group and records it in DateStite; the zoom listener reads DateStite to add
 * name labels from zoom 12 up and to redraw plain markers below it. Tapping a marker or a list row
 * calls detilsAsync, which keeps the site for TongjiAsync and fills the dialog with the entries
 * whose re.e is 2.
 */
package com.soltenix.cfdweather.function.weather.sitelive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.ui.ConventionalForecastActivity;
import com.soltenix.cfdweather.function.weather.sitelive.entity.NewSKEntity;
import com.soltenix.cfdweather.function.weather.sitelive.entity.NewTongjiEntity;
import com.soltenix.cfdweather.function.weather.sitelive.entity.ZidongzhanJiankong;
import com.soltenix.cfdweather.function.weather.sitelive.service.Zhandian_Service;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SiteLiveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * District boundary rings from the last district search result, of which only the first is
     * drawn. It stays null until a result with polylines arrives, and the zoom listener redraws
     * the boundary only when it is non-null.
     */
    private List<List<LatLng>> polylines;
    /**
     * Last statistics response parsed by TongjiAsync; errordate is filtered from its entries.
     */
    private NewTongjiEntity date;

    //
    private TextView _tvgengxinTime;
    private ListView city_list;
    private ListView statistic_list;
    private List<NewTongjiEntity.OBean> errordate;
    private ImageView setting_setting_activity_top_return;
    private TextView tv_gengduo;
    /**
     * Holds the most recently added station marker; every marker added by addSpotNew or
     * addSingleSpot overwrites it.
     */
    private Marker marker;
    // tv_Prompt
    private TextView tv_Prompt; // 统计的提示信息
    private Button button_true, button_false; // 确认和取消
    private View dialog_view;
    // 点击事件参数

    private ZidongzhanJiankong zJiankong;
    /**
     * Site of the station whose dialog was opened last; detilsAsync sets it and TongjiAsync sends
     * it with its request.
     */
    private String site;
    private String siteName;
    /**
     * Finds the station whose site equals the tapped marker's title, which addSpotNew and
     * addSingleSpot set to the site, and opens its details dialog. The search is linear over the
     * station list and stops at the first match; a title with no match shows a toast. Station
     * markers are only added from zJiankong data, so zJiankong is set whenever a station marker
     * can be tapped.
     */
    BaiduMap.OnMarkerClickListener Marklistener = new BaiduMap.OnMarkerClickListener() {

        /**
         * 地图 Marker 覆盖物点击事件监听函数
         *
         * @param marker 被点击的 marker
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (zJiankong.getO() != null) {
                Boolean isFind = false;
                for (int i = 0; i < zJiankong.getO().getStation().size(); i++) {
                    ZidongzhanJiankong.OBeanX.StationBean station = zJiankong.getO().getStation().get(i);
                    if (station.getSite().equals(marker.getTitle())) {
                        isFind = true;
                        detilsAsync(station);
                        break;
                    }
                }
                if (!isFind) {
                    Utils.showToast(SiteLiveActivity.this, "暂无数据");
                }
                return false;
            } else {
                return false;
            }
        }
    };

    private ExpandableListView evlist_home;
    private CityAdapter adapter;
    /**
     * Retry counter for empty response bodies, used by both loadStations and TongjiAsync. A null
     * body increments it, another request is sent while it is below 3, and a successful parse in
     * either method resets it to 0.
     */
    int NumberCount = 0;
    /**
     * Looks the row up in the adapter's current list, so after a filter button swaps the list a
     * position maps into that group's stations.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            leftExListOnitemOnClick(adapter.getDate().get(position));

        }
    };
    // 控件
    private TextView tv_shikuang;//天气实况
    private TextView tv_cityName_right;
    private TextView tv_tianqi_right;
    private TextView tv_wendu_right;
    private TextView tv_gengxin_right;
    private ImageView iv_tianqiImg;
    private ImageView youjiantou;
    private ImageView zuojiantou;
    private Button bt_normal, bt_abnormal, bt_all;
    private RelativeLayout view_top_color;
    private TextView tvTopCityName;

    //地图使用参数
    private MapView mapBaiduMap;
    private BaiduMap mBaiduMap;
    private MapStatus mMapStatus;

    // 上边做切换标题的操作
    private TextView titme_name;

    // 展示的左方的布局
    private TextView tv_topOne_wd;
    private TextView tv_topOne_wd_text;
    private TextView weidu;
    private TextView jingdu;
    private TextView haiba;

    // 上次加载的最新的站点数据
    private List<NewSKEntity> newList;
    /**
     * District polygon added by the district search listener; it is removed before a new one is
     * added so only one of these stays. Boundaries redrawn by the zoom listener are not stored
     * here.
     */
    Overlay overlay;
    /**
     * Maps a station site to the filter code of its group, "1" or "3", matching ZHENGCHANG and
     * YICHANG. It is rebuilt by addSpotNew and cleared by loadStations.
     */
    Map<String, String> TypeMap = new HashMap<String, String>();
    private Map map = new HashMap<>();
    private Button zhandianshikuangdate;
    private Button zhandianshikuangyubao;
    public static final int DISPLAYALL = 0; // 状态改变为显示全部
    public static final int ZHENGCHANG = 1; // 状态改变为显示正常
    public static final int YICHANG = 3; // 状态改变为数据异常
    // 查询状态1点击为实况,2为预报
    private String shikuangoryubao = "1";
    private TextView tv_zhishu_right;
    private String data = null;
    private TextView tv_zhandianxiangqing;
    private TextView tv_chakanxiangqing_left;
    private TextView tv_Statistics;
    private List<String> spinnerDate;
    // 地理搜索参数
    private DistrictSearch mDistrictSearch;
    /**
     * Draws the boundary of a district search result. A result with city code 0 is ignored. With
     * polylines, the previous polygon is removed, the first ring is filled, the map moves to that
     * ring's first point at zoom 10 and the result's city name is placed there; without polylines
     * the search is sent again for zhandian.
     */
    OnGetDistricSearchResultListener districSearchResultListener = new OnGetDistricSearchResultListener() {

        @Override
        public void onGetDistrictResult(DistrictResult districtResult) {
            if (districtResult.getCityCode() == 0) {
                return;
            } else {
                polylines = districtResult.getPolylines();
                if (polylines != null) {
                    if (overlay != null) {
                        overlay.remove();
                    }
                    // 添加边界
                    polygonOption = new PolygonOptions().points(polylines.get(0))
                            .stroke(new Stroke(5, 0xAA00FF00))
                            .fillColor(getResources().getColor(R.color.gray));
                    overlay = mBaiduMap.addOverlay(polygonOption);
                    mMapStatus = new MapStatus.Builder()
                            .target(polylines.get(0).get(0)).zoom(10).build();
                    // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                            .newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                    LatLng llText = new LatLng(polylines.get(0).get(0).latitude, polylines
                            .get(0).get(0).longitude);
                    OverlayOptions textOption = new TextOptions().bgColor(
                            0xAAFFFF00).fontSize(34).fontColor(0xFFFF00FF)
                            .text(districtResult.getCityName()).position(llText);
                    mBaiduMap.addOverlay(textOption);
                } else {
                    mDistrictSearch
                            .searchDistrict(new DistrictSearchOption().cityName(
                                    "曹妃甸").districtName(zhandian));
                }
            }
        }
    };
    private OverlayOptions polygonOption;
    /**
     * Name of the place whose stations are shown: read by getHuancunStr, replaced by the city
     * picked in shikuang_gengduo, and sent by loadStations as the request parameter.
     */
    private String zhandian;
    /**
     * True once addText has drawn station names. It keeps addText from drawing a second set and
     * tells the zoom listener that the map must be cleared when zooming back out.
     */
    private boolean TextIsExist = false;
    private BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Example: zooming from 10 to 13 draws the names of the current group; zooming from 13
            // back to 11 clears the map and redraws markers only; a further zoom from 11 to 9 does
            // nothing, because TextIsExist is already false.
            if (mapStatus.zoom >= 12) {
                switchAddtext();
            } else if (mapStatus.zoom < 12) {
                if (TextIsExist) {
                    // clear removes every overlay, not just the labels, so the markers of the
                    // group recorded in DateStite are added again.
                    mBaiduMap.clear();
                    switch (DateStite) {
                        case DISPLAYALL:
                            addSpotByType(zJiankong.getO().getStation(),
                                    DISPLAYALL);
                            break;
                        case ZHENGCHANG:
                            addSpotByType(zhengchangData, ZHENGCHANG);
                            break;
                        case YICHANG:
                            addSpotByType(yichangData, YICHANG);
                            break;
                    }
                    TextIsExist = false;
                    // mBaiduMap.clear() also removed the district polygon and its label, so both
                    // are added again from the cached polylines.
                    if (polylines != null) {
                        // 添加多边形边界
                        polygonOption = new PolygonOptions().points(polylines.get(0))
                                .stroke(new Stroke(5, 0xAA00FF00))
                                .fillColor(getResources().getColor(R.color.gray));
                        mBaiduMap.addOverlay(polygonOption);
                        LatLng llText = new LatLng(polylines.get(0).get(0).latitude, polylines
                                .get(0).get(0).longitude);
                        OverlayOptions textOption = new TextOptions().bgColor(
                                0xAAFFFF00).fontSize(34).fontColor(0xFFFF00FF)
                                .text(zhandian).position(llText);
                        mBaiduMap.addOverlay(textOption);
                    }

                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK is initialised before setContentView because the layout holds a MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_site_live_main);
        init();
        // getHuancunStr must run before wangluowenti, since loadStations sends zhandian with its
        // request.
        getHuancunStr();
        wangluowenti();
        addClick();
        mBaiduMap.setOnMapStatusChangeListener(changeListener);
    }

    private void addClick() {
        tv_gengduo.setOnClickListener(this);
        setting_setting_activity_top_return.setOnClickListener(this);
        youjiantou.setOnClickListener(this);
        zuojiantou.setOnClickListener(this);
        bt_normal.setOnClickListener(this);
        bt_abnormal.setOnClickListener(this);
        bt_all.setOnClickListener(this);
    }

    /**
     * Binds the views of the main layout and registers the marker listener. The titme_name found
     * here is later replaced by detilsAsync with the dialog's own title view.
     */
    private void init() {
        _tvgengxinTime = (TextView) findViewById(R.id._tvgengxinTime);
        city_list = (ListView) findViewById(R.id.city_list);
        setting_setting_activity_top_return = (ImageView) findViewById(R.id.setting_setting_activity_top_return);
        tv_gengduo = (TextView) findViewById(R.id.shikuang_gengduo);
        mapBaiduMap = (MapView) findViewById(R.id.mapBaiduMap);
        mBaiduMap = mapBaiduMap.getMap();
        mBaiduMap.setBuildingsEnabled(true);
        mBaiduMap.setOnMarkerClickListener(Marklistener);
        // 天气实况元素
        tv_shikuang = (TextView) findViewById(R.id.tv_shikuang);
        tv_cityName_right = (TextView) findViewById(R.id.tv_shikuangcityName_right);
        tv_tianqi_right = (TextView) findViewById(R.id.tv_shikuangtianqi_right);
        tv_wendu_right = (TextView) findViewById(R.id.tv_shikuangwendu_right);
        tv_gengxin_right = (TextView) findViewById(R.id.tv_shikuanggengxin_right);
        iv_tianqiImg = (ImageView) findViewById(R.id.iv_tianqiImg);
        youjiantou = (ImageView) findViewById(R.id.youjiantou);
        zuojiantou = (ImageView) findViewById(R.id.zuojiantou);
        bt_normal = (Button) findViewById(R.id.bt_normal);
        bt_abnormal = (Button) findViewById(R.id.bt_abnormal);
        bt_all = (Button) findViewById(R.id.bt_all);
        view_top_color = (RelativeLayout) findViewById(R.id.view_top_color);
        tvTopCityName = (TextView) findViewById(R.id.tvTopCityName);
        titme_name = (TextView) findViewById(R.id.titme_name);

    }

    /**
     * 根据类型在地图上添加站点
     *
     * @param stationList
     */
    private void addSpotByType(List<ZidongzhanJiankong.OBeanX.StationBean> stationList, int type) {
        BitmapDescriptor bitmap = null;
        if (type == DISPLAYALL) {
            addSpotNew();
        } else {
            if (type == ZHENGCHANG) {
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.reddian);
            } else if (YICHANG == type) {
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian);
            }
            for (int i = 0; i < stationList.size(); i++) {
                ZidongzhanJiankong.OBeanX.StationBean item = stationList.get(i);
                addSingleSpot(getLa(stationList.get(i)), bitmap, item.getSite());
            }
        }
    }

    /**
     * 获取站点的经纬度
     *
     * @param station
     * @return
     */
    private LatLng getLa(ZidongzhanJiankong.OBeanX.StationBean station) {
        LatLng currentLa = new LatLng(Double.parseDouble(station.getLat()),
                Double.parseDouble(station.getLon()));
        return currentLa;
    }

    /**
     * 根据状态的不同来切换添加站点的名称
     */
    private void switchAddtext() {
        switch (DateStite) {
            case DISPLAYALL:
                // Before the stations have come there are no names to draw.
                addText(zJiankong == null ? null : zJiankong.getO().getStation());
                break;
            case ZHENGCHANG:
                addText(zhengchangData);
                break;
            case YICHANG:
                addText(yichangData);
                break;
        }
    }

    /**
     * Adds one label per station at its position showing its name, then sets TextIsExist. A null
     * list leaves the flag false, so the next zoom to 12 or more tries again; an empty list adds
     * nothing but still sets it.
     */
    private void addText(List<ZidongzhanJiankong.OBeanX.StationBean> stationList) {
        if (!TextIsExist) {
            if (stationList != null) {
                for (int i = 0; i < stationList.size(); i++) {
                    LatLng currentLa = new LatLng(Double.parseDouble(stationList
                            .get(i).getLat()), Double.parseDouble(stationList.get(
                            i).getLon()));
                    if (currentLa != null) {
                        LatLng llText = new LatLng(currentLa.latitude,
                                currentLa.longitude);
                        OverlayOptions textOption = new TextOptions().bgColor(
                                getResources().getColor(R.color.white)).fontSize(34).fontColor(0xFFFF00FF)
                                .text(stationList.get(i).getName()).rotate(0)
                                .position(llText);
                        mBaiduMap.addOverlay(textOption);
                    }
                }
                TextIsExist = true;
            }
        }
    }

    /******
     * 搜索站点方法
     */
    public void shikuang_gengduo() {
        final AlertDialog_shikuang alertDialog_shikuang = new AlertDialog_shikuang(
                this);

        alertDialog_shikuang.setSpinner1String("城市");
        alertDialog_shikuang.show();
        alertDialog_shikuang.setPositiveButton("确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type = "1";
                        buddy = new String[3][];
                        if (alertDialog_shikuang.getSpinner1String().equals(
                                "城市")) {
                            type = "1";
                        } else {
                            type = "2";
                        }
                        // Before the city list has come there is no city to change to.
                        String city = alertDialog_shikuang.getCurrentCity();
                        if (city != null) {
                            zhandian = city;
                            wangluowenti2(type, "1");
                        }
                        alertDialog_shikuang.dismiss();
                    }
                });

        alertDialog_shikuang.setNegativeButton("取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog_shikuang.dismiss();
                    }
                });
    }

    private void setLeftNull() {
        tv_wendu_right.setText("——");
        tv_gengxin_right.setText("——");
        tv_tianqi_right.setText("——");
        iv_tianqiImg.setVisibility(View.GONE);
    }

    /**
     * 网络问题检查
     */
    private void wangluowenti() {
        // A null state from isOpenNetWork is taken as no connection, in which case only a toast is
        // shown and nothing is requested.
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(
                getApplicationContext());
        String netState = netUtil.isOpenNetWork();
        if (netState != null) {
            loadStations();
        } else {
            Utils.showToast(getApplicationContext(),
                    "网络出现异常，请及时检查");
        }
    }

    /**
     * The loading HUD is shown here and again inside loadStations.
     */
    private void wangluowenti2(String type, String shikuangoryubao) {
        SimpleHUD.showLoadingMessage(SiteLiveActivity.this, "正在查询...", true);
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(
                getApplicationContext());
        String netState = netUtil.isOpenNetWork();
        if (netState != null) {
            loadStations();
        } else {
            Utils.showToast(getApplicationContext(),
                    "网络出现异常，请及时检查");
        }
    }

    /**
     * 数据请求的方法
     */
    private void loadStations() {
        SimpleHUD.showLoadingMessage(SiteLiveActivity.this, "正在查询...", true);
        mBaiduMap.clear();
        TypeMap.clear();

        WeatherService service = RetrofitManager.getInstance().getRetrofit().create(WeatherService.class);

        Call<String> call = service.getSiteLive(zhandian);

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // 请求成功
                if (Utils.Nonull(response.body())) {
                    if (Zhandian_Service.getE(response.body()).equals("1")) {
                        Gson gson = new Gson();
                        zJiankong = gson.fromJson(response.body(),
                                ZidongzhanJiankong.class);
                        NumberCount = 0;
                        newList = Zhandian_Service.getNewSKByResult(response.body());
                        SearchCityAndCompanyOk();
                        initListView();
                        SimpleHUD.dismiss();
                    }
                } else {
                    NumberCount++;
                    if (NumberCount < 3) {
                        loadStations();
                    } else {
                        Utils.showOnlinError(getApplication());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, java.lang.Throwable t) {
                SimpleHUD.dismiss();
                Utils.showOnlinError(getApplication());
            }
        });
    }

    /**
     * 根据sort从小到大排列
     */
    private void sortDate() {
        Collections.sort(newList, new Comparator<NewSKEntity>() {
            @Override
            public int compare(NewSKEntity lhs, NewSKEntity rhs) {
                return lhs.getSortInt().compareTo(rhs.getSortInt());
            }
        });
    }

    /**
     * 初始化左边的信息
     */
    private void initListView() {
        adapter = new CityAdapter();
        if (zJiankong.getO().getStation().size() >= 1) {
            adapter.setDate(zJiankong.getO().getStation());
            city_list.setAdapter(adapter);
            ExListVisi();
            city_list.setOnItemClickListener(clickListener);
        } else {
            city_list.setAdapter(adapter);
            city_list.setOnItemClickListener(clickListener);
        }
    }

    /**
     * 刷新左边的信息
     *
     * @param stationList 传入刷新后的数据
     * @param type        刷新的种类是什么
     */
    private void refreshList(List<ZidongzhanJiankong.OBeanX.StationBean> stationList,
                             int type) {

        SimpleHUD.showLoadingMessage(SiteLiveActivity.this, "正在加载...", true);
        if (stationList.size() <= 0) {
            Utils.showToast(SiteLiveActivity.this, "当前选择无站点");
            SimpleHUD.dismiss();
        } else {
            mBaiduMap.clear();
            adapter.setDate(stationList);
            adapter.notifyDataSetChanged();
            BitmapDescriptor bitmap = null;
            if (type == DISPLAYALL) {
                addSpotNew();
            } else {
                if (type == ZHENGCHANG) {
                    bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.reddian);
                } else if (YICHANG == type) {
                    bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.ludian);
                }
                for (int i = 0; i < stationList.size(); i++) {
                    ZidongzhanJiankong.OBeanX.StationBean item = stationList.get(i);
                    addSingleSpot(getLa(stationList.get(i)), bitmap,
                            item.getSite());
                }
            }
            if (stationList.size() >= 1) {
                // 设置地图的缩放比例
                mMapStatus = new MapStatus.Builder()
                        .target(
                                new LatLng(Double.parseDouble(stationList.get(0)
                                        .getLat()), Double.parseDouble(stationList
                                        .get(0).getLon()))).zoom(11).build();
                // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            } else {
                Utils.showToast(this, "当前类型无数据!");
            }
            // DateStite changes only here, after a successful redraw; setTopColor and the zoom
            // listener read it.
            DateStite = type;
            SimpleHUD.dismiss();
        }

    }

    /**
     * 设置左边区域的标题
     *
     * @param name
     */
    private void setTopTextName(String name) {
        tvTopCityName.setText(name);
    }

    /**
     * 设置列表点击的事件
     *
     * @param station
     */
    private void leftExListOnitemOnClick(ZidongzhanJiankong.OBeanX.StationBean station) {
        LatLng itemLa = getLa(station);
        detilsAsync(station);
        if (itemLa != null) {
            // 设置地图的缩放比例
            mMapStatus = new MapStatus.Builder().target(itemLa).zoom(15).build();
            // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);
            // 添加站点名称
            switchAddtext();
        }
    }

    /***
     * 添加站点并将地图定位到第一个站点
     */
    private void SearchCityAndCompanyOk() {

        addSpotNew();
        if (zJiankong.getO().getStation().size() >= 1
                && zJiankong.getO().getSk().size() >= 1) {
            LatLng firstLa = getLa(zJiankong.getO().getStation().get(0));
            if (firstLa != null) {
                mMapStatus = new MapStatus.Builder().target(firstLa).zoom(10)
                        .build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            }
        }
    }

    /**
     * redNum and lvNum are the next free index in redStringArray and lvStringArray during
     * addSpotNew. Each array has room for 5000 entries, so a group larger than that throws
     * ArrayIndexOutOfBoundsException.
     */
    private int redNum = 0;
    private int lvNum = 0;
    private int chengdNum = 0;
    String[] redStringArray = new String[5000];
    String[] lvStringArray = new String[5000];
    String[] chengStringArray = new String[5000];
    String[] newredStringArray = new String[5000];
    String[] newlvStringArray = new String[5000];
    String[] newchengStringArray = new String[5000];

    /**
     * Groups built by addSpotNew: zhengchangData holds the stations whose sk entry has a non-null
     * error and yichangData those whose error is null.
     */
    private List<ZidongzhanJiankong.OBeanX.StationBean> zhengchangData = new ArrayList<>();
    private List<ZidongzhanJiankong.OBeanX.StationBean> buzhengchangData = new ArrayList<>();
    private List<ZidongzhanJiankong.OBeanX.StationBean> yichangData = new ArrayList<>();

    /**
     * Rebuilds both groups and TypeMap from zJiankong and adds one marker per sk entry, after
     * resetting the counters and lists. The sk and station lists are read by the same index, so
     * the i-th sk entry must describe the i-th station and the station list needs at least as many
     * entries as sk, or get(i) throws. Nothing is drawn unless zJiankong is set and its e value is
     * 1.
     */
    private void addSpotNew() {
        redNum = 0;
        lvNum = 0;
        chengdNum = 0;
        yichangData.clear();
        buzhengchangData.clear();
        zhengchangData.clear();
        if (zJiankong != null && zJiankong.getE() == 1) {
            for (int i = 0; i < zJiankong.getO().getSk().size(); i++) {
                BitmapDescriptor bitmap;
                ZidongzhanJiankong.OBeanX.SkBean itemSk = zJiankong.getO().getSk().get(i);
                ZidongzhanJiankong.OBeanX.StationBean stationBean = zJiankong.getO().getStation().get(i);
                LatLng currentLa = new LatLng(
                        Double.parseDouble(stationBean.getLat()),
                        Double.parseDouble(stationBean.getLon()));
                if (currentLa != null) {
                    // A null error puts the station in yichangData with the ludian icon and code
                    // "3"; any other error puts it in zhengchangData with the reddian icon and
                    // code "1". Example: errors null, X, null give two stations in yichangData and
                    // one in zhengchangData.
                    if (itemSk.getError() == null) {
                        TypeMap.put(stationBean.getSite(), "3");
                        // Entries are the name, a dash and the site; a station named A with site
                        // 54 gives "A-54".
                        redStringArray[redNum] = stationBean.getName() + "-"
                                + stationBean.getSite();
                        bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.ludian);
                        yichangData.add(stationBean);
                        redNum++;
                    } else {
                        bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.reddian);
                        TypeMap.put(stationBean.getSite(), "1");
                        lvStringArray[lvNum] = stationBean.getName() + "-"
                                + stationBean.getSite();
                        zhengchangData.add(stationBean);
                        lvNum++;
                    }

                    OverlayOptions option = new MarkerOptions().position(
                            currentLa).icon(bitmap).zIndex(9).draggable(true)
                            .title(stationBean.getSite());
                    // The title is the site, which Marklistener matches against the station list.
                    marker = (Marker) mBaiduMap.addOverlay(option);
                }
            }

            // The bt_normal label counts zhengchangData and the bt_abnormal label counts
            // yichangData, the same lists onClick passes to refreshList for each button.
            bt_normal.setText(Html.fromHtml("<u>数据异常(" + zhengchangData.size()
                    + ")</u>"));
            bt_abnormal.setText(Html.fromHtml("<u>正常数据(" + yichangData.size()
                    + ")</u>"));
            // newList must already be assigned here, which is why loadStations sets it before calling
            // SearchCityAndCompanyOk.
            bt_all.setText(Html.fromHtml("<u>全部站点(" + newList.size() + ")</u>"));
        }
    }

    /**
     * 添加单个站点
     *
     * @param currentLa 站点位置
     * @param bitmap    站点样式
     * @param site      站点号
     */
    private void addSingleSpot(LatLng currentLa, BitmapDescriptor bitmap,
                               String site) {
        OverlayOptions option;
        option = new MarkerOptions().position(currentLa).icon(bitmap).zIndex(9)
                .draggable(true).title(site);
        marker = (Marker) mBaiduMap.addOverlay(option);
    }

    /**
     * Reads the saved place name; a missing value or the literal text "null" falls back to a fixed
     * default name.
     */
    private void getHuancunStr() {
        zhandian = SharedPreferencesUtils.getSharedPreferences(
                SiteLiveActivity.this, "select_gejiaocity",
                "select_zhandianshikuangstr");
        if (zhandian == null || "null".equals(zhandian)) {
            zhandian = "曹妃甸";
        }
    }

    private String jingduString = null;
    private String weiduString = null;
    private String haibaString = null;
    private String wendusite = "";
    private String shikuangsite = "";
    private String wenduname = "";
    private String shikuangname = "";

    /*************************************************
     * text点击事件
     **********************************************************/
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The filter buttons call refreshList before setTopColor because setTopColor reads
        // DateStite, which refreshList updates. When the chosen group is empty DateStite stays the
        // same, so the color keeps the previous group while the title text changes.
        switch (v.getId()) {
            case R.id.setting_setting_activity_top_return:
                finish();
                break;
            case R.id.shikuang_gengduo:
                shikuang_gengduo();
                break;
            case R.id.tv_chakanxiangqing_left:
                // The forecast screen opens only when both the site and the name are non-empty;
                // its extras carry the name, the site and the fixed type "shikuang".
                if (wendusite != null && !wendusite.equals("")
                        && wenduname != null && !wenduname.equals("")) {
                    intent.setClass(SiteLiveActivity.this, ConventionalForecastActivity.class);
                    intent.putExtra("zhandian", wenduname);
                    intent.putExtra("zhandianvalue", wendusite);
                    intent.putExtra("type", "shikuang");
                    startActivity(intent);
                }
                break;
            case R.id.bt_all:
                // Before the stations have come, or after their request failed, there are none.
                refreshList(zJiankong != null ? zJiankong.getO().getStation()
                        : new ArrayList<ZidongzhanJiankong.OBeanX.StationBean>(), DISPLAYALL);
                ExListVisi();
                setTopColor();
                setTopTextName("全部数据");
                break;
            case R.id.bt_abnormal:
                refreshList(yichangData, YICHANG);
                ExListVisi();
                setTopColor();
                setTopTextName("数据正常");
                break;
            case R.id.bt_normal:
                refreshList(zhengchangData, ZHENGCHANG);
                ExListVisi();
                setTopColor();
                setTopTextName("数据异常");
                break;
            // The arrows toggle the station list: zuojiantou shows it and youjiantou hides it, and
            // each shows the other arrow in its place.
            case R.id.zuojiantou:
                ExListVisi();
                break;
            case R.id.youjiantou:
                city_list.setVisibility(View.GONE);
                youjiantou.setVisibility(View.GONE);
                zuojiantou.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets one fixed top bar color for each group in DateStite; any other value leaves the color
     * as it was.
     */
    private void setTopColor() {
        switch (DateStite) {
            case DISPLAYALL:
                view_top_color.setBackgroundColor(Color.parseColor("#696969"));
                break;
            case ZHENGCHANG:
                view_top_color.setBackgroundColor(Color.parseColor("#D13415"));
                break;
            case YICHANG:
                view_top_color.setBackgroundColor(Color.parseColor("#00FF66"));
                break;
        }
    }

    /**
     * Shows the station list and swaps the arrows so that youjiantou, which hides the list again,
     * is the visible one.
     */
    private void ExListVisi() {

        city_list.setVisibility(View.VISIBLE);
        youjiantou.setVisibility(View.VISIBLE);
        zuojiantou.setVisibility(View.GONE);

    }

    /**
     * Releases the map view and, when one was created, the district search.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapBaiduMap != null) {
            mapBaiduMap.onDestroy();
        }
        if (mDistrictSearch != null) {
            mDistrictSearch.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapBaiduMap.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapBaiduMap.onPause();
    }

    /**
     * 点击数据正常或者正常数据进行的list刷新操作
     */
    private int DateStite = DISPLAYALL; // 0:代表全部的属性 1:代表正常 3:代表异常
    private String[][] buddy = new String[3][];

    /***
     * 点击对应的站点进行的详情展示
     */
    private void detilsAsync(ZidongzhanJiankong.OBeanX.StationBean station) {
        this.site = station.getSite();
        dialog_view = LayoutInflater.from(this).inflate(
                R.layout.monitor_dialog_view, null);
        tv_Prompt = (TextView) dialog_view.findViewById(R.id.tv_Prompt);
        titme_name = (TextView) dialog_view.findViewById(R.id.titme_name);
        statistic_list = (ListView) dialog_view
                .findViewById(R.id.statistic_list);
        titme_name.setText("站点实况统计");
        // Runs after statistic_list is bound, since it sets the adapter on that list.
        initDialogList();
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setView(dialog_view);
        dialog.setCancelable(true);
        dialog.create().show();
    }

    private ErrorMyAdapter errorMyAdapter;

    /*****
     * init对话框的控件
     */
    private void initDialogList() {

        if (Utils.isOnline(this)) {
            TongjiAsync();
            errorMyAdapter = new ErrorMyAdapter();
            statistic_list.setAdapter(errorMyAdapter);
        } else {
            tv_Prompt.setText("网络异常请重试");
            Utils.showOnlinError(getApplication());
        }
    }

    /***
     * 异步请求的方法
     */
    private void TongjiAsync() {
        tv_Prompt.setText("正在查询...");

        WeatherService service = RetrofitManager.getInstance().getRetrofit().create(WeatherService.class);
        // Asks for the station tapped, whose site detilsAsync keeps.
        Call<String> call = service.testingSiteLive(site, "1","1");
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (Utils.Nonull(response.body())) {
                    if (Zhandian_Service.getE(response.body()).equals("1")) {
                        Gson gson = new Gson();
                        date = gson.fromJson(response.body(),
                                NewTongjiEntity.class);
                        errordate = new ArrayList<>();
                        for (int i = 0; i < date.getO().size(); i++) {
                            if (date.getO().get(i).getRe().getE() == 2)
                                errordate.add(date.getO().get(i));
                        }
                        if (errordate == null || errordate.size() < 1) {
                            tv_Prompt.setText("无数据缺失");
                        } else {
                            errorMyAdapter.setDate(errordate);
                            errorMyAdapter.notifyDataSetChanged();
                            tv_Prompt.setVisibility(View.GONE);
                        }

                        NumberCount = 0;
                        SimpleHUD.dismiss();
                    }
                } else {
                    NumberCount++;
                    if (NumberCount < 3) {
                        TongjiAsync();
                    } else {
                        Utils.showOnlinError(getApplication());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                tv_Prompt.setText("网络异常请重试");
                Utils.showOnlinError(getApplication());
            }
        });
    }

    /****
     * 对话框的展示列表的Adapter
     *
     * @title ErrorMyAdapter.java
     */
    class ErrorMyAdapter extends BaseAdapter {

        private List<NewTongjiEntity.OBean> date;

        public List<NewTongjiEntity.OBean> getDate() {
            return date;
        }

        public void setDate(List<NewTongjiEntity.OBean> listDate) {
            this.date = listDate;
        }

        @Override
        public int getCount() {

            return date == null ? 0 : date.size();
        }

        @Override
        public Object getItem(int position) {
            return date.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are reused through the ViewHolder kept in the view's tag, so the text is set
            // again on every call.
            ViewHolder viewholder;
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.statistics_listview_item, null);
                viewholder.tv_errorContent = (TextView) convertView
                        .findViewById(R.id.tv_errorContent);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.tv_errorContent.setText(date.get(position).getRe().getO().toString());

            return convertView;
        }

        public class ViewHolder {
            private TextView tv_errorContent;

        }

    }

    /****
     * 左边的列表的数据的Adapter
     *
     * @title CityAdapter.java
     */
    class CityAdapter extends BaseAdapter {

        private List<ZidongzhanJiankong.OBeanX.StationBean> date;

        public List<ZidongzhanJiankong.OBeanX.StationBean> getDate() {
            return date;
        }

        public void setDate(List<ZidongzhanJiankong.OBeanX.StationBean> stationList) {
            this.date = stationList;
        }

        @Override
        public int getCount() {

            return date == null ? 0 : date.size();
        }

        @Override
        public Object getItem(int position) {
            return date.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewholder;
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.list_shikuang_left_item, null);
                viewholder.news_title = (TextView) convertView
                        .findViewById(R.id.new_title1);
                viewholder.tv_new_time = (TextView) convertView
                        .findViewById(R.id.tv_new_time);
                viewholder.buju = (RelativeLayout) convertView
                        .findViewById(R.id.buju);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            // The color is set on every call because a reused row keeps whatever was set on it
            // before.
            viewholder.news_title.setTextColor(Color.BLACK);

            viewholder.news_title.setText(date.get(position).getName());

            // A tap on the name opens the details dialog directly, without the map move
            // clickListener does for the row. A new listener replaces the old one on each call, so
            // a reused row always captures its current position.
            viewholder.news_title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    detilsAsync(date.get(position));
                }
            });

            return convertView;
        }

        public class ViewHolder {
            private TextView news_title;

            private TextView tv_new_time;

            private RelativeLayout buju;

        }

    }

}
