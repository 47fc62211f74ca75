/*
 * Backs a checkbox list of the items in TypeEnt.getO(), with one row per item showing its name.
 * Each row's checked state is looked up by position in a map that is static, so every MyAdapter
 * instance shares it, and outside code reaches it through getIsSelected and setIsSelected. The
 * constructor only fills positions that have no value yet, so states written earlier survive. To
 * change a checkbox from outside, write the map and then call notifyDataSetChanged.
 */
package com.soltenix.cfdweather.function.person.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.person.entity.TypeEnt;
import com.soltenix.cfdweather.function.person.entity.ViewHolder;

import java.util.HashMap;

/**
 * 养殖产品多选列表的适配器。选中状态按位置存放在静态 map 中，
 * TypeActivity 在创建适配器之前就写入预选项，所以构造时不清空已有的值。
 */
public class MyAdapter extends BaseAdapter {
	// 用来控制CheckBox的选中状况
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private TypeEnt typeEnt;
	private LayoutInflater inflater;

	public MyAdapter(Context context, TypeEnt typeEnt) {
		this.typeEnt = typeEnt;
		inflater = LayoutInflater.from(context);
		initData();
	}

	// 初始化isSelected的数据，只补上没有值的位置
	private void initData() {
		// Example: with three items and a map already holding {1=true}, the map becomes {0=false,
		// 1=true, 2=false}. Keys beyond the list length are left in place.
		for (int i = 0; i < typeEnt.getO().size(); i++) {
			if (!isSelected.containsKey(i)) {
				isSelected.put(i, false);
			}
		}
	}

	@Override
	public int getCount() {
		return typeEnt.getO().size();
	}

	@Override
	public Object getItem(int position) {
		return typeEnt.getO().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_type_checkbox, null);
			holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(typeEnt.getO().get(position).getName());
		// A position the map lacks, which can happen after setIsSelected swaps in a smaller map,
		// gives null. It is shown unchecked instead of failing on unboxing.
		Boolean selected = isSelected.get(position);
		holder.cb.setChecked(selected != null && selected);
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the map shared by all instances. Positions the new map lacks stay unset until
	 * another adapter is constructed.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		MyAdapter.isSelected = isSelected;
	}
}
