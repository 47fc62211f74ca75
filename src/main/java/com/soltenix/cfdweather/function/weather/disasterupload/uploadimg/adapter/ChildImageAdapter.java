/*
 * Supplies the cells of a photo-picker grid from a list of WeatherPath items. Cell 0 always shows
 * a camera icon. Cells past 0 load their path with Glide when type is "image" or "video", and show
 * a check icon from the item's isCheck flag. Cells are recycled through a ViewHolder kept in the
 * view's tag. A tap on a picture cell is passed by position to the ClickImgOrVideo callback, and
 * the list is read fresh on each getCount and getView.
 */
package com.soltenix.cfdweather.function.weather.disasterupload.uploadimg.adapter;

import android.content.Context;
import android.graphics.Point;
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
 * 子项图片目录适配器
 */
public class ChildImageAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    private Context mContext;
    private List<WeatherPath> paths;
    private GridView mGridView;
    /**
     * type decides how cells past 0 are bound: only "image" and "video" load a picture and take a
     * tap, and both branches do it the same way.
     */
    private String type;
    //point对象保存GridView中图片的大小
    private Point mPoint = new Point(0, 0);
    /**
     * Must be set before a picture cell is tapped, because the click handlers call it without a
     * null check.
     */
    private ClickImgOrVideo clickImgOrVideo;
    /**
     * 用来上传视频或者图片
     */
    private String upLoadIamgeOrVideo;

    public String getUpLoadIamgeOrVideo() {
        return upLoadIamgeOrVideo;
    }

    public void setUpLoadIamgeOrVideo(String upLoadIamgeOrVideo) {
        this.upLoadIamgeOrVideo = upLoadIamgeOrVideo;
    }

    /**
     * The list is kept by reference, so later changes to it show on the next getView.
     */
    public ChildImageAdapter(Context context, List<WeatherPath> paths, GridView mGridView,String type) {
        mContext = context;
        this.paths = paths;
        this.mGridView = mGridView;
        this.type=type;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setClickImgOrVideo(ClickImgOrVideo clickImgOrVideo) {
        this.clickImgOrVideo = clickImgOrVideo;
    }

    /**
     * Replacing the list does not redraw the grid by itself; the cells change only when the grid
     * next asks for views.
     */
    public void setPaths(List<WeatherPath> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells at all, not even the camera
        // cell.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the WeatherPath itself; the item id below is just the position.
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {

        ViewHolder holder;
        //获取一个ImageView图片路径，当作参数传给Glide
        String path = paths.get(i).getPathUrl();
        // A cell is inflated only when the grid has none to recycle; its two views are looked up
        // once and kept in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.grid_child_item, null);
            holder.mImageView = (MyImageView) view.findViewById(R.id.child_image);
            holder.iv_checked = (ImageView) view.findViewById(R.id.child_checkbox);
            // Every cell writes its measured size into the one shared mPoint, so it holds the size
            // of whichever cell was measured last.
            holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasureSize(int width, int height) {
                    mPoint.set(width, height);
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        /*当i为0时，显示拍照的图标，不显示选中框*/
        if (i == 0) {
            // Position 0 is reserved for the camera entry, so the path of item 0 is never loaded.
            // A recycled cell drops the click of the picture it showed, so a tap reaches the grid.
            holder.mImageView.setImageResource(R.drawable.camera_photo);
            holder.mImageView.setOnClickListener(null);
            holder.mImageView.setClickable(false);
            holder.iv_checked.setVisibility(View.GONE);
        } else {
            // The check icon is made visible here, but its drawable is only refreshed below when
            // type is not null.
            holder.iv_checked.setVisibility(View.VISIBLE);
            if (type!=null){
                if ("image".equals(type)){
                    // The position is captured as a final, so a recycled cell gets a new listener
                    // with its new position each time it is bound.
                    holder.mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickImgOrVideo.clickItem(i);
                        }
                    });
                    Glide.with(mContext).load(path)
                            .placeholder(R.drawable.friends_sends_pictures_no)
                            .into(holder.mImageView);
                }else if ("video".equals(type)){
                    holder.mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickImgOrVideo.clickItem(i);
                        }
                    });
                    Glide.with(mContext).load(path)
                       .placeholder(R.drawable.friends_sends_pictures_no)
                        .into(holder.mImageView);
                }
                // The icon follows isCheck on every bind, so a recycled cell does not keep the
                // mark of the item it showed before.
                if (paths.get(i).isCheck()) {
                    holder.iv_checked.setImageDrawable(mContext.getResources().getDrawable(R.drawable.friends_sends_pictures_select_icon_selected));
                } else {
                    holder.iv_checked.setImageDrawable(mContext.getResources().getDrawable(R.drawable.friends_sends_pictures_select_icon_unselected));
                }
            }
        }

        return view;
    }

    /**
     * Implemented by the owner to react to a tap on a picture cell; positions count the camera
     * cell, so the first picture is 1.
     */
    public interface ClickImgOrVideo {
        void clickItem(int position);
    }

    /**
     * ViewHolder提高ListView、GridView 等集合视图的效率，负责显示每个子视图项的内容
     */
    public static class ViewHolder {
        public MyImageView mImageView;
        public ImageView iv_checked;
    }
}
