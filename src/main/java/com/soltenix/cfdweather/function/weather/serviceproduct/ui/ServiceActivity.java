package com.soltenix.cfdweather.function.weather.serviceproduct.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;
import com.soltenix.cfdweather.function.weather.serviceproduct.entity.ServiceMain;
import com.soltenix.cfdweather.function.weather.serviceproduct.service.QixiangFuwu_Service;
import com.soltenix.cfdweather.net.NewsAndMessageService;
import com.soltenix.cfdweather.utils.NetWorkAndGpsUtil;
import com.soltenix.cfdweather.utils.RetrofitManager;
import com.soltenix.cfdweather.utils.SimpleHUD;
import com.soltenix.cfdweather.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 服务产品主页面
public class ServiceActivity extends BaseActivity {

    private MesAdapter adapter;
    private ListView list;
    private SharedPreferences setting;
    private String userId;
    private List<ServiceMain> date = new ArrayList<ServiceMain>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_main);
        setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
        userId = setting.getString("userinfoId", "");
        init();
    }

    public void init() {
        list = (ListView) findViewById(R.id.fuwulist);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (id != -1) {
                    Intent intent = new Intent();
                    intent.putExtra("id", date.get(position).getPt_id());
                    intent.putExtra("title", date.get(position).getPdTem_name());
                    intent.setClass(ServiceActivity.this, ServicefirstActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void wangluowenti() {
        NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(this);
        String netState = netUtil.isOpenNetWork();
        if (netState != null) {
            GetAllMenu();
        } else {
            wangluo();
        }
    }

    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    // 返回主页
    public void fuwuyihuishou(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void GetAllMenu() {
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        NewsAndMessageService service = RetrofitManager.getInstance().getRetrofit().create(NewsAndMessageService.class);
        Call<String> call = service.getServiceProduct(userId);
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                if (Utils.Nonull(response.body())) {
                    date = QixiangFuwu_Service.getMainServiceAll(response.body());
                    // 服务端返回失败时解析结果为 null
                    if (date == null) {
                        date = new ArrayList<ServiceMain>();
                    }
                    if (date.size() > 0) {
                        adapter = new MesAdapter();
                        list.setAdapter(adapter);
                    } else {
                        // 列表已显示时，告诉适配器 date 已换成空表
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(ServiceActivity.this, "暂无服务产品信息", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss();
                SimpleHUD.context = null;
                Toast.makeText(ServiceActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 服务产品列表适配器
    class MesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return date.size();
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
            ViewHolder viewHolder = null;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.fragment_weather_serviceproducts_list, null);
                viewHolder.layout = (RelativeLayout) convertView
                        .findViewById(R.id.product);
                viewHolder.textTitle = (TextView) convertView
                        .findViewById(R.id.fuwu_ming);
                viewHolder.noRead = (TextView) convertView
                        .findViewById(R.id.product_noread);
                viewHolder.logo = (ImageView) convertView
                        .findViewById(R.id.fuwutu);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.logo
                    .setImageResource(R.drawable.fuwuchanpingbg);
            viewHolder.textTitle.setText(date.get(position).getPdTem_name());
            int number = 0;

            if (date.get(position).getCount() != null
                    && !"null".equals(date.get(position).getCount())) {
                number = Integer.parseInt(date.get(position).getCount());
            }

            if (number == 0) {
                viewHolder.layout.setVisibility(View.GONE);
            } else {
                if (number > 9) {
                    viewHolder.layout.setVisibility(View.VISIBLE);
                    viewHolder.noRead.setText("9+");
                } else {
                    viewHolder.layout.setVisibility(View.VISIBLE);
                    viewHolder.noRead.setText(number + "");
                }
            }

            return convertView;
        }
    }

    class ViewHolder {
        RelativeLayout layout;
        ImageView logo;
        TextView textTitle;
        TextView noRead;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        wangluowenti();
        super.onResume();
    }
}
