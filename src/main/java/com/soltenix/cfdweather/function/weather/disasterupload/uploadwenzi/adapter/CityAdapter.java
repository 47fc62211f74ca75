/*
 * Shows each string of the list as one item_disaster_select cell. The list is held by reference
 * and must not be null.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadwenzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenix.cfdweather.R;

import java.util.List;

/**
 * 城市、区县、天气选择网格的文字适配器
 */
public class CityAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> mList;

	public CityAdapter(Context context, List<String> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching gives the cell the grid's layout params.
			convertView = mInflater.inflate(R.layout.item_disaster_select, parent, false);
		}
		((TextView) convertView).setText(mList.get(position));
		return convertView;
	}
}
