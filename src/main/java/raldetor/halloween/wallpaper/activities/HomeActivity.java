/*
 * Shows a home screen of wallpaper thumbnails. loadData fetches one album's images, puts the first
 * image in the collapsing header and the rest in a three-column grid, and separately looks up or
 * registers a user record keyed by the device's Android ID. Header and grid taps both go through
 * showInterstitialAndOpenActivity, which either shows an interstitial ad or opens
 * DetailImageActivity at once. The tapped id is kept in mIdImage so that the ad's close listener
 * can open the same image afterwards. A banner ad is loaded too, and it is hidden if it fails to
 * load.
 */
package raldetor.halloween.wallpaper.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import raldetor.halloween.wallpaper.MyApplication;
import raldetor.halloween.wallpaper.R;
import raldetor.halloween.wallpaper.adapter.TabHomeAdapter;
import raldetor.halloween.wallpaper.data.DataServices;
import raldetor.halloween.wallpaper.data.LocalStorage;
import raldetor.halloween.wallpaper.interfaces.IResultListener;
import raldetor.halloween.wallpaper.models.firebase.ImageModel;
import raldetor.halloween.wallpaper.models.firebase.UserModel;
import raldetor.halloween.wallpaper.utils.CommonUtils;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.ivHeaderThumb)
    ImageView ivHeaderThumb;
    @BindView(R.id.rvHome)
    RecyclerView rvHome;
    @BindView(R.id.toolbarHome)
    Toolbar toolbarHome;
    @BindView(R.id.pbLoadingHome)
    ProgressBar pbLoadingHome;
    @BindView(R.id.tvMessagePage)
    TextView tvMessagePage;
    @BindView(R.id.coorLayHome)
    CoordinatorLayout coorLayHome;
    @BindView(R.id.aLayoutHome)
    AppBarLayout aLayoutHome;
    @BindView(R.id.collToolbarLayoutHOme)
    CollapsingToolbarLayout collToolbarLayoutHOme;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * Grid adapter. destroyActivity sets it to null, so the asynchronous data callbacks check it
     * before filling it.
     */
    private TabHomeAdapter mAdapter;
    /**
     * Id of the image shown in the header, taken from the first loaded image. It stays null until
     * loadData succeeds with a non-empty list.
     */
    private String mStrIdImageHeader;

    private InterstitialAd mInterstitialAd;

    /**
     * Id from the latest tap. onAdClosed reads it to open that image once the interstitial is
     * dismissed.
     */
    private String mIdImage;

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void destroyActivity() {
        if (mAdapter != null) {
            mAdapter.cleanupResources();
            mAdapter = null;
        }
        if (toolbarHome != null) {
            toolbarHome.removeAllViews();
        }
        if (collToolbarLayoutHOme != null) {
            collToolbarLayoutHOme.removeAllViews();
        }
        if (adView != null) {
            adView.destroy();
            adView.removeAllViews();
        }
        if (aLayoutHome != null) {
            aLayoutHome.removeAllViews();
        }
        if (rvHome != null) {
            rvHome.setLayoutManager(null);
            rvHome.setAdapter(null);
        }
        if (coorLayHome != null) {
            coorLayHome.removeAllViews();
        }
        if (pbLoadingHome != null) {
            pbLoadingHome.clearAnimation();
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // The "max_ad_content_rating" extra set to "G" asks AdMob for general-audience ads. This
        // one request object is reused for the banner, the first interstitial load and each reload
        // after an interstitial closes.
        final Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Default header image, shown until the album's first image arrives.
        Glide.with(MyApplication.getInstance())
                .load(R.drawable.img_default)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(ivHeaderThumb);

        setSupportActionBar(toolbarHome);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        Typeface typeface = ResourcesCompat.getFont(this, R.font.lora_bold_italic);
        if (typeface != null) {
            collToolbarLayoutHOme.setCollapsedTitleTypeface(typeface);
            collToolbarLayoutHOme.setExpandedTitleTypeface(typeface);
        }
        // A navigation tap goes to onBackPressed, although the up button is turned off just above.
        toolbarHome.setNavigationOnClickListener(view -> onBackPressed());

        mAdapter = new TabHomeAdapter();
        rvHome.setAdapter(mAdapter);
        rvHome.setLayoutManager(new GridLayoutManager(this, 3));
        // Grid taps with a null model are ignored. Any other tap goes through the same ad gate as
        // a header tap.
        mAdapter.setViewItemListener(imageModel -> {
            if (imageModel != null){
                showInterstitialAndOpenActivity(imageModel.getIdImage());
            }
        });

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonUtils.showLogDebug("error"+errorCode);
                if (adView != null){
                    adView.setVisibility(View.GONE);
                }
                super.onAdFailedToLoad(errorCode);
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.str_ads_interstitial_google_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (mInterstitialAd != null){
                    mInterstitialAd.loadAd(adRequest);
                }
                LocalStorage.getShareInstance().saveCountInterstitial(0);
                openDetailImageActivity(mIdImage);
            }
        });
        // Loads the first interstitial early so that isLoaded can be true by the time the user
        // taps.
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void startActivity() {

    }

    @Override
    protected void loadData(Bundle bundle) {
        if (pbLoadingHome != null) {
            pbLoadingHome.setVisibility(View.VISIBLE);
        }
        loadDataUser();
        DataServices.getDataAllImageOfAlbumWithEqualTo("46111530", new IResultListener<List<ImageModel>>() {
            @Override
            public void onSuccess(List<ImageModel> listsImageModel) {
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    // The message view is shown only for a null or empty list. On an empty success
                    // it keeps whatever text it already has, because only onFail sets the error
                    // text.
                    tvMessagePage.setVisibility(listsImageModel != null && listsImageModel.size() > 0 ? View.GONE : View.VISIBLE);
                }
                if (listsImageModel != null && listsImageModel.size() > 0) {
                    // The first image becomes the header. For example, with 7 images, index 0 goes
                    // to the header and subList(1, 7) hands 6 to the grid. With exactly 1 image,
                    // subList(1, 1) is empty and the grid receives an empty list.
                    mStrIdImageHeader = listsImageModel.get(0).getIdImage();
                    if (ivHeaderThumb != null) {
                        Glide.with(MyApplication.getInstance())
                                .load(listsImageModel.get(0).getLinkImg())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder( R.drawable.img_default))
                                .into(ivHeaderThumb);
                    }
                    List<ImageModel> imageModels = listsImageModel.subList(1, listsImageModel.size());
                    if (mAdapter != null) {
                        mAdapter.fillData(imageModels);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                CommonUtils.showLogDebug(message);
                if (pbLoadingHome != null) {
                    pbLoadingHome.setVisibility(View.INVISIBLE);
                }
                if (tvMessagePage != null) {
                    tvMessagePage.setVisibility(View.VISIBLE);
                    tvMessagePage.setText(MyApplication.getInstance().getString(R.string.str_error_load_data));
                }
            }
        });
    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle outState) {

    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedInstanceState) {

    }

    @OnClick(R.id.ivHeaderThumb)
    protected void onThumbClicked() {
        showInterstitialAndOpenActivity(mStrIdImageHeader);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not listed here do nothing in this method. Every path returns the superclass result.
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_item_bookmarks:
                openFavoritesActivity();
                break;

            case R.id.menu_review_app:
                CommonUtils.openStoreGoogleViewPackage(this);
                break;

            case R.id.menu_apps:
                CommonUtils.openDevIdGoogleStore(this, "YOUR_DEVELOPER_ID");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the id first, because when the ad is shown the opening is deferred to onAdClosed,
     * which reads mIdImage. The ad is shown only when it has loaded and the stored count is at
     * least 10. For example, a count of 9 or an ad still loading opens the image straight away.
     */
    public void showInterstitialAndOpenActivity(String idImage){
        this.mIdImage = idImage;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()
                && LocalStorage.getShareInstance().getCountInterstitial() >= 10) {
            mInterstitialAd.show();
        }else {
            openDetailImageActivity(idImage);
        }
    }

    public void openDetailImageActivity(String idImage) {
        // Nothing starts when CommonUtils.isStringDataValid rejects the id. Otherwise the id
        // travels to DetailImageActivity under its KEY_STR_ID_CONTENT_DETAIL extra.
        if (CommonUtils.isStringDataValid(idImage)) {
            CommonUtils.showLogDebug("Open id:" + idImage);
            Intent intent = new Intent(this, DetailImageActivity.class);
            intent.putExtra(DetailImageActivity.KEY_STR_ID_CONTENT_DETAIL, idImage);
            startActivity(intent);
        }
    }

    private void openFavoritesActivity() {
        Intent intent = new Intent(this, FavoritesActivity.class);
        startActivity(intent);
    }

    /**
     * Queries users matching this device's Android ID. If one or more come back, the first becomes
     * the application's current user. If none come back, or the query fails, a new UserModel
     * holding the Android ID and three empty strings is written to the server, and the returned
     * model is stored. A failed write is ignored, so the application's user stays unset.
     */
    private void loadDataUser() {
        CommonUtils.showLogDebug("Aa"+CommonUtils.getAndroidId());
        DataServices.getAllUserWithAndroidId(CommonUtils.getAndroidId(), new IResultListener<List<UserModel>>() {
            @Override
            public void onSuccess(List<UserModel> userModels) {
                if (userModels != null && userModels.size() > 0) {
                    MyApplication.getInstance().setUserModel(userModels.get(0));
                }else {
                    DataServices.putUserToSever(new UserModel(CommonUtils.getAndroidId(), "", "", ""), new IResultListener<UserModel>() {
                        @Override
                        public void onSuccess(UserModel userModel) {
                            if (userModel != null) {
                                MyApplication.getInstance().setUserModel(userModel);
                            }
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
                }
            }

            @Override
            public void onFail(String message) {
                // Same registration fallback as the empty-result branch above, used when the
                // lookup itself fails.
                DataServices.putUserToSever(new UserModel(CommonUtils.getAndroidId(), "", "", ""), new IResultListener<UserModel>() {
                    @Override
                    public void onSuccess(UserModel userModel) {
                        if (userModel != null) {
                            MyApplication.getInstance().setUserModel(userModel);
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
            }
        });
    }
}
