/*
 * Lets the user pick a point on a map, by device location, a map or POI tap, or a typed address,
 * then fetches a forecast for that point and shows one chosen weather element as a series in a
 * dialog. Every route that changes the point writes latitude and longitude and sends a message to
 * the handler, which redraws the single marker and recentres the map. Reverse geocoding then fills
 * the address field and decides isCaoFeiDian. The search button queries the server only when a
 * nonzero position exists and that flag is true. The spinner sets selectedYaosu, which getWeather
 * reads when the response arrives to choose which series to show.
 */
package com.soltenix.cfdweather.function.weather.breedingforecast;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.farm.news.service.KaoYanNewsservice;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.breedingforecast.spinner.AbstractSpinerAdapter;
import com.soltenix.cfdweather.function.weather.breedingforecast.spinner.SpinerPopWindow;
import com.soltenix.cfdweather.net.WeatherService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BreedingForecastMainActivity extends BaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener{
    private MapView mapView;
    private BaiduMap map;
    private Button search;
    private ImageView back;
    private ImageButton bt_dropdown;
    private TextView tv_value;
    /**
     * Display labels for the spinner; position i here is the item position the spinner reports
     * back in onItemClick.
     */
    private List<String> yaosu=new ArrayList<>();
    private List<Integer> yaosuid=new ArrayList<>();
    /**
     * Id of the element chosen in the spinner. It is read only when a forecast response arrives,
     * so changing the spinner while a request is pending changes which series that response shows.
     */
    private int selectedYaosu;
    /**
     * Each of these series lists is rebuilt from scratch for every successful response; entry i of
     * every list, including date, comes from the same forecast record i.
     */
    private List<String> T2;
    private List<String> TSK;
    private List<String> SST;
    private List<String> Q2;
    private List<String> FS;
    private List<String> PSFC;
    private List<String> RAINNC;
    private List<String> date;
    private EditText addressdetils;
    private TextView relocation;
    private ImageView location;
    /**
     * Zero in either coordinate is treated as no position yet: the search button and the location
     * listener both test for it.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String address2;
    private BreedingForcasetEntry forcasetEntry;
   private GeoCoder mSearch = GeoCoder.newInstance();
   /**
    * Set only by a reverse geocode or a location fix whose district equals a fixed district name;
    * it keeps its last value when the district cannot be read.
    */
   private boolean isCaoFeiDian=false;
    private SpinerPopWindow mSpinerPopWindow;
    private OverlayOptions overlayOptions;
    private MapStatus mMapStatus;
    private LocationClient mLocationClient;
    private LocationClientOption option;
    /**
     * Created on the thread that constructs the activity, so its messages run there and may touch
     * views. Every message rebuilds the one marker at the current coordinates and recentres at
     * zoom 13; only what 0 also copies address2 into the address field, while what 1 leaves that
     * field to the reverse geocode callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            LatLng point = new LatLng(latitude,longitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.dingwei);
            overlayOptions = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(true);
            // Clearing first keeps at most one marker on the map, because each message adds a
            // fresh overlay.
            map.clear();
            map.addOverlay(overlayOptions);
            mMapStatus = new MapStatus.Builder().target(point).zoom(13f).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            map.setMapStatus(mMapStatusUpdate);
            switch (msg.what) {
                case 0:
                    addressdetils.setText(address2);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK must be initialised before the layout holding the MapView is inflated, so
        // this call has to stay ahead of setContentView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_breeding_forecast_main);
        // The listener is attached before init, so it is in place before any click handler set up
        // there can start a geocode.
        mSearch.setOnGetGeoCodeResultListener(geocoderlistener);
        init();
        positioning();
    }

    public void init() {
       bt_dropdown = (ImageButton) findViewById(R.id.bt_dropdown);
       bt_dropdown.setOnClickListener(this);
       tv_value = (TextView) findViewById(R.id.tv_value);
       tv_value.setOnClickListener(this);
        location= (ImageView) findViewById(R.id.location);
        location.setOnClickListener(this);
        addressdetils= (EditText) findViewById(R.id.addressdetils);
        relocation= (TextView) findViewById(R.id.relocation);
        relocation.setOnClickListener(this);
        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.breedingback);
        mapView = (MapView) findViewById(R.id.breedingmap);
        map = mapView.getMap();
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The reverse geocode runs asynchronously, so the marker moves at once via message
                // 1 while the address text and isCaoFeiDian update only when its result arrives.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(latLng));
                latitude=latLng.latitude;
                longitude=latLng.longitude;
                handler.sendEmptyMessage(1);
            }
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // A POI click takes the POI name as the address text and sends message 0. As for
                // a map click, isCaoFeiDian is set from the reverse geocode of the POI's position.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapPoi.getPosition()));
                // Both message 0 and the later reverse geocode result write the address field, so
                // whichever runs last decides the text shown.
                address2=mapPoi.getName();
                latitude=mapPoi.getPosition().latitude;
                longitude=mapPoi.getPosition().longitude;
                handler.sendEmptyMessage(0);
                return false;
            }
        });
        back.setOnClickListener(this);
        // The lists are cleared before filling so that calling init again does not duplicate
        // entries.
        yaosu.clear();
        yaosu.add("地表面温度");
        yaosu.add("海表面温度");
        yaosu.add("2m温度");
        yaosu.add("2m湿度");
        yaosu.add("风速");
        yaosu.add("气压");
        yaosu.add("降雨量");
        yaosuid.clear();
        // Each yaosu label at index i maps to id i. The id becomes selectedYaosu, which picks the case
        // in getWeather, so these two lists and the switch there must stay in the same order.
        yaosuid.add(0);
        yaosuid.add(1);
        yaosuid.add(2);
        yaosuid.add(3);
        yaosuid.add(4);
        yaosuid.add(5);
        yaosuid.add(6);
       // The default label and selectedYaosu of 0 must agree with the first entry, as nothing else
       // sets them until the user picks an item.
       tv_value.setText("地表面温度");
        selectedYaosu=0;
        mSpinerPopWindow = new SpinerPopWindow(BreedingForecastMainActivity.this);
        mSpinerPopWindow.refreshData(yaosu, 0);
        mSpinerPopWindow.setItemListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.breedingback:
                finish();
                break;
            case R.id.tv_value:
            case R.id.bt_dropdown:
                showSpinWindow();
                break;
            case R.id.search:
                // Before any fix both coordinates are 0, so the user gets the no-position toast;
                // with a fix outside the district the flag is false and the no-data toast shows
                // instead. In both cases no request is sent.
                if(latitude!=0&&longitude!=0){
                    if(isCaoFeiDian) {
                        // The loading HUD stays up until onResponse or onFailure dismisses it.
                        SimpleHUD.showLoadingMessage(this,"正在查询",true);
                        getWeather(latitude,longitude);
                    }else{
                        Toast.makeText(this,"没有当前位置的数据",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this,"没有定位到您的位置",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relocation:
                address = addressdetils.getText().toString().trim();
                // An empty city is passed, so the typed text alone drives the forward geocode; the
                // result arrives in onGetGeoCodeResult.
                mSearch.geocode(new GeoCodeOption().city("").address(address));
                break;
            case R.id.location:
                positioning();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The geocoder, the location client and the map view are released when the activity goes
        // away.
        mSearch.destroy();
        // The client is null only if positioning threw before creating it.
        if (mLocationClient != null) mLocationClient.stop();
        mapView.onDestroy();
    }

    OnGetGeoCoderResultListener geocoderlistener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A failed or empty forward geocode leaves the previous coordinates and marker
            // untouched.
            if(result == null||result.error!=SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(BreedingForecastMainActivity.this,"位置信息有误",Toast.LENGTH_SHORT).show();
            }else{
                latitude=result.getLocation().latitude;
                longitude=result.getLocation().longitude;

                // The forward result gives only coordinates, so a reverse geocode follows to fetch
                // the district for isCaoFeiDian and a formatted address for the text field.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(latitude,longitude)));
                handler.sendEmptyMessage(1);
            }
        }
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                // 没取到信息
            } else {
                // Every successful reverse geocode overwrites the address field with its formatted
                // address, replacing typed or POI text.
                addressdetils.setText(result.getAddress());
                // If the district is missing, equals throws, the catch logs it, and isCaoFeiDian
                // keeps its old value.
                try{
                    if(result.getAddressDetail().district.equals("曹妃甸区")){
                        isCaoFeiDian=true;
                    }else{
                        isCaoFeiDian=false;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    private void positioning(){
        try {
            // Each call builds a new client and registers the listener on it. The location button
            // calls this again, and the client of an earlier call is stopped first.
            if (mLocationClient != null) mLocationClient.stop();
            mLocationClient = new LocationClient(
                    this);
            option = new LocationClientOption();
            option.setOpenGps(true);
            // The bd09ll coordinate type puts fixes in the same system as the map's points, so
            // they are placed on the map without conversion.
            option.setCoorType("bd09ll");
            option.setProdName("locSDK");
            // A scan span of 3000 ms makes the client report every three seconds until the
            // listener stops it after the first nonzero fix.
            option.setScanSpan(3000);
            option.setOpenGps(true);
            // Address data is requested so that each fix carries the district and address string
            // read by the listener.
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(listener);
            mLocationClient.start();
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives fixes from the client started in positioning; each fix updates the district flag,
     * the coordinates and address2.
     */
    private BDLocationListener listener = new BDLocationListener() {

        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(bdLocation.getTime());
                sb.append("\nerror code : ");
                sb.append(bdLocation.getLocType());
                sb.append("\nlatitude : ");
                sb.append(bdLocation.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(bdLocation.getLongitude());
                sb.append("\nradius : ");
                sb.append(bdLocation.getRadius());
                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(bdLocation.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(bdLocation.getSatelliteNumber());
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(bdLocation.getAddrStr());
                }
                // A fix without a district leaves isCaoFeiDian as it was.
                if(bdLocation.getDistrict()!=null){
                    if(bdLocation.getDistrict().equals("曹妃甸区")){
                        isCaoFeiDian=true;
                    }else{
                        isCaoFeiDian=false;
                    }
                }
                latitude=bdLocation.getLatitude();
                longitude=bdLocation.getLongitude();
                address2=bdLocation.getAddrStr();
                // Only a fix with both coordinates nonzero ends the repeated updates and moves the
                // marker; a zero fix keeps the client running for the next three-second report.
                if(latitude!=0&&longitude!=0){
                    mLocationClient.stop();
                    handler.sendEmptyMessage(0);
                }
            }

        }

        @Override
        public void onConnectHotSpotMessage(String hotSpotMessage, int hotSpotState) {
        }
    };
    /**
     * The parameters shadow the fields; the call passes longitude before latitude to the service.
     */
    public void getWeather(double latitude, double longitude){
        WeatherService serviceWeather = RetrofitManager.getInstance().getRetrofit().create(WeatherService.class);
        Call<String> callWeather = serviceWeather.getBreedingForccastWeather(longitude, latitude);
        callWeather.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The HUD is dismissed first on every outcome, and clearing its context drops the
                // reference to this activity.
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                // A null or empty body ends without any message, with the HUD already gone.
                if(response.body()!=null&&!"".equals(response.body())) {
                    // The flag read from the body decides whether the full parse follows; any
                    // value other than 1 shows the missing-data toast.
                    int e = Integer.parseInt(KaoYanNewsservice.getE(response.body()));
                    if (e == 1) {
                        forcasetEntry= new Gson().fromJson(response.body(),BreedingForcasetEntry.class);
                        T2=new ArrayList<>();
                        TSK=new ArrayList<>();
                        SST=new ArrayList<>();
                        Q2=new ArrayList<>();
                        FS=new ArrayList<>();
                        PSFC=new ArrayList<>();
                        RAINNC=new ArrayList<>();
                        date=new ArrayList<>();
                        // There is one entry per forecast record, so an empty record list yields
                        // empty series and the dialog still opens for the chosen element.
                        for(int i=0;i<forcasetEntry.getO().size();i++){
                            T2.add(forcasetEntry.getO().get(i).getT2());
                            TSK.add(forcasetEntry.getO().get(i).getTsk());
                            SST.add(forcasetEntry.getO().get(i).getSst());
                            Q2.add(forcasetEntry.getO().get(i).getQ2());
                            FS.add(forcasetEntry.getO().get(i).getFs());
                            PSFC.add(forcasetEntry.getO().get(i).getPsfc());
                            RAINNC.add(forcasetEntry.getO().get(i).getRainnc());
                            String str=forcasetEntry.getO().get(i).getTimeStr();
                            // The first four characters of each time string are dropped: a time
                            // string such as abcd1234 becomes 1234 in the dialog's date list.
                            date.add(str.substring(4,str.length()));
                        }
                        // selectedYaosu is the id of the chosen element. Case 0 shows TSK, the surface
                        // series, and case 2 shows T2, matching the labels at those positions in
                        // yaosu.
                        switch (selectedYaosu){
                            case 0:
                                InforDialog.Builder dialog1=new InforDialog.Builder(BreedingForecastMainActivity.this,TSK,date,"地表面温度");
                                dialog1.create().show();
                                break;
                            case 1:
                                InforDialog.Builder dialog2=new InforDialog.Builder(BreedingForecastMainActivity.this,SST,date,"海表面温度");
                                dialog2.create().show();
                                break;
                            case 2:
                                InforDialog.Builder dialog3=new InforDialog.Builder(BreedingForecastMainActivity.this,T2,date,"2m温度");
                                dialog3.create().show();
                                break;
                            case 3:
                                InforDialog.Builder dialog4=new InforDialog.Builder(BreedingForecastMainActivity.this,Q2,date,"2m湿度");
                                dialog4.create().show();
                                break;
                            case 4:
                                InforDialog.Builder dialog5=new InforDialog.Builder(BreedingForecastMainActivity.this,FS,date,"风速");
                                dialog5.create().show();
                                break;
                            case 5:
                                InforDialog.Builder dialog6=new InforDialog.Builder(BreedingForecastMainActivity.this,PSFC,date,"气压");
                                dialog6.create().show();
                                break;
                            case 6:
                                InforDialog.Builder dialog7=new InforDialog.Builder(BreedingForecastMainActivity.this,RAINNC,date,"降雨量");
                                dialog7.create().show();
                                break;
                        }
                    } else {
                        Toast.makeText(BreedingForecastMainActivity.this, "数据文件缺失", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                Toast.makeText(BreedingForecastMainActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public void onItemClick(int pos) {
        // pos is the spinner position; yaosuid maps it to the id that getWeather switches on,
        // which here is the same number.
        selectedYaosu=yaosuid.get(pos);
        setYaosuText(pos);
    }

    private void setYaosuText(int pos) {
        // Positions outside the label list leave the text unchanged.
        if (pos >= 0 && pos < yaosu.size()) {
            String value = yaosu.get(pos);
            tv_value.setText(value);
        }
    }
    private void showSpinWindow() {
        // Matching the popup width to the value label makes the dropdown line up under it.
        mSpinerPopWindow.setWidth(tv_value.getWidth());
        mSpinerPopWindow.showAsDropDown(tv_value);
    }
}
