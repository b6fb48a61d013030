/*
 * Binds HomeActivity's annotated fields to views found by id under a source view, and routes
 * header-image clicks to onThumbClicked through a debouncing listener. unbind reverses this: it
 * nulls every bound field and removes the click listener. It works once only.
 */
package raldetor.halloween.wallpaper.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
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

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View ivHeaderThumbView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each "required" lookup throws an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.toolbarHome = Utils.findRequiredViewAsType(source, R.id.toolbarHome, "field 'toolbarHome'", Toolbar.class);
    target.coorLayHome = Utils.findRequiredViewAsType(source, R.id.coorLayHome, "field 'coorLayHome'", CoordinatorLayout.class);
    target.aLayoutHome = Utils.findRequiredViewAsType(source, R.id.aLayoutHome, "field 'aLayoutHome'", AppBarLayout.class);
    target.collToolbarLayoutHOme = Utils.findRequiredViewAsType(source, R.id.collToolbarLayoutHOme, "field 'collToolbarLayoutHOme'", CollapsingToolbarLayout.class);
    // The header view is looked up once and serves both as the field and as the click target. It
    // is kept in ivHeaderThumbView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ivHeaderThumb, "field 'ivHeaderThumb' and method 'onThumbClicked'");
    target.ivHeaderThumb = Utils.castView(view, R.id.ivHeaderThumb, "field 'ivHeaderThumb'", ImageView.class);
    ivHeaderThumbView = view;
    // ButterKnife's debouncing listener drops clicks that follow each other too quickly, which
    // avoids double-opening an image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onThumbClicked();
      }
    });
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rvHome, "field 'rvHome'", RecyclerView.class);
    target.tvMessagePage = Utils.findRequiredViewAsType(source, R.id.tvMessagePage, "field 'tvMessagePage'", TextView.class);
    target.pbLoadingHome = Utils.findRequiredViewAsType(source, R.id.pbLoadingHome, "field 'pbLoadingHome'", ProgressBar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target and then clears the field, so a second unbind call throws
    // IllegalStateException instead of running again.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarHome = null;
    target.coorLayHome = null;
    target.aLayoutHome = null;
    target.collToolbarLayoutHOme = null;
    target.ivHeaderThumb = null;
    target.rvHome = null;
    target.tvMessagePage = null;
    target.pbLoadingHome = null;
    target.adView = null;

    // Clears the listener so the header view no longer holds a reference to the activity.
    ivHeaderThumbView.setOnClickListener(null);
    ivHeaderThumbView = null;
  }
}
