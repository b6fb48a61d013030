/*
 * Connects one favorites row holder to its views. The constructor looks up four required views by
 * id in the inflated row and writes them into the holder's fields. It also puts debounced click
 * listeners on the delete icon and on the row container, and each listener calls back into the
 * holder. unbind reverses all of this exactly once: it nulls the holder fields, then detaches the
 * listeners.
 */
package raldetor.halloween.wallpaper.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import raldetor.halloween.wallpaper.R;

public class FavoritesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private FavoritesAdapter.MyViewHolder target;

  /**
   * Kept only so unbind can detach the click listener after the holder's own field has been
   * nulled.
   */
  private View ivIcoDeleteItemFavoritesView;

  private View clItemFavoritesView;

  @UiThread
  public FavoritesAdapter$MyViewHolder_ViewBinding(final FavoritesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the row, and the description names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.ivIcoDeleteItemFavorites, "field 'ivIcoDeleteItemFavorites' and method 'onIconDeleteClicked'");
    target.ivIcoDeleteItemFavorites = Utils.castView(view, R.id.ivIcoDeleteItemFavorites, "field 'ivIcoDeleteItemFavorites'", ImageView.class);
    ivIcoDeleteItemFavoritesView = view;
    // The debouncing listener turns rapid repeated taps into one call, so a double tap cannot
    // report a delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onIconDeleteClicked();
      }
    });
    target.viewBgDeleteItemFavorites = Utils.findRequiredView(source, R.id.viewBgDeleteItemFavorites, "field 'viewBgDeleteItemFavorites'");
    target.ivThumbItemFavorite = Utils.findRequiredViewAsType(source, R.id.ivThumbItemFavorite, "field 'ivThumbItemFavorite'", ImageView.class);
    // The row container is both a bound field and a click target, so it is fetched as a plain View
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.clItemFavorites, "field 'clItemFavorites' and method 'onParentFavoritesClicked'");
    target.clItemFavorites = Utils.castView(view, R.id.clItemFavorites, "field 'clItemFavorites'", ConstraintLayout.class);
    clItemFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onParentFavoritesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcoDeleteItemFavorites = null;
    target.viewBgDeleteItemFavorites = null;
    target.ivThumbItemFavorite = null;
    target.clItemFavorites = null;

    // Listeners are detached last so the views stop calling back into a holder whose fields are
    // already null.
    ivIcoDeleteItemFavoritesView.setOnClickListener(null);
    ivIcoDeleteItemFavoritesView = null;
    clItemFavoritesView.setOnClickListener(null);
    clItemFavoritesView = null;
  }
}
