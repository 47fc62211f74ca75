/*
 * Binds the service-information list to rows showing title and time, coloured by read state.
 * getView recycles rows through a ViewHolder kept in the view's tag and refreshes text and colour
 * from the entry at each position.
 */
package com.soltenix.cfdweather.function.weather.warning.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.warning.entity.AllServerInfoEnt;

import java.util.List;

/**
 * 服务信息列表的Adapter：未读（state 不为 "2"）标题为红色，已读为黑色
 */
public class AllServerInfoAdapter extends BaseAdapter {

	private Context context;
	private List<AllServerInfoEnt> list;

	public AllServerInfoAdapter(Context context, List<AllServerInfoEnt> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are never asked for a row.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			// Inflating with a null root means the layout_ attributes on the row layout's root are
			// ignored; the list supplies default layout params.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_shikuang_left_item, null);
			viewholder.new_title1 = (TextView) convertView
					.findViewById(R.id.new_title1);
			viewholder.tv_new_time = (TextView) convertView
					.findViewById(R.id.tv_new_time);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		AllServerInfoEnt item = list.get(position);
		// The literal sits on the left of equals, so a null state is safe: "2" gives black, "1"
		// gives red, null gives red.
		int color = "2".equals(item.getState()) ? Color.BLACK : Color.RED;
		viewholder.new_title1.setText(item.getTitle());
		// Colour is set on every bind, because a recycled row keeps the colour of the entry it
		// showed last.
		viewholder.new_title1.setTextColor(color);
		viewholder.tv_new_time.setText(item.getTime());
		viewholder.tv_new_time.setTextColor(color);
		return convertView;
	}

	class ViewHolder {
		private TextView new_title1;
		private TextView tv_new_time;
	}
}
