/*
 * Lists the stations returned for one province name, passed in as the name extra, in a
 * three-column grid. A tap saves the chosen entry and opens the next screen. The panduan extra
 * picks the flow: yubao stores into the yubao preferences and opens ConventionalForecastActivity,
 * and home stores into select_city and opens MainActivity. startShiActivity is a launcher that
 * always uses the yubao flow. The list comes from CityService.ListShi(ShengName) behind a loading
 * HUD, and the grid gets its adapter only after a response with code 1 that parses to a non-null
 * Shi.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.farm.supply.service.Supplyservice;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.Shi;
import com.soltenix.cfdweather.net.CityService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShiActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Province name read from the name extra in onCreate and sent as the ListShi argument.
     */
    private String ShengName;
    /**
     * Flow selector from the panduan extra. Only yubao and home are acted on when an item is
     * tapped.
     */
    private String panduan;
    private ImageView img_shi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // getExtras() is read directly, so this activity expects to be started with both the name
        // and panduan extras set, as startShiActivity does.
        ShengName = this.getIntent().getExtras().getString("name");
        panduan = this.getIntent().getExtras().getString("panduan");
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        img_shi = (ImageView)findViewById(R.id.img_shi);
        Glide.with(this)
                .load(R.drawable.select_city_bg_default)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.select_city_bg_default)
                .into(img_shi);
        AsyncSheng();
    }

    /**
     * Finishes without saving anything. The View parameter is not read.
     */
    public void changguihuishou(View v){
        ShiActivity.this.finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Launches with panduan fixed to yubao, so taps on a screen started this way save to the yubao
     * preferences and open ConventionalForecastActivity.
     */
    public static void startShiActivity(Context context, String ShengName) {
        Intent intent = new Intent(context, ShiActivity.class);
        intent.putExtra("name", ShengName);
        intent.putExtra("panduan","yubao");
        context.startActivity(intent);
    }

    private void AsyncSheng(){
        SimpleHUD.showLoadingMessage(this, "正在查询...", true);
        CityService service = RetrofitManager.getInstance().getRetrofit().create(CityService.class);
        Call<String> call = service.ListShi(ShengName);
        // Unlike ShengActivity, this callback dismisses the HUD at the end of each branch instead
        // of at the top of onResponse.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The empty-string literal comes first so that a null body does not throw in
                // equals. A null or empty body goes to the no-data branch.
                if (!"".equals(response.body()) && response.body() != null){
                    String strcode = Supplyservice.getE(response.body());
                    // Only code "1" counts as success. Any other code shows the failure toast, and
                    // the HUD is then dismissed below.
                    if(strcode.equals("1")){
                        Gson gson = new Gson();
                        // shi is final so the click listener can reach it. The listener reads
                        // entries through shi.getO() on each tap rather than through the local
                        // stations list.
                        final Shi shi = gson.fromJson(response.body(), Shi.class);
                        if(shi != null){
                            List<Shi.OBean> stations = shi.getO();
                            LiveAdater liveAdater = new LiveAdater(ShiActivity.this);
                            liveAdater.setStations(stations);
                            // Three columns: for example, 10 cities fill rows of 3, 3, 3 and 1.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(ShiActivity.this,3);
                            liveAdater.setOnItemClickListener(new LiveAdater.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    // Both branches save the entry's name and site, pass them on
                                    // as zhandian and zhandianvalue, start the target with
                                    // FLAG_ACTIVITY_CLEAR_TOP and finish this screen. The home
                                    // branch here does not write the livedatecitytype type that
                                    // ShengActivity writes.
                                    if(panduan.equals("yubao")){
                                        SharedPreferencesUtils.SavaSharedPreferences(ShiActivity.this,"yubao","yubaocity",shi.getO().get(position).getName());
                                        SharedPreferencesUtils.SavaSharedPreferences(ShiActivity.this,"yubao","yubaocityvalue",shi.getO().get(position).getSite());
                                        intent.setClass(ShiActivity.this, ConventionalForecastActivity.class);
                                        intent.putExtra("zhandian",shi.getO().get(position).getName());
                                        intent.putExtra("zhandianvalue",shi.getO().get(position).getSite());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        ShiActivity.this.finish();
                                    }else if(panduan.equals("home")){
                                        SharedPreferencesUtils.SavaSharedPreferences(ShiActivity.this,"select_city","city",shi.getO().get(position).getName());
                                        SharedPreferencesUtils.SavaSharedPreferences(ShiActivity.this,"select_city","cityvalue",shi.getO().get(position).getSite());
                                        intent.setClass(ShiActivity.this, MainActivity.class);
                                        intent.putExtra("zhandian",shi.getO().get(position).getName());
                                        intent.putExtra("zhandianvalue",shi.getO().get(position).getSite());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        ShiActivity.this.finish();
                                    }
                                }
                            });
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setAdapter(liveAdater);
                        }
                    }else {
                        Utils.showToast(ShiActivity.this,"查询失败！");
                    }
                    // Reached on both the success path and the non-1 code path, after the adapter
                    // is attached or the toast is shown.
                    SimpleHUD.dismiss();
                }else {
                    SimpleHUD.dismiss();
                    Utils.showToast(ShiActivity.this,"返回无数据!");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows the same toast as a non-1 code, so the two cases look
                // the same to the user.
                SimpleHUD.dismiss();
                Utils.showToast(ShiActivity.this,"查询失败！");
            }

        });
    }


    /**
     * Holds whole entries. getStation returns the entry and the holder reads its name.
     */
    public static class LiveAdater extends RecyclerView.Adapter<LiveAdater.viewHolder> {
        public OnItemClickListener onItemClickListener;
        /**
         * Null until setStations is called. getItemCount returns 0 for null, so nothing is bound
         * before the response.
         */
        private List<Shi.OBean> stations = null;
        private Context context;

        public LiveAdater(){

        }
        public LiveAdater(Context context){
            this.context=context;
        }

        public interface OnItemClickListener{
            void onItemClick(View view, int position);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setStations(List<Shi.OBean> stations) {
            this.stations = stations;
            // The list reference is stored as given, and every row is marked for rebinding.
            super.notifyDataSetChanged();
        }

        @Override
        public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mian_yaosu,parent,false));
        }

        @Override
        public void onBindViewHolder(viewHolder holder, int position) {
            // setData finds its row through getAdapterPosition rather than through the position
            // argument.
            holder.setData();
        }

        @Override
        public int getItemCount() {
            return stations == null ? 0: stations.size();
        }

        /**
         * The index is not range-checked, so it must lie in 0 to getItemCount()-1.
         */
        public Shi.OBean getStation(int position){
            return stations.get(position);
        }

        class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            private TextView tv_title;

            public viewHolder(View itemView) {
                super(itemView);
                // Set once per holder. The row is read at click time, so a reused holder reports
                // the row it currently shows.
                itemView.setOnClickListener(this);
                tv_title = (TextView)itemView.findViewById(R.id.home_wendutext);
            }

            public void setData(){
                Shi.OBean station = getStation(getAdapterPosition());
                tv_title.setText(station.getName());
            }

            @Override
            public void onClick(View v) {
                // With no listener registered, a tap is ignored.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            }

        }
    }
}
