/*
 * Loads a station list from the server through CityService.ListShi and shows each entry's name in
 * a three-column grid. A tap on an entry saves it as the chosen city and opens the next screen.
 * The panduan intent extra picks the flow. yubao saves to the yubao preferences and opens
 * ConventionalForecastActivity. home saves to select_city and livedatecitytype and opens
 * MainActivity. live saves to select_city_value, select_city and livedatecitytype and opens
 * LiveDataActivity. The request runs asynchronously behind a loading HUD, and the grid gets its
 * adapter only after a response with code 1 that parses to a non-null Sheng.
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

import com.google.gson.Gson;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.farm.supply.service.Supplyservice;
import com.soltenix.cfdweather.function.mainbody.ui.MainActivity;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.conventionalforecast.entry.Sheng;
import com.soltenix.cfdweather.function.weather.livedata.LiveDataActivity;
import com.soltenix.cfdweather.net.CityService;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShengActivity extends BaseActivity {

    /**
     * Has no adapter until a successful response arrives, so the grid stays empty while loading
     * and after any failure.
     */
    private RecyclerView recyclerView;
    private ImageView img_sheng;
    private String ID;
    /**
     * Intent extra naming the flow that opened this screen. It is compared with yubao, home and
     * live when an item is tapped.
     */
    private String panduan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng);
        recyclerView =  (RecyclerView)findViewById(R.id.recyclerView);
        panduan = getIntent().getStringExtra("panduan");
        ID = getApplicationContext().getSharedPreferences("login_usernames", MODE_PRIVATE).getString("userinfoId","");
        AsyncSheng();
    }

    /**
     * Finishes the activity without saving a choice. The View parameter is not read.
     */
    public void changguihuishou(View v){
        ShengActivity.this.finish();
    }


    @Override
    public void onClick(View v) {

    }

    private void AsyncSheng(){
        // The HUD is dismissed as the first step of both onResponse and onFailure, so every
        // outcome of the call clears it.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true);
        CityService service = RetrofitManager.getInstance().getRetrofit().create(CityService.class);
        // ListShi is called here with no argument, whereas ShiActivity passes a province name.
        Call<String> call = service.ListShi();
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views and show toasts directly.
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss();
                // The empty-string literal is on the left so that a null body does not throw in
                // equals. A null or empty body goes to the no-data toast.
                if (!"".equals(response.body()) && response.body() != null){
                    // Supplyservice.getE pulls a result code out of the raw body. Only "1" counts
                    // as success; any other code shows the query-failed toast.
                    String strcode = Supplyservice.getE(response.body());
                    if(strcode.equals("1")){
                        Gson gson = new Gson();
                        // The same raw string is parsed again, this time into Sheng. stations is
                        // final so the click listener below can read it.
                        final Sheng sheng = gson.fromJson(response.body(),Sheng.class);
                        if(sheng != null){
                            final List<Sheng.OBean> stations = sheng.getO();
                            LiveAdater liveAdater = new LiveAdater(ShengActivity.this);
                            liveAdater.setStations(stations);
                            // Three columns: for example, 7 stations lay out as rows of 3, 3 and
                            // 1.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(ShengActivity.this,3);
                            liveAdater.setOnItemClickListener(new LiveAdater.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    // Each branch saves the tapped entry's name and site, then
                                    // starts its target with FLAG_ACTIVITY_CLEAR_TOP, which clears
                                    // the activities above an existing instance of the target in
                                    // the task. A panduan value matching none of the branches
                                    // makes the tap do nothing.
                                    if(panduan.equals("yubao")){
                                        SharedPreferencesUtils.SavaSharedPreferences(ShengActivity.this,"yubao","yubaocity",stations.get(position).getName());
                                        SharedPreferencesUtils.SavaSharedPreferences(ShengActivity.this,"yubao","yubaocityvalue",stations.get(position).getSite());
                                        intent.setClass(ShengActivity.this, ConventionalForecastActivity.class);
                                        intent.putExtra("zhandian",stations.get(position).getName());
                                        intent.putExtra("zhandianvalue",stations.get(position).getSite());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        ShengActivity.this.finish();
                                    }else if(panduan.equals("home")){
                                        SharedPreferencesUtils.SavaSharedPreferences(ShengActivity.this,"select_city","city",stations.get(position).getName());
                                        SharedPreferencesUtils.SavaSharedPreferences(ShengActivity.this,"select_city","cityvalue",stations.get(position).getSite());
                                        SharedPreferencesUtils.SavaSharedPreferences(ShengActivity.this,"livedatecitytype","type",stations.get(position).getType());
                                        intent.setClass(ShengActivity.this, MainActivity.class);
                                        intent.putExtra("zhandian",stations.get(position).getName());
                                        intent.putExtra("zhandianvalue",stations.get(position).getSite());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        ShengActivity.this.finish();
                                    }else if(panduan.equals("live")){
                                        SharedPreferencesUtils.SavaSharedPreferences(ShengActivity.this,"select_city_value","shikuangcityvalue",stations.get(position).getName());
                                        SharedPreferencesUtils.SavaSharedPreferences(ShengActivity.this,"select_city","shikuangcity",stations.get(position).getSite());
                                        SharedPreferencesUtils.SavaSharedPreferences(ShengActivity.this,"livedatecitytype","type",stations.get(position).getType());
                                        intent.setClass(ShengActivity.this, LiveDataActivity.class);
                                        intent.putExtra("zhandian",stations.get(position).getName());
                                        intent.putExtra("zhenvalue",stations.get(position).getSite());
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }
                            });
                            // The layout manager and adapter are attached only on this success
                            // path.
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setAdapter(liveAdater);
                        }
                    }else {
                        Utils.showToast(ShengActivity.this,"查询失败！");
                    }
                }else {
                    Utils.showToast(ShengActivity.this,"返回无数据!");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                Utils.showToast(ShengActivity.this,"无法连接到服务器！");
            }

        });
    }

    /**
     * Static nested adapter. Its viewHolder is a non-static inner class, which lets each holder
     * reach this adapter's stations and onItemClickListener.
     */
    public static class LiveAdater extends RecyclerView.Adapter<LiveAdater.viewHolder> {
        public OnItemClickListener onItemClickListener;
        /**
         * Null until setStations is called. getItemCount reports 0 while it is null, so nothing is
         * bound before data arrives.
         */
        private List<Sheng.OBean> stations = null;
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

        public void setStations(List<Sheng.OBean> stations) {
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
            holder.setData();
        }

        @Override
        public int getItemCount() {
            return stations == null ? 0: stations.size();
        }

        /**
         * Indexes the list directly without a range check, so position must lie in 0 to
         * getItemCount()-1.
         */
        public String getStationName(int position){
            return stations.get(position).getName();
        }

        class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            private TextView tv_title;

            public viewHolder(View itemView) {
                super(itemView);
                // The click listener is set once per holder, and the row position is read at click
                // time, so a holder reused for another row reports its current row.
                itemView.setOnClickListener(this);
                tv_title = (TextView)itemView.findViewById(R.id.home_wendutext);
            }

            public void setData(){
                String name = getStationName(getAdapterPosition());
                tv_title.setText(name);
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
