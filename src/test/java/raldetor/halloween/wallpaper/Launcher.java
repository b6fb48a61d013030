package raldetor.halloween.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import raldetor.halloween.wallpaper.activities.HomeActivity;

/**
 * Starts the app as Android does, its launcher activity HomeActivity under Robolectric, lets the
 * screen settle, prints what it shows and saves a picture of it to target/home.png. Not part of
 * the test run: see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "launcher-device");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView header = activity.findViewById(R.id.ivHeaderThumb);
        RecyclerView grid = activity.findViewById(R.id.rvHome);
        // Settles once the images on screen have not changed for a second (at most 15 s).
        long end = System.currentTimeMillis() + 15000;
        long settled = System.currentTimeMillis() + 1000;
        List<Drawable> shown = new ArrayList<>();
        while (System.currentTimeMillis() < Math.min(end, settled)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            List<Drawable> now = new ArrayList<>();
            now.add(header.getDrawable());
            for (int i = 0; i < grid.getChildCount(); i++) {
                now.add(((ImageView) grid.getChildAt(i).findViewById(R.id.ivThumbImage)).getDrawable());
            }
            if (!now.equals(shown)) {
                shown = now;
                settled = System.currentTimeMillis() + 1000;
            }
        }
        TextView message = activity.findViewById(R.id.tvMessagePage);
        Field headerId = HomeActivity.class.getDeclaredField("mStrIdImageHeader");
        headerId.setAccessible(true);
        System.out.println("title: " + activity.getTitle());
        System.out.println("header image id: " + headerId.get(activity));
        System.out.println("grid items: " + grid.getAdapter().getItemCount());
        System.out.println("message: " + (message.getVisibility() == View.VISIBLE ? message.getText() : "(none)"));
        System.out.println("user: " + (MyApplication.getInstance().getUserModel() == null ? "(none)"
                : MyApplication.getInstance().getUserModel().getIdUser()));

        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
