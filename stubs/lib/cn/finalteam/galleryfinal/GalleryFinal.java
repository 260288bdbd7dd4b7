// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), the photo picker and camera. There is no
// picker screen and no camera: both calls hand back at once the newest image file in the device's
// public Pictures folder, or report failure when there is none.
package cn.finalteam.galleryfinal;

import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        deliverNewestPicture(requestCode, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        deliverNewestPicture(requestCode, callback);
    }

    private static void deliverNewestPicture(int requestCode, OnHanlderResultCallback callback) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                String name = f.getName().toLowerCase();
                boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp");
                if (f.isFile() && image && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        if (newest == null) {
            callback.onHanlderFailure(requestCode, "no picture found");
            return;
        }
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(newest.getAbsolutePath());
        callback.onHanlderSuccess(requestCode, Collections.singletonList(photo));
    }
}
