/*
 * Connects FavoritesActivity's annotated view fields to views found under a root view, and wires
 * the back arrow, title and Edit label to the activity's click methods. The one-argument
 * constructor uses the window's decor view as that root. The three clickable views are also kept
 * in fields here so that unbind can remove their listeners after it has nulled every activity
 * field. unbind works once; a second call throws IllegalStateException.
 */
package raldetor.halloween.wallpaper.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import raldetor.halloween.wallpaper.R;

public class FavoritesActivity_ViewBinding implements Unbinder {
  private FavoritesActivity target;

  private View ivBackTbBookmarkView;
  private View tvEditBookmarkView;
  private View tvTitleBookmarkView;

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    // The window's decor view is used as the root, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ivBackTbBookmark, "field 'ivBackTbBookmark' and method 'onBackBookmarkClicked'");
    target.ivBackTbBookmark = Utils.castView(view, R.id.ivBackTbBookmark, "field 'ivBackTbBookmark'", ImageView.class);
    ivBackTbBookmarkView = view;
    // DebouncingOnClickListener drops a click that comes straight after another one, so a double
    // tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackBookmarkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditBookmark, "field 'tvEditBookmark' and method 'onEditBookmarkClicked'");
    target.tvEditBookmark = Utils.castView(view, R.id.tvEditBookmark, "field 'tvEditBookmark'", TextView.class);
    tvEditBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEditBookmarkClicked();
      }
    });
    target.rvBookmark = Utils.findRequiredViewAsType(source, R.id.rvBookmark, "field 'rvBookmark'", RecyclerView.class);
    target.tvMessageBookmark = Utils.findRequiredViewAsType(source, R.id.tvMessageFavorites, "field 'tvMessageBookmark'", TextView.class);
    // The title is wired to the same back handler as the arrow.
    view = Utils.findRequiredView(source, R.id.tvTitleBookmark, "field 'tvTitleBookmark' and method 'onBackBookmarkClicked'");
    target.tvTitleBookmark = Utils.castView(view, R.id.tvTitleBookmark, "field 'tvTitleBookmark'", TextView.class);
    tvTitleBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackBookmarkClicked();
      }
    });
    target.tbBookmark = Utils.findRequiredViewAsType(source, R.id.tbBookmark, "field 'tbBookmark'", Toolbar.class);
    target.clParentFavorites = Utils.findRequiredViewAsType(source, R.id.clParentFavorites, "field 'clParentFavorites'", ConstraintLayout.class);
    target.pbLoadingFavorites = Utils.findRequiredViewAsType(source, R.id.pbLoadingFavorites, "field 'pbLoadingFavorites'", ProgressBar.class);
    target.ivPattern = Utils.findRequiredViewAsType(source, R.id.ivPattern, "field 'ivPattern'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.ivBackTbBookmark = null;
    target.tvEditBookmark = null;
    target.rvBookmark = null;
    target.tvMessageBookmark = null;
    target.tvTitleBookmark = null;
    target.tbBookmark = null;
    target.clParentFavorites = null;
    target.pbLoadingFavorites = null;
    target.ivPattern = null;
    target.adView = null;

    // The listeners are removed through this binder's own view references, because the activity's
    // fields were already nulled above.
    ivBackTbBookmarkView.setOnClickListener(null);
    ivBackTbBookmarkView = null;
    tvEditBookmarkView.setOnClickListener(null);
    tvEditBookmarkView = null;
    tvTitleBookmarkView.setOnClickListener(null);
    tvTitleBookmarkView = null;
  }
}
