/*
 * Robolectric tests for the bookmarks screen, run against the in-process database. Each test
 * writes favorites through the base class, signs a user in, builds FavoritesActivity and then
 * checks the rvBookmark list, the Edit/Done toggle, deletion, opening an image and closing the
 * screen. The helpers start, shown and row share one setup and one way to reach list rows, so each
 * test only states its data and its expectations.
 */
package raldetor.halloween.wallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import raldetor.halloween.wallpaper.R;
import raldetor.halloween.wallpaper.ScreenTestBase;
import raldetor.halloween.wallpaper.adapter.FavoritesAdapter;
import raldetor.halloween.wallpaper.data.DataServices;
import raldetor.halloween.wallpaper.models.firebase.FavoritesModel;

public class FavoritesActivityTest extends ScreenTestBase {

    /**
     * Signs in before the activity is built so the screen loads user-1's favorites; setup()
     * carries the activity through create, start and resume, and idle() comes before any assertion
     * because database reads deliver through a post to the main looper.
     */
    private static FavoritesActivity start() {
        signIn("user-1");
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        idle();
        return favorites;
    }

    /**
     * Counts the adapter's items rather than the rows laid out, so it also covers rows that are
     * off screen.
     */
    private static int shown(FavoritesActivity favorites) {
        return ((RecyclerView) favorites.findViewById(R.id.rvBookmark)).getAdapter().getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so calling
     * it on such a position would throw; the tests only ask for positions that are on screen.
     */
    private static View row(FavoritesActivity favorites, int position, int viewId) {
        RecyclerView grid = favorites.findViewById(R.id.rvBookmark);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void theUsersBookmarksAreListedAndFetchedAgainOnResume() {
        putFavorite("a1", "user-1");
        putFavorite("a2", "user-1");
        // a3 belongs to user-2, so of the three bookmarks only a1 and a2 appear, which gives the
        // count of 2 below.
        putFavorite("a3", "user-2");
        signIn("user-1");
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        idle();
        FavoritesActivity favorites = controller.get();
        assertEquals(2, shown(favorites));
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tvEditBookmark).getVisibility());
        assertEquals(View.GONE, favorites.findViewById(R.id.tvMessageFavorites).getVisibility());

        // a4 is written after the first load and only appears after pause and resume, 2 becoming
        // 3, which shows the screen queries the database again on resume.
        putFavorite("a4", "user-1");
        controller.pause().resume();
        idle();
        assertEquals(3, shown(favorites));

        // A list emptied by cleanupResources fills again with fresh rows.
        FavoritesAdapter adapter = (FavoritesAdapter) ((RecyclerView) favorites.findViewById(R.id.rvBookmark)).getAdapter();
        adapter.cleanupResources();
        idle();
        // After the refill the user has three favorites, so position 2 exists and holds a bound
        // thumbnail.
        adapter.fillData(fetch(listener -> DataServices.getDataAllFavoritesOfUserToSever("user-1", listener)));
        idle();
        assertNotNull(row(favorites, 2, R.id.ivThumbItemFavorite));
    }

    @Test
    public void noBookmarksShowsTheMessageAndHidesEdit() {
        FavoritesActivity favorites = start();
        TextView message = favorites.findViewById(R.id.tvMessageFavorites);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(favorites.getString(R.string.str_please_favorites_before_vvv), message.getText().toString());
        assertEquals(View.GONE, favorites.findViewById(R.id.tvEditBookmark).getVisibility());
    }

    @Test
    public void editTogglesTheDeleteIconsAndADeleteReloadsTheList() {
        putFavorite("a1", "user-1");
        // The assertion below relies on row 0 being the a1 bookmark, so after deleting that row
        // only this one remains.
        FavoritesModel kept = putFavorite("a2", "user-1");
        FavoritesActivity favorites = start();
        TextView edit = favorites.findViewById(R.id.tvEditBookmark);
        edit.performClick();
        idle();
        assertEquals("Done", edit.getText().toString());
        assertEquals(View.GONE, favorites.findViewById(R.id.tvTitleBookmark).getVisibility());
        assertEquals(View.GONE, favorites.findViewById(R.id.ivBackTbBookmark).getVisibility());
        row(favorites, 0, R.id.ivIcoDeleteItemFavorites).performClick();
        idle();
        assertEquals(1, shown(favorites));
        List<FavoritesModel> left = fetch(listener -> DataServices.getDataAllFavoritesOfUserToSever("user-1", listener));
        assertEquals(kept.getIdFavorites(), left.get(0).getIdFavorites());

        // A second click leaves edit mode: the label returns to Edit, the title shows again and
        // the delete icons are hidden.
        edit.performClick();
        idle();
        assertEquals("Edit", edit.getText().toString());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tvTitleBookmark).getVisibility());
        assertEquals(View.GONE, row(favorites, 0, R.id.ivIcoDeleteItemFavorites).getVisibility());
    }

    @Test
    public void aBookmarkThatCannotBeDeletedShowsWhy() {
        // The node is written by hand without an idFavorites field, so the loaded favorite has no
        // id. Deleting it must show the toast and leave the single row in place.
        Map<String, Object> withoutId = new HashMap<>();
        withoutId.put("idImage", "a1");
        withoutId.put("idUser", "user-1");
        FirebaseDatabase.getInstance().getReference("favorites/old").setValue(withoutId);
        FavoritesActivity favorites = start();
        favorites.findViewById(R.id.tvEditBookmark).performClick();
        idle();
        row(favorites, 0, R.id.ivIcoDeleteItemFavorites).performClick();
        idle();
        assertEquals("This bookmark has no id, so it cannot be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shown(favorites));
    }

    @Test
    public void aBookmarkOpensItsImageOnlyOutsideEditMode() {
        putFavorite("a1", "user-1");
        FavoritesActivity favorites = start();
        row(favorites, 0, R.id.clItemFavorites).performClick();
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL));

        // The first click already took the started intent off the queue, so the null checked below
        // can only mean that edit mode blocked the second open.
        idle();
        favorites.findViewById(R.id.tvEditBookmark).performClick();
        idle();
        row(favorites, 0, R.id.clItemFavorites).performClick();
        assertNull(shadowOf(favorites).getNextStartedActivity());
    }

    @Test
    public void theBackArrowAndTheTitleCloseTheScreen() {
        // A fresh screen is built for each view id, since the first click finishes the screen it
        // lands on.
        for (int id : new int[]{R.id.ivBackTbBookmark, R.id.tvTitleBookmark}) {
            FavoritesActivity favorites = start();
            favorites.findViewById(id).performClick();
            assertTrue(favorites.isFinishing());
            idle();
        }
    }
}
