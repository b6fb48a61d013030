/*
 * Connects DetailImageActivity's annotated fields to the views with matching ids, attaches its two
 * click handlers, and undoes both in unbind. Every lookup is required, so a layout missing any of
 * these ids makes the constructor throw. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which ignores repeated clicks that arrive in quick succession.
 */
package raldetor.halloween.wallpaper.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import raldetor.halloween.wallpaper.R;

public class DetailImageActivity_ViewBinding implements Unbinder {
  private DetailImageActivity target;

  /**
   * Kept so that unbind can detach the click listener; the activity field alone is nulled.
   */
  private View btnSetWallpaperView;

  private View ivBackTbDetailImageView;

  @UiThread
  public DetailImageActivity_ViewBinding(DetailImageActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailImageActivity_ViewBinding(final DetailImageActivity target, View source) {
    this.target = target;

    View view;
    target.clResultImageParent = Utils.findRequiredViewAsType(source, R.id.clResultImageParent, "field 'clResultImageParent'", ConstraintLayout.class);
    target.ivBackgroundBlur = Utils.findRequiredViewAsType(source, R.id.ivBackgroundBlur, "field 'ivBackgroundBlur'", ImageView.class);
    target.ivResultImage = Utils.findRequiredViewAsType(source, R.id.ivResultImage, "field 'ivResultImage'", PhotoView.class);
    target.pbLoadingDetailImage = Utils.findRequiredViewAsType(source, R.id.pbLoadingDetailImage, "field 'pbLoadingDetailImage'", ProgressBar.class);
    // One view serves both as a field and as a click source, so the error message names both if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.btnSetWallpaper, "field 'btnSetWallpaper' and method 'onSetWallpaperClicked'");
    target.btnSetWallpaper = Utils.castView(view, R.id.btnSetWallpaper, "field 'btnSetWallpaper'", Button.class);
    btnSetWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSetWallpaperClicked();
      }
    });
    target.tbDetailImage = Utils.findRequiredViewAsType(source, R.id.tbDetailImage, "field 'tbDetailImage'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBackTbDetailImage, "field 'ivBackTbDetailImage' and method 'onBackClicked'");
    target.ivBackTbDetailImage = Utils.castView(view, R.id.ivBackTbDetailImage, "field 'ivBackTbDetailImage'", ImageView.class);
    ivBackTbDetailImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailImageActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clResultImageParent = null;
    target.ivBackgroundBlur = null;
    target.ivResultImage = null;
    target.pbLoadingDetailImage = null;
    target.btnSetWallpaper = null;
    target.tbDetailImage = null;
    target.ivBackTbDetailImage = null;

    // Detaching the listeners stops the views from holding the activity through their anonymous
    // listeners.
    btnSetWallpaperView.setOnClickListener(null);
    btnSetWallpaperView = null;
    ivBackTbDetailImageView.setOnClickListener(null);
    ivBackTbDetailImageView = null;
  }
}
