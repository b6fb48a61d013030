package raldetor.halloween.wallpaper.models.firebase;

/**
 * A user stored under "users/{idUser}", found again by the device's Android ID. idUser is the key
 * the database gives a new user.
 */
public class UserModel {
    private String idUser;
    private String androidId;
    private String userName;
    private String email;
    private String linkAvatar;

    public UserModel() {
    }

    public UserModel(String androidId, String userName, String email, String linkAvatar) {
        this.androidId = androidId;
        this.userName = userName;
        this.email = email;
        this.linkAvatar = linkAvatar;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getAndroidId() {
        return androidId;
    }
}
