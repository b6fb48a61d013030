package raldetor.halloween.wallpaper.models.firebase;

/**
 * An image stored under "images/{idImage}" and queried by the album it belongs to.
 */
public class ImageModel {
    private String idImage;
    private String idAlbum;
    private String linkImg;
    private String thumbnail;

    public ImageModel() {
    }

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public void setIdAlbum(String idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
