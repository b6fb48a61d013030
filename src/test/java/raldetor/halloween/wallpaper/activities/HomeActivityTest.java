/*
 * Robolectric tests for the home screen: on start it registers the device by android id, loads one
 * album into a header image and a grid, shows the empty or error message, opens
 * DetailImageActivity from the header and from tiles, spaces interstitials by a stored view count,
 * sends menu items to favorites and the store, and hides banners that fail to load. startHome
 * builds the screen and openedImage reads which image it opened.
 */
package raldetor.halloween.wallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import raldetor.halloween.wallpaper.MyApplication;
import raldetor.halloween.wallpaper.R;
import raldetor.halloween.wallpaper.ScreenTestBase;
import raldetor.halloween.wallpaper.adapter.TabHomeAdapter;
import raldetor.halloween.wallpaper.data.DataServices;
import raldetor.halloween.wallpaper.data.LocalStorage;
import raldetor.halloween.wallpaper.models.firebase.UserModel;

public class HomeActivityTest extends ScreenTestBase {

    /**
     * No sign-in happens here; the screen itself finds or creates the user for device-1.
     */
    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call reports a start only
     * once. It returns null when nothing was started; otherwise it checks the target and returns
     * the image id extra.
     */
    private static String openedImage(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(DetailImageActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL);
    }

    @Test
    public void startCreatesTheUserOnceAndFindsItOnTheNextStart() {
        HomeActivity home = startHome();
        UserModel created = MyApplication.getInstance().getUserModel();
        assertEquals("device-1", created.getAndroidId());
        CollapsingToolbarLayout toolbar = home.findViewById(R.id.collToolbarLayoutHOme);
        assertEquals(ResourcesCompat.getFont(home, R.font.lora_bold_italic), toolbar.getCollapsedTitleTypeface());

        // Clearing the application's user makes the second start look the user up again. The same
        // idUser, and a single record for device-1, show that the existing user was found and no
        // second one was created.
        MyApplication.getInstance().setUserModel(null);
        startHome();
        assertEquals(created.getIdUser(), MyApplication.getInstance().getUserModel().getIdUser());
        List<UserModel> users = fetch(listener -> DataServices.getAllUserWithAndroidId("device-1", listener));
        assertEquals(1, users.size());
    }

    @Test
    public void aFailedUserLookupCreatesTheUser() {
        // userName holds a nested object, so this record cannot be mapped onto UserModel and the
        // lookup fails; the screen must still end up with a new user that has an id.
        Map<String, Object> broken = new HashMap<>();
        broken.put("androidId", "device-1");
        broken.put("userName", new HashMap<>(broken));
        FirebaseDatabase.getInstance().getReference("users/broken").setValue(broken);
        startHome();
        UserModel created = MyApplication.getInstance().getUserModel();
        assertEquals("device-1", created.getAndroidId());
        assertNotNull(created.getIdUser());
    }

    @Test
    public void theAlbumsFirstImageIsTheHeaderAndTheRestFillTheGrid() {
        putImage("a1", ALBUM, 1);
        putImage("a2", ALBUM, 2);
        putImage("a3", ALBUM, 3);
        // b1 lies in another album and is left out. a1, ordered first, becomes the header, and a2
        // and a3 fill the grid, giving 2 items.
        putImage("b1", "other", 4);
        HomeActivity home = startHome();
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rvHome)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.pbLoadingHome).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvMessagePage).getVisibility());
        home.findViewById(R.id.ivHeaderThumb).performClick();
        assertEquals("a1", openedImage(home));

        // A grid emptied by cleanupResources fills again with fresh rows.
        RecyclerView grid = home.findViewById(R.id.rvHome);
        TabHomeAdapter adapter = (TabHomeAdapter) grid.getAdapter();
        adapter.cleanupResources();
        idle();
        // The refill passes all three album images, a1 included, so position 2 exists this time.
        adapter.fillData(fetch(listener -> DataServices.getDataAllImageOfAlbumWithEqualTo(ALBUM, listener)));
        idle();
        assertNotNull(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivThumbImage));

        // The album arriving after the screen closed is dropped.
        Robolectric.buildActivity(HomeActivity.class).create().destroy();
        idle();
    }

    @Test
    public void anEmptyAlbumShowsTheMessageAndOpensNothingAndAFailedLoadShowsTheError() {
        HomeActivity home = startHome();
        TextView message = home.findViewById(R.id.tvMessagePage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(home.getString(R.string.str_empty_album), message.getText().toString());
        home.findViewById(R.id.ivHeaderThumb).performClick();
        assertNull(openedImage(home));

        // This image's linkImg is an object and cannot be mapped, so the album load fails and
        // str_error_load_data is shown instead of the empty message.
        FirebaseDatabase.getInstance().getReference("images/bad/idAlbum").setValue(ALBUM);
        FirebaseDatabase.getInstance().getReference("images/bad/linkImg/broken").setValue(true);
        home = startHome();
        message = home.findViewById(R.id.tvMessagePage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(home.getString(R.string.str_error_load_data), message.getText().toString());
    }

    @Test
    public void aTileOpensItsImage() {
        putImage("a1", ALBUM, 1);
        putImage("a2", ALBUM, 2);
        HomeActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.rvHome);
        // Position 0 of the grid is a2, because a1 is shown as the header.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivThumbImage).performClick();
        assertEquals("a2", openedImage(home));
    }

    @Test
    public void fromTenViewsTheInterstitialShowsBeforeTheImageOpens() {
        putImage("a1", ALBUM, 1);
        // At a count of 9 the image opens at once and the count stays 9.
        LocalStorage.getShareInstance().saveCountInterstitial(9);
        HomeActivity home = startHome();
        home.findViewById(R.id.ivHeaderThumb).performClick();
        assertEquals("a1", openedImage(home));
        assertEquals(9, LocalStorage.getShareInstance().getCountInterstitial());

        idle();
        // At a count of 10 the click shows the interstitial loaded during start, so nothing opens
        // yet. Its close is posted to the main looper, and after idle() the image opens and the
        // count is reset to 0.
        LocalStorage.getShareInstance().saveCountInterstitial(10);
        home.findViewById(R.id.ivHeaderThumb).performClick();
        assertNull(openedImage(home));
        idle();
        assertEquals("a1", openedImage(home));
        assertEquals(0, LocalStorage.getShareInstance().getCountInterstitial());
    }

    @Test
    public void theMenuOpensFavoritesAndTheStorePages() {
        HomeActivity home = startHome();
        // Bookmarks opens FavoritesActivity, the review item opens the store details page for the
        // app's package, and the apps item opens the developer's store page.
        shadowOf(home).clickMenuItem(R.id.menu_item_bookmarks);
        assertEquals(FavoritesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.menu_review_app);
        assertEquals("market://details?id=raldetor.halloween.wallpaper", shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.menu_apps);
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBannerThatFailsToLoadIsHidden() {
        // Signing in is needed because a FavoritesActivity is built as well, so that the banners
        // of both screens are checked.
        signIn("user-1");
        AdView[] banners = {startHome().findViewById(R.id.adView),
                Robolectric.buildActivity(FavoritesActivity.class).setup().get().findViewById(R.id.adView)};
        idle();
        for (AdView banner : banners) {
            // Each banner is visible at first; calling the failure callback on its listener must
            // hide it.
            assertEquals(View.VISIBLE, banner.getVisibility());
            banner.getAdListener().onAdFailedToLoad(2);
            assertEquals(View.GONE, banner.getVisibility());
        }
    }
}
