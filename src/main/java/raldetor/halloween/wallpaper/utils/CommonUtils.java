package raldetor.halloween.wallpaper.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import raldetor.halloween.wallpaper.MyApplication;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {
    private static final String TAG = "HalloweenWallpaper";

    public static void showLogDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * True when the text is neither null nor blank.
     */
    public static boolean isStringDataValid(String data) {
        return data != null && data.trim().length() > 0;
    }

    public static void showToast(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MyApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void openShareIntent(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Opens this app's page in the store app, or on the store's web site when no store app answers.
     */
    public static void openStoreGoogleViewPackage(Context context) {
        openStorePage(context, "details?id=" + context.getPackageName());
    }

    /**
     * Opens the developer's page in the store app, or on the store's web site when no store app
     * answers.
     */
    public static void openDevIdGoogleStore(Context context, String developerId) {
        openStorePage(context, "dev?id=" + developerId);
    }

    private static void openStorePage(Context context, String page) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
        }
    }

    /**
     * Returns a blurred copy of the bitmap: a box blur of the given radius across, then down.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int blurRadius = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurLines(pixels, buffer, height, width, width, 1, blurRadius);
        blurLines(buffer, pixels, width, height, 1, width, blurRadius);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Sets each pixel of each line to the mean of the window of pixels around it, the edge pixels
     * standing in for those beyond the edge.
     */
    private static void blurLines(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sums = new int[4];
            for (int i = -radius; i <= radius; i++) {
                addChannels(sums, in[start + clampIndex(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (sums[0] / window) << 24 | (sums[1] / window) << 16
                        | (sums[2] / window) << 8 | sums[3] / window;
                addChannels(sums, in[start + clampIndex(i + radius + 1, length) * step], 1);
                addChannels(sums, in[start + clampIndex(i - radius, length) * step], -1);
            }
        }
    }

    private static void addChannels(int[] sums, int color, int sign) {
        sums[0] += sign * (color >>> 24);
        sums[1] += sign * ((color >> 16) & 0xff);
        sums[2] += sign * ((color >> 8) & 0xff);
        sums[3] += sign * (color & 0xff);
    }

    private static int clampIndex(int index, int length) {
        return Math.min(Math.max(index, 0), length - 1);
    }
}
