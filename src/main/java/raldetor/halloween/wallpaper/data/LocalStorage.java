package raldetor.halloween.wallpaper.data;

import android.content.Context;
import android.content.SharedPreferences;

import raldetor.halloween.wallpaper.MyApplication;

/**
 * Values kept on the device across launches, in SharedPreferences.
 */
public class LocalStorage {
    private static final String PREFERENCES_NAME = "halloween_wallpaper_storage";
    private static final String KEY_COUNT_INTERSTITIAL = "KEY_COUNT_INTERSTITIAL";
    private static LocalStorage sShareInstance;

    public static synchronized LocalStorage getShareInstance() {
        if (sShareInstance == null) {
            sShareInstance = new LocalStorage();
        }
        return sShareInstance;
    }

    /**
     * Full images loaded since the last interstitial was shown.
     */
    public int getCountInterstitial() {
        return getPreferences().getInt(KEY_COUNT_INTERSTITIAL, 0);
    }

    public void saveCountInterstitial(int count) {
        getPreferences().edit().putInt(KEY_COUNT_INTERSTITIAL, count).apply();
    }

    private SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
