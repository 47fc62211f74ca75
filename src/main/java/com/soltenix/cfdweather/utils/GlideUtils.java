/*
 * Loads a URL into an ImageView with Glide, either as is or cropped to a circle by CircularGraph
 * through a private transformation.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 加载网络图片
 */
public class GlideUtils {

    public static void with(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    //加载为圆形图片（头像）
    public static void setCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).bitmapTransform(new CircleTransform(context)).into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The result is a square of the source's shorter side; outWidth, outHeight and the
            // pool are not used.
            return CircularGraph.getRoundedCornerBitmap(toTransform);
        }

        @Override
        public String getId() {
            // Glide 3 uses this id in the cache key of transformed images, so it must stay unique
            // among transformations.
            return "GlideUtils.CircleTransform";
        }
    }
}
