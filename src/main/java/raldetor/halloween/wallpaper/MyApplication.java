package raldetor.halloween.wallpaper;

import android.app.Application;

import raldetor.halloween.wallpaper.models.firebase.UserModel;

/**
 * The application object. It is reachable from anywhere once the app has started and holds the
 * user found or created by the home screen.
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;

    private UserModel mUserModel;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public UserModel getUserModel() {
        return mUserModel;
    }

    public void setUserModel(UserModel userModel) {
        this.mUserModel = userModel;
    }
}
