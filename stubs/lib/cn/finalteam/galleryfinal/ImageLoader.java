// Stand-in for GalleryFinal (cn.finalteam.galleryfinal) ImageLoader: how the picker shows an image
// file in a GFImageView (the app supplies GlideImageLoader).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
