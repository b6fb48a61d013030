package raldetor.halloween.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.bumptech.glide.Glide;
import com.google.firebase.database.FirebaseDatabase;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import raldetor.halloween.wallpaper.data.DataServices;
import raldetor.halloween.wallpaper.interfaces.IResultListener;
import raldetor.halloween.wallpaper.models.firebase.FavoritesModel;
import raldetor.halloween.wallpaper.models.firebase.ImageModel;
import raldetor.halloween.wallpaper.models.firebase.UserModel;

/**
 * Runs each test on an empty database, on a device whose Android ID is "device-1".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected static final String ALBUM = "46111530";

    @Before
    public void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference().removeValue();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void settle() {
        // Re-arms ButterKnife's click debouncing for the next test.
        idle();
        Glide.tearDown();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds, for at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Calls the server and returns its answer; a failure fails the test. */
    @SuppressWarnings("unchecked")
    protected static <T> T fetch(Consumer<IResultListener<T>> call) {
        Object[] answer = new Object[1];
        call.accept(new IResultListener<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        });
        idle();
        return (T) answer[0];
    }

    /** Stores an image showing the sample's picture number n. */
    protected static void putImage(String idImage, String idAlbum, int n) {
        ImageModel image = new ImageModel();
        image.setIdImage(idImage);
        image.setIdAlbum(idAlbum);
        image.setLinkImg("stubs/sample/halloween_" + n + ".png");
        image.setThumbnail("stubs/sample/halloween_" + n + "_thumb.png");
        FirebaseDatabase.getInstance().getReference("images").child(idImage).setValue(image);
    }

    protected static FavoritesModel putFavorite(String idImage, String idUser) {
        FavoritesModel favorite = new FavoritesModel();
        favorite.setIdImage(idImage);
        favorite.setIdUser(idUser);
        favorite.setLinkThumb("stubs/sample/halloween_1_thumb.png");
        return fetch(listener -> DataServices.putFavoritesToSever(favorite, listener));
    }

    /** The user the home screen would have found. */
    protected static void signIn(String idUser) {
        UserModel user = new UserModel("device-1", "", "", "");
        user.setIdUser(idUser);
        MyApplication.getInstance().setUserModel(user);
    }
}
