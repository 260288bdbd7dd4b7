package com.lorrera.master20.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.example.administrator.ylserviceapp.R;

import cn.finalteam.galleryfinal.widget.GFImageView;

public class GlideImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final GFImageView iv, Drawable defaultDrawable, int width, int height) {
        com.bumptech.glide.Glide.with(activity)
                .load("file://"+path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE) //图片加载策略：不缓存到SD卡
                .skipMemoryCache(true)
                .into(new com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>(iv) {
                    @Override
                    public void setRequest(com.bumptech.glide.request.Request request) {
                        // Stores the request in the view tag under R.id.img_dialog. getRequest() reads the
                        // same slot back, so both must use one id.
                        iv.setTag(R.id.img_dialog, request);
                    }

                    @Override
                    protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
                        iv.setImageDrawable(resource);
                    }

                    @Override
                    public com.bumptech.glide.request.Request getRequest() {
                        return (com.bumptech.glide.request.Request) iv.getTag(R.id.img_dialog);
                    }
                });
    }

    /**
     * No images from this loader are held in Glide's memory cache, since each request skips it.
     */
    @Override
    public void clearMemoryCache() {
    }

}
