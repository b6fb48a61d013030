package raldetor.halloween.wallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import raldetor.halloween.wallpaper.R;
import raldetor.halloween.wallpaper.ScreenTestBase;
import raldetor.halloween.wallpaper.data.DataServices;
import raldetor.halloween.wallpaper.data.LocalStorage;
import raldetor.halloween.wallpaper.models.firebase.FavoritesModel;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailImageActivityTest extends ScreenTestBase {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static DetailImageActivity start(Intent intent) {
        return Robolectric.buildActivity(DetailImageActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), DetailImageActivity.class)).setup().get();
    }

    /** Opens the image and waits until it shows, with the interstitial loaded behind it. */
    private static DetailImageActivity open(String idImage) throws InterruptedException {
        DetailImageActivity detail = start(new Intent().putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, idImage));
        waitFor("the image", () -> imageShown(detail));
        return detail;
    }

    private static boolean imageShown(DetailImageActivity detail) {
        return ((ImageView) detail.findViewById(R.id.ivResultImage)).getDrawable() != null
                && detail.findViewById(R.id.pbLoadingDetailImage).getVisibility() == View.INVISIBLE;
    }

    private static Intent chosen(DetailImageActivity detail) throws InterruptedException {
        waitFor("a chooser", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theImageShowsOnItsBlurredThumbnailAndCountsOneView() throws InterruptedException {
        putImage("a1", ALBUM, 1);
        DetailImageActivity detail = open("a1");
        assertEquals(1, LocalStorage.getShareInstance().getCountInterstitial());
        ImageView background = detail.findViewById(R.id.ivBackgroundBlur);
        // The thumbnail is an orange disc on black; the default image is purple.
        waitFor("the blurred thumbnail", () -> {
            int centre = ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(22, 40);
            return Color.red(centre) > Color.blue(centre) + 40 && Color.red(centre) < 0xff;
        });
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("ImageId: a1")));
    }

    @Test
    public void anUnknownImageHidesTheBar() {
        DetailImageActivity detail = start(new Intent().putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, "missing"));
        idle();
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.pbLoadingDetailImage).getVisibility());
        assertNull(((ImageView) detail.findViewById(R.id.ivResultImage)).getDrawable());
    }

    @Test
    public void aLinkOpensItsContentIdAndALinkWithoutOneFetchesNothing() throws InterruptedException {
        putImage("a2", ALBUM, 2);
        DetailImageActivity linked = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallpaper.example/open?contentId=a2")));
        waitFor("the linked image", () -> imageShown(linked));

        DetailImageActivity other = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallpaper.example/open")));
        idle();
        assertEquals(View.VISIBLE, other.findViewById(R.id.pbLoadingDetailImage).getVisibility());
    }

    @Test
    public void shareSendsTheImageLinkOnceTheInterstitialCloses() throws InterruptedException {
        putImage("a1", ALBUM, 1);
        DetailImageActivity detail = open("a1");
        shadowOf(detail).clickMenuItem(R.id.menu_item_share);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("stubs/sample/halloween_1.png", chosen(detail).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void downloadSavesTheImageOnlyWithStoragePermission() throws InterruptedException {
        putImage("a1", ALBUM, 1);
        putImage("gone", ALBUM, 9);
        DetailImageActivity detail = open("a1");
        // Even with an interstitial ready, the permission is asked for first.
        shadowOf(detail).clickMenuItem(R.id.menu_item_download);
        idle();
        assertEquals(222, shadowOf(detail).getLastRequestedPermission().requestCode);
        detail.onRequestPermissionsResult(222, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please accept permission to download image !", ShadowToast.getTextOfLatestToast());
        detail.onRequestPermissionsResult(222, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor("the download", () -> "Download image done !".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "halloween_1.png");
        assertEquals(new File("stubs/sample/halloween_1.png").length(), saved.length());

        DetailImageActivity missing = start(new Intent().putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, "gone"));
        idle();
        missing.onRequestPermissionsResult(222, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor("the failed download", () -> "Download image fail !".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setWallpaperAsksForStorageThenOffersTheSavedImage() throws InterruptedException {
        putImage("a1", ALBUM, 1);
        DetailImageActivity detail = open("a1");
        detail.findViewById(R.id.btnSetWallpaper).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertEquals(223, request.requestCode);
        shadowOf(detail).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        detail.onRequestPermissionsResult(223, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent attach = chosen(detail);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("halloween_1.png", attach.getData().getLastPathSegment());
        assertTrue(new File(attach.getData().getPath()).isFile());
    }

    @Test
    public void bookmarkSavesTheImageForTheUser() throws InterruptedException {
        signIn("user-1");
        putImage("a1", ALBUM, 1);
        DetailImageActivity detail = open("a1");
        shadowOf(detail).clickMenuItem(R.id.menu_item_bookmark);
        idle();
        assertEquals("Bookmark Success!", ShadowToast.getTextOfLatestToast());
        List<FavoritesModel> favorites = fetch(listener -> DataServices.getDataAllFavoritesOfUserToSever("user-1", listener));
        assertEquals(1, favorites.size());
        assertEquals("a1", favorites.get(0).getIdImage());
        assertEquals("stubs/sample/halloween_1_thumb.png", favorites.get(0).getLinkThumb());
    }

    @Test
    public void theBackArrowClosesTheScreen() {
        DetailImageActivity detail = start(new Intent());
        detail.findViewById(R.id.ivBackTbDetailImage).performClick();
        assertTrue(detail.isFinishing());
    }
}
