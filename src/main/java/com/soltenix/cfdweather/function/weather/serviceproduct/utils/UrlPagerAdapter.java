/*
 * Each page is a zoomable PhotoView that Glide fills from the address at that position.
 */
package com.soltenix.cfdweather.function.weather.serviceproduct.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 按地址加载图片的适配器，每页是一张可缩放的图片
 */
public class UrlPagerAdapter extends BasePagerAdapter {

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        PhotoView imageView = new PhotoView(mContext);
        Glide.with(mContext).load(mResources.get(position)).into(imageView);
        collection.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Returning the view itself lets the base class's identity check in isViewFromObject match
        // it, and lets destroyItem remove it later.
        return imageView;
    }
}
