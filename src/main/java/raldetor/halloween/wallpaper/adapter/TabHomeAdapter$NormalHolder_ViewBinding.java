/*
 * Connects a home-grid image holder to its views. The constructor looks up the container and the
 * thumbnail by id, stores them in the holder, and gives the thumbnail a debounced click listener
 * that calls the holder's onViewClicked. unbind nulls both fields and removes the listener, and a
 * second call throws.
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

public class TabHomeAdapter$NormalHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TabHomeAdapter.NormalHolder target;

  /**
   * Kept so unbind can detach the thumbnail's listener after the holder field is nulled.
   */
  private View ivThumbImageView;

  @UiThread
  public TabHomeAdapter$NormalHolder_ViewBinding(final TabHomeAdapter.NormalHolder target,
      View source) {
    this.target = target;

    View view;
    target.clItemImage = Utils.findRequiredViewAsType(source, R.id.clItemImage, "field 'clItemImage'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivThumbImage, "field 'ivThumbImage' and method 'onViewClicked'");
    target.ivThumbImage = Utils.castView(view, R.id.ivThumbImage, "field 'ivThumbImage'", ImageView.class);
    ivThumbImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHomeAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clItemImage = null;
    target.ivThumbImage = null;

    // The listener is detached so later taps cannot reach the holder that has been released.
    ivThumbImageView.setOnClickListener(null);
    ivThumbImageView = null;
  }
}
