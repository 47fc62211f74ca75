/*
 * List adapter for choosing a breeding type, showing one name per row from the list given to the
 * constructor. The list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.soltenix.cfdweather.function.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenix.cfdweather.R;

import java.util.List;

/**
 * 养殖品种选择的适配器，每个品种名称一格
 */
public class BreedingTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> names;

	public BreedingTypeAdapter(Context context, List<String> names) {
		this.names = names;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows instead of throwing.
		return names == null ? 0 : names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is passed in. The name is set on every
			// call because a recycled row still carries the previous name.
			convertView = inflater.inflate(R.layout.item_breeding_type, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.breedingtype_name);
		name.setText(names.get(position));
		return convertView;
	}
}
