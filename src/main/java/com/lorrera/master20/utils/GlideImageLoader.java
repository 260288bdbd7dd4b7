package com.lorrera.master20.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.example.administrator.ylserviceapp.R;

import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * Loads a local file path into a GFImageView.
 */
public class GlideImageLoader implements cn.finalteam.galleryfinal.e_2 {

    @Override
    public void a(Activity activity, String path, final GFImageView iv, Drawable defaultDrawable, int width, int height) {
        com.bumptech.glide.e_2.a(activity)
                .a("file://"+path)
                .a(defaultDrawable)
                .b(defaultDrawable)
                .a(width, height)
                .a(com.bumptech.glide.load.engine.b_2.NONE) //图片加载策略：不缓存到SD卡
                .a(true)
                .a(new com.bumptech.glide.e.b.e_2<com.bumptech.glide.load.resource.a.b_2>(iv) {
                    @Override
                    public void a(com.bumptech.glide.e.b_2 request) {
                        // Stores the request in the view tag under R.id.img_dialog. c() reads the
                        // same slot back, so both must use one id.
                        iv.setTag(R.id.img_dialog, request);
                    }

                    @Override
                    protected void a(com.bumptech.glide.load.resource.a.b_2 resource) {
                        iv.setImageDrawable(resource);
                    }

                    @Override
                    public com.bumptech.glide.e.b_2 c() {
                        return (com.bumptech.glide.e.b_2) iv.getTag(R.id.img_dialog);
                    }
                });
    }

    @Override
    public void a() {
    }

}
