/*
 * Loads network images into views with Glide, caching on disk and in memory. loadImage shows a
 * loading drawable and a failure drawable; loadCircleImage shows an avatar placeholder and crops
 * the result to a circle with GlideCircleTransform.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.widget.ImageView;

import com.example.administrator.ylserviceapp.R;

public class GlideUtil {
    private static int placeholderRes = R.drawable.loading;
    private static int avatarPlaceholder = R.mipmap.evaluate_portrait3;

    public static void loadImage(Context context,String url,ImageView target){
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(R.drawable.loadingfaild)
                .skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)//缓存
                .into(target);
    }
    public static void loadCircleImage(Context context,String url,ImageView target){
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .placeholder(avatarPlaceholder)
                .transform(new GlideCircleTransform(context))
                .skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)//缓存
                .into(target);
    }
}
