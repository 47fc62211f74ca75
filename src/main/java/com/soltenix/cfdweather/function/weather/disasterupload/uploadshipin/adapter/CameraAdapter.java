/*
 * Fills a GridView with thumbnails of captured images or videos. Each cell is a grid_child_item
 * whose MyImageView Glide loads from the WeatherPath's pathUrl, showing a placeholder picture
 * until the load finishes. The layout's checkbox overlay is hidden, so the WeatherPath check flag
 * has no effect here. The list is the caller's own, so adding to it and calling
 * notifyDataSetChanged shows new captures.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadshipin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.entity.WeatherPath;
import com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.view.MyImageView;

import java.util.List;

/**
 * 拍摄结果适配器：显示拍到的图片或视频，没有拍照入口
 */
public class CameraAdapter extends BaseAdapter {

    private Context mContext;
    private List<WeatherPath> paths;
    private GridView mGridView;
    private String type;
    protected LayoutInflater mInflater;

    public CameraAdapter(Context context, List<WeatherPath> paths, GridView mGridView, String type) {
        mContext = context;
        this.paths = paths;
        this.mGridView = mGridView;
        this.type = type;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.grid_child_item, null);
            holder.mImageView = (MyImageView) view.findViewById(R.id.child_image);
            holder.iv_checked = (ImageView) view.findViewById(R.id.child_checkbox);
            // Hidden once at inflation. Recycled cells keep it hidden, because nothing here shows
            // it again.
            holder.iv_checked.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // When loading into a recycled cell's view, Glide replaces that view's earlier request, so
        // an old image does not appear in the wrong cell.
        Glide.with(mContext).load(paths.get(i).getPathUrl())
                .placeholder(R.drawable.friends_sends_pictures_no)
                .into(holder.mImageView);
        return view;
    }

    public static class ViewHolder {
        public MyImageView mImageView;
        public ImageView iv_checked;
    }
}
