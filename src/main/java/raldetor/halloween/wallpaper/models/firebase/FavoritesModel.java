package raldetor.halloween.wallpaper.models.firebase;

/**
 * A bookmark stored under "favorites/{idFavorites}". idFavorites is the key the database gives
 * it, and deleting it needs that key.
 */
public class FavoritesModel {
    private String idFavorites;
    private String idImage;
    private String idUser;
    private String linkThumb;

    public FavoritesModel() {
    }

    public String getIdFavorites() {
        return idFavorites;
    }

    public void setIdFavorites(String idFavorites) {
        this.idFavorites = idFavorites;
    }

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public void setLinkThumb(String linkThumb) {
        this.linkThumb = linkThumb;
    }
}
