/*
 * Shows the signed-in user's favorites in a three-column grid, with an Edit/Done toggle in the
 * toolbar that reveals per-item delete icons. loadData fetches the list from DataServices using
 * the user id held by MyApplication, switches the progress bar, empty message and edit label to
 * match, and hands the list to FavoritesAdapter. A delete tap goes through DataServices and, on
 * success, calls loadData again so the grid is rebuilt from the server. mIsShowTextDone is the
 * shared edit-mode state: onEditBookmarkClicked flips it, and loadData reapplies it through
 * updateHeaderToolbar and showIconDeleteOfAdapter. initUi also blurs a default background image
 * and loads a banner ad.
 */
package raldetor.halloween.wallpaper.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import raldetor.halloween.wallpaper.MyApplication;
import raldetor.halloween.wallpaper.R;
import raldetor.halloween.wallpaper.adapter.FavoritesAdapter;
import raldetor.halloween.wallpaper.data.DataServices;
import raldetor.halloween.wallpaper.interfaces.IResultListener;
import raldetor.halloween.wallpaper.models.firebase.FavoritesModel;
import raldetor.halloween.wallpaper.utils.CommonUtils;

public class FavoritesActivity extends BaseActivity {

    @BindView(R.id.ivBackTbBookmark)
    protected ImageView ivBackTbBookmark;

    @BindView(R.id.tvEditBookmark)
    protected TextView tvEditBookmark;

    @BindView(R.id.rvBookmark)
    protected RecyclerView rvBookmark;

    @BindView(R.id.tvMessageFavorites)
    protected TextView tvMessageBookmark;

    @BindView(R.id.tvTitleBookmark)
    TextView tvTitleBookmark;

    @BindView(R.id.tbBookmark)
    Toolbar tbBookmark;

    @BindView(R.id.clParentFavorites)
    ConstraintLayout clParentFavorites;

    @BindView(R.id.pbLoadingFavorites)
    ProgressBar pbLoadingFavorites;

    @BindView(R.id.ivPattern)
    ImageView ivPattern;

    @BindView(R.id.adView)
    AdView adView;


    /**
     * Created in initUi and set to null in destroyActivity; every use checks for null, so
     * callbacks that arrive after destruction do nothing to it.
     */
    private FavoritesAdapter mBookmarkAdapter;

    // Whether edit mode (done text and delete icons) is shown.
    private boolean mIsShowTextDone;

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle outState) {

    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle savedInstanceState) {
    }

    @Override
    protected void resumeActivity() {
        // The whole list is fetched again each time this hook runs, so the grid follows the server
        // rather than any local copy.
        loadData(null);
    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void destroyActivity() {
        // The ad is destroyed first, and then the adapter and layout manager are detached so the
        // RecyclerView no longer holds them or their resources.
        if (adView != null) {
            adView.destroy();
            adView.removeAllViews();
        }

        if (mBookmarkAdapter != null) {
            mBookmarkAdapter.cleanupResources();
            mBookmarkAdapter = null;
        }
        if (rvBookmark != null) {
            rvBookmark.setLayoutManager(null);
            rvBookmark.setAdapter(null);
        }
        if (pbLoadingFavorites != null) {
            pbLoadingFavorites.clearAnimation();
        }
        if (tbBookmark != null) {
            tbBookmark.removeAllViews();
        }
        if (clParentFavorites != null) {
            clParentFavorites.removeAllViews();
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        putFireBaseAnalytics("Favorites Activity");
        // Load image back icon
        Glide.with(MyApplication.getInstance())
                .load(R.drawable.ic_arrow)
                .into(ivBackTbBookmark);
        // Tints the arrow white, whatever colours the drawable has.
        ivBackTbBookmark.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));

        // The default image is loaded as a Bitmap into a SimpleTarget instead of straight into a
        // view, so it can be blurred with radius 15 before it is shown.
        Glide.with(MyApplication.getInstance())
                .asBitmap()
                .clone()
                .load(R.drawable.img_default)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        CommonUtils.showLogDebug("setBlurBackgroundWithLink done");
                        // The load finishes asynchronously, so by then the bound field may already
                        // have been cleared.
                        if (ivPattern != null) {
                            ivPattern.setImageBitmap(CommonUtils.blurBitmap(resource, 15.0f));
                        }
                    }
                });

        // Create adapter and set adapter to recycler view bookmark
        mBookmarkAdapter = new FavoritesAdapter();
        rvBookmark.setAdapter(mBookmarkAdapter);
        // Three columns per row.
        rvBookmark.setLayoutManager(new GridLayoutManager(this, 3));

        mBookmarkAdapter.setOnNormalViewItemViewListener(new FavoritesAdapter.IViewNormalCallback() {
            @Override
            public void onViewTextClicked(FavoritesModel model) {
                if (model != null) {
                    // A tap on an item's text opens the detail screen for that item's image id.
                    openDetailActivity(model.getIdImage());
                }
            }

            @Override
            public void onDeleteBookmarkClicked(FavoritesModel model) {
                if (model != null) {
                    if (pbLoadingFavorites != null) {
                        pbLoadingFavorites.setVisibility(View.VISIBLE);
                    }

                    // The spinner stays visible until the server answers. On success the list is
                    // refetched as a whole rather than removing the item locally, and on failure
                    // the list is left unchanged and the server's message is shown as a toast.
                    DataServices.deleteDataFavoritesToSever(model, new IResultListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (pbLoadingFavorites != null) {
                                pbLoadingFavorites.setVisibility(View.INVISIBLE);
                            }
                            loadData(null);
                        }

                        @Override
                        public void onFail(String message) {
                            if (pbLoadingFavorites != null) {
                                pbLoadingFavorites.setVisibility(View.INVISIBLE);
                            }
                            CommonUtils.showToast(message);
                        }
                    });

                }
            }
        });


        // Start outside edit mode
        mIsShowTextDone = false;

        // Asks AdMob, through the max_ad_content_rating network extra, to serve only G-rated ads
        // in this banner.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
        // On a failed load the banner is set to GONE so that it gives up its layout space, and the
        // error code is logged.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.showLogDebug("error" + errorCode);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                super.onAdFailedToLoad(errorCode);
            }
        });


    }

    @Override
    protected void startActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Shows the spinner before the request; both callbacks hide it again.
        if (pbLoadingFavorites != null) {
            pbLoadingFavorites.setVisibility(View.VISIBLE);
        }

        // getUserModel() must already return a user here, because its id is read without a null
        // check.
        DataServices.getDataAllFavoritesOfUserToSever(MyApplication.getInstance().getUserModel().getIdUser(), new IResultListener<List<FavoritesModel>>() {
            @Override
            public void onSuccess(List<FavoritesModel> result) {
                if (pbLoadingFavorites != null) {
                    pbLoadingFavorites.setVisibility(View.INVISIBLE);
                }

                // Update UI header toolbar
                updateHeaderToolbar(mIsShowTextDone);

                // A null list and an empty list both take the empty branch. For example, 0 items
                // shows the prompt message, hides Edit, and forces the back icon and title visible
                // even if updateHeaderToolbar had just hidden them for edit mode.
                if (result != null && result.size() > 0) {
                    // HIDE message bookmarks if has favorites
                    if (tvMessageBookmark != null) {
                        tvMessageBookmark.setVisibility(View.GONE);
                    }
                    // Show edit bookmark
                    if (tvEditBookmark != null) {
                        tvEditBookmark.setVisibility(View.VISIBLE);
                    }

                    // Keep delete icons in line with the current edit mode
                    showIconDeleteOfAdapter(mIsShowTextDone);

                } else {
                    // SHOW message bookmarks if empty favorites
                    if (tvMessageBookmark != null) {
                        tvMessageBookmark.setText(MyApplication.getInstance()
                                .getString(R.string.str_please_favorites_before_vvv));
                        tvMessageBookmark.setVisibility(View.VISIBLE);
                    }
                    // HIDE edit bookmark
                    if (tvEditBookmark != null) {
                        tvEditBookmark.setVisibility(View.GONE);
                    }


                    if (ivBackTbBookmark != null) { // SHOW back icon
                        ivBackTbBookmark.setVisibility(View.VISIBLE);
                    }

                    if (tvTitleBookmark != null) { // SHOW toolbar title
                        tvTitleBookmark.setVisibility(View.VISIBLE);
                    }
                }

                if (mBookmarkAdapter != null) {
                    // The adapter receives the result exactly as delivered, including null or an
                    // empty list.
                    mBookmarkAdapter.fillData(result);
                }

                CommonUtils.showLogDebug(result != null ? String.valueOf(result.size()) : "0");
            }

            @Override
            public void onFail(String message) {
                // A failed fetch only hides the spinner, so the grid, message and toolbar keep
                // whatever state they had before.
                if (pbLoadingFavorites != null) {
                    pbLoadingFavorites.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Both the back arrow and the title close the screen.
     */
    @OnClick({R.id.ivBackTbBookmark, R.id.tvTitleBookmark})
    protected void onBackBookmarkClicked() {
        finish();
    }


    @OnClick(R.id.tvEditBookmark)
    protected void onEditBookmarkClicked() {
        // Toggling from false to true changes the label to Done, hides the back arrow and title,
        // and shows delete icons on the items; toggling again reverses all three.
        mIsShowTextDone = !mIsShowTextDone;
        updateHeaderToolbar(mIsShowTextDone);
        // Show or hide item delete of adapter cards view
        showIconDeleteOfAdapter(mIsShowTextDone);
    }

    public void showIconDeleteOfAdapter(boolean isShowDone) {
        if (mBookmarkAdapter != null) {
            mBookmarkAdapter.showIconDeleteItem(isShowDone);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden back arrow and title take no toolbar space
     * while the Done label is shown.
     */
    public void updateHeaderToolbar(boolean isShowDone) {
        if (ivBackTbBookmark != null) {
            ivBackTbBookmark.setVisibility(isShowDone ? View.GONE : View.VISIBLE);
        }

        if (tvEditBookmark != null) {
            tvEditBookmark.setText(isShowDone ? MyApplication.getInstance().getString(R.string.str_done)
                    : MyApplication.getInstance().getString(R.string.str_edit));

        }

        if (tvTitleBookmark != null) {
            tvTitleBookmark.setVisibility(isShowDone ? View.GONE : View.VISIBLE);
        }
    }

    private void openDetailActivity(String idImage) {
        // The detail screen receives only the image id, under its own extra key.
        Intent passIntent = new Intent(this, DetailImageActivity.class);
        passIntent.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, idImage);
        startActivity(passIntent);
    }


}
