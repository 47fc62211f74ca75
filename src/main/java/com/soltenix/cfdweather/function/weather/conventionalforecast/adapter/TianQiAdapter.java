/*
 * Feeds a list view with one row per forecast entry from a TodayWeather response, leaving out the
 * first entry. The constructor drops that entry from the caller's list. getCount and getItem read
 * the remaining entries by position. getView inflates a row once, caches its widgets in a holder
 * and refills the date, the temperatures, the wind fields and a Glide-loaded icon for each
 * position.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.entity.TodayWeather;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 未来六日的气象预报数据的适配器
 */
public class TianQiAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<TodayWeather.OBean> tianqiBeans;

    public TianQiAdapter(List<TodayWeather.OBean> tianqiBeans, Context context) {
        this.tianqiBeans = tianqiBeans;
        // This removes from the list passed in, not from a copy, so the caller's list shrinks too:
        // a 7-entry list gives 6 rows. An empty list makes this throw IndexOutOfBoundsException.
        this.tianqiBeans.remove(0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tianqiBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return tianqiBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TianQiViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView == null) {
            viewHolder = new TianQiViewHolder();
            convertView = inflater.inflate(R.layout.tianqi_item, null);
            viewHolder.day = (TextView) convertView.findViewById(R.id.day);
            viewHolder.wenduMin = (TextView) (convertView.findViewById(R.id.wenduMix));
            viewHolder.wenduMax = (TextView) (convertView.findViewById(R.id.wenduMax));
            viewHolder.img = (ImageView) (convertView.findViewById(R.id.tianqiimg));
            viewHolder.plant = (TextView) (convertView.findViewById(R.id.plant));
            viewHolder.windSpeed = (TextView) (convertView.findViewById(R.id.jiangshui));
            viewHolder.windDirection = (TextView) (convertView.findViewById(R.id.windspeed));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TianQiViewHolder) convertView.getTag();
        }
        viewHolder.day.setText(tianqiBeans.get(position).getTime());
        viewHolder.wenduMax.setText(tianqiBeans.get(position).getWdMax() + "℃");
        // The minimum gets a trailing "℃~" and the maximum "℃", so a minimum of 12 and a maximum
        // of 20 read "12℃~" and "20℃" in their separate views.
        viewHolder.wenduMin.setText(tianqiBeans.get(position).getWdMin() + "℃~");
        viewHolder.windDirection.setText(tianqiBeans.get(position).getFx());
        // The icon URL is the base path, then a fixed image folder, then the entry's image name;
        // Glide loads it into the reused ImageView.
        Glide.with(context).load(SharedPreferencesUtils.BASEPATH + "/images/qxImg//" + tianqiBeans.get(position).getImg())
                .into(viewHolder.img);
        viewHolder.windSpeed.setText("风速" + tianqiBeans.get(position).getFs());
        return convertView;
    }

    class TianQiViewHolder {
        TextView day;
        TextView wenduMin;
        TextView wenduMax;
        TextView plant;
        TextView windSpeed;
        TextView windDirection;
        ImageView img;

    }
}
