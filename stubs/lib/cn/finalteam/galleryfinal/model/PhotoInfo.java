// Stand-in for GalleryFinal (cn.finalteam.galleryfinal) PhotoInfo: a picked photo's file path.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
