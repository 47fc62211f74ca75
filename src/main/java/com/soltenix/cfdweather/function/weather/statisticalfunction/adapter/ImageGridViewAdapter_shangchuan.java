/*
 * Binds a list of DisrepVO records to grid cells showing image, area name and time. The grid asks
 * getCount for the size and getView per cell; cells scrolled away return as convertView and are
 * refilled from the record at the new position, with the image loaded through GlideUtils.
 */
package com.soltenix.cfdweather.function.weather.statisticalfunction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.statisticalfunction.entity.DisrepVO;
import com.soltenix.cfdweather.utils.GlideUtils;

import java.util.List;

/**
 * 上传图片列表的格子：图片、地区和时间
 */
public class ImageGridViewAdapter_shangchuan extends BaseAdapter {

	private Context context;
	private GridView gridView;
	/**
	 * Stored without copying, so the adapter sees later changes to the caller's list.
	 */
	private List<DisrepVO> list;

	public ImageGridViewAdapter_shangchuan(Context context, GridView gridView, List<DisrepVO> list) {
		this.context = context;
		this.gridView = gridView;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid never calls getItem or getView on it.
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
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false applies the grid's layout params without attaching; the
			// grid adds the view itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_shangchuan_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.shangchuan_image);
			holder.area = (TextView) convertView.findViewById(R.id.shangchuan_area);
			holder.time = (TextView) convertView.findViewById(R.id.shangchuan_time);
			// The holder on the tag spares the findViewById lookups when a cell is reused.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DisrepVO vo = list.get(position);
		holder.area.setText(vo.getName());
		holder.time.setText(vo.getTime());
		GlideUtils.with(context, vo.getImageurl(), holder.image);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView area;
		TextView time;
	}
}
