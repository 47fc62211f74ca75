/*
 * Supplies one text cell for each string in the given list for a city grid, inflating city_item
 * and filling its city TextView.
 */
package com.soltenix.cfdweather.function.weather.conventionalforecast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltenix.cfdweather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of city names. It keeps the caller's list reference, and a null list makes
 * getCount throw.
 */
public class CityAdapter extends BaseAdapter {
	/**
	 * The empty ArrayList set here is always replaced by the constructor argument.
	 */
	private List<String> item = new ArrayList<String>();
	private LayoutInflater inflater;
	private Context context;

	public CityAdapter(Context context, List<String> list) {
		super();
		this.context = context;
		this.item = list;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so a grid already on screen
	 * keeps the old rows until something else refreshes it.
	 */
	private void setList(List<String> list) {
		item = list;
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled cell already carries its ViewHolder in its tag, so findViewById runs only
		// once per inflated cell.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.city_item, null);
			holder.cityText = (TextView) convertView.findViewById(R.id.city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cityText.setText(item.get(position));
		return convertView;
	}

	/**
	 * Inner holder that caches the cell's TextView, stored in the view's tag.
	 */
	public class ViewHolder {
		public TextView cityText;
	}
}
