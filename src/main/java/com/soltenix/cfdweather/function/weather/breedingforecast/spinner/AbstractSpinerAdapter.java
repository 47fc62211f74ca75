/*
 * Generic adapter for the spinner popup. It holds a list of any objects and shows each one as its
 * toString() text in a one-line row. refreshData swaps in a new list together with a selected
 * index.
 */
package com.soltenix.cfdweather.function.weather.breedingforecast.spinner;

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
 * 下拉选择框的适配器基类，每行显示一项的文字
 */
public class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * 选中某一行时回调
	 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private LayoutInflater inflater;
	private List<T> mObjects = new ArrayList<T>();
	private int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list, not a copy, and clamps the index into range. With 3 items, -2
	 * becomes 0 and 5 becomes 2. An empty list ends at -1, because the upper clamp runs after the
	 * lower one. The caller must call notifyDataSetChanged afterwards.
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		if (selIndex < 0) {
			selIndex = 0;
		}
		if (selIndex >= mObjects.size()) {
			selIndex = mObjects.size() - 1;
		}
		mSelectItem = selIndex;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spiner_item_layout, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.spiner_item_text);
		// getItem already returns the string form, so this second toString just returns the same
		// text.
		textView.setText(getItem(pos).toString());
		return convertView;
	}
}
