/*
 * Shows one wallpaper image, chosen by an id taken from the launching intent's extra or, if that
 * is missing, from the "contentId" query parameter of a Firebase dynamic link. The image model
 * comes from DataServices, and the full image is loaded into a zoomable PhotoView over a blurred
 * thumbnail background. Share, download and set-wallpaper each store the chosen action in
 * mKeyTypeViewClickedDetail before showing a loaded interstitial, and onAdClosed reads that field
 * to run the action, so it must be set before every show(). Download and set-wallpaper need
 * storage permissions and use separate request codes so that onRequestPermissionsResult resumes
 * the right action. Both act on mLinkImageDownload, which is filled only after callApiServer
 * succeeds.
 */
package raldetor.halloween.wallpaper.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import raldetor.halloween.wallpaper.MyApplication;
import raldetor.halloween.wallpaper.R;
import raldetor.halloween.wallpaper.data.DataServices;
import raldetor.halloween.wallpaper.data.LocalStorage;
import raldetor.halloween.wallpaper.enums.KEY_TYPE_VIEW_CLICKED_DETAIL;
import raldetor.halloween.wallpaper.interfaces.IResultListener;
import raldetor.halloween.wallpaper.models.firebase.FavoritesModel;
import raldetor.halloween.wallpaper.models.firebase.ImageModel;
import raldetor.halloween.wallpaper.utils.CommonUtils;
import raldetor.halloween.wallpaper.utils.DownloadUtils;

public class DetailImageActivity extends BaseActivity {
    @BindView(R.id.clResultImageParent)
    ConstraintLayout clResultImageParent;
    @BindView(R.id.ivBackgroundBlur)
    ImageView ivBackgroundBlur;
    @BindView(R.id.ivResultImage)
    PhotoView ivResultImage;
    @BindView(R.id.pbLoadingDetailImage)
    ProgressBar pbLoadingDetailImage;
    @BindView(R.id.btnSetWallpaper)
    Button btnSetWallpaper;
    @BindView(R.id.tbDetailImage)
    Toolbar tbDetailImage;
    @BindView(R.id.ivBackTbDetailImage)
    ImageView ivBackTbDetailImage;
    /**
     * Intent extra key for the image id; callers put the id under this key and loadData reads it
     * back with the same key.
     */
    public static String KEY_STR_ID_CONTENT_DETAIL = "1";
    private String mStrIdImage;
    /**
     * Full-size image URL, set by callApiServer on success. Share passes it as is; download and
     * set-wallpaper do nothing while it is null or invalid.
     */
    private String mLinkImageDownload;
    /**
     * Thumbnail URL from the same model, stored with the favorite in setFavoritesForUser.
     */
    private String mLinkThumb;
    /**
     * Action waiting for the interstitial to close. Every path that calls mInterstitialAd.show()
     * sets this first, and onAdClosed switches on it.
     */
    private KEY_TYPE_VIEW_CLICKED_DETAIL mKeyTypeViewClickedDetail;
    private InterstitialAd mInterstitialAd;
    /**
     * Both request codes ask for the same two storage permissions; only the code tells
     * onRequestPermissionsResult whether to download or set the wallpaper.
     */
    private int REQUEST_CODE_PERMISSION_DOWNLOAD = 222;
    private int REQUEST_CODE_PERMISSION_FOR_SET_WALLPAPER = 223;

    @Override
    protected void destroyActivity() {
        // Drops the ad, pending action and links, then removes the child views of the toolbar and
        // root layout.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        if (mKeyTypeViewClickedDetail != null) {
            mKeyTypeViewClickedDetail = null;
        }
        if (mLinkImageDownload != null) {
            mLinkImageDownload = null;
        }
        if (mStrIdImage != null) {
            mStrIdImage = null;
        }
        if (mLinkThumb != null) {
            mLinkThumb = null;
        }
        if (pbLoadingDetailImage != null) {
            pbLoadingDetailImage.clearAnimation();
        }
        if (tbDetailImage != null) {
            tbDetailImage.removeAllViews();
        }
        if (clResultImageParent != null) {
            clResultImageParent.removeAllViews();
        }
    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void startActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_image;
    }

    @Override
    protected int getStyleTheme() {
        return R.style.AppTheme;
    }

    @Override
    protected void onSaveInstanceStateActivity(Bundle outState) {

    }

    @Override
    protected void onRestoreInstanceStateActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // The title is blanked and the up arrow is hidden because ivBackTbDetailImage serves as
        // the back button (see onBackClicked).
        setSupportActionBar(tbDetailImage);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // Blurs the bundled default image into the background at once. setBlurBackgroundWithLink
        // later replaces it with the blurred thumbnail of the real image.
        Glide.with(MyApplication.getInstance()).asBitmap().clone().load(R.drawable.img_default)
                .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        CommonUtils.showLogDebug("setBlurBackgroundWithLink done");
                        // The bound view can be null if unbind has already cleared it before this
                        // asynchronous callback arrives.
                        if (ivBackgroundBlur != null) {
                            Bitmap bitImageBlur = CommonUtils.blurBitmap(resource, 20f);
                            ivBackgroundBlur.setImageBitmap(bitImageBlur);
                        }
                    }
                });
        Glide.with(MyApplication.getInstance()).load(R.drawable.ic_arrow).into(ivBackTbDetailImage);
        ivBackTbDetailImage.setColorFilter(ContextCompat.getColor(MyApplication.getInstance(), R.color.color_white));
        // AdMob network extra that limits interstitial content to the "G" rating for every request
        // built from adRequest.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.str_ads_interstitial_google_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so a new one is loaded on close so the
                // next action can show an ad again.
                if (mInterstitialAd != null) {
                    mInterstitialAd.loadAd(adRequest);
                }
                // Runs the action stored before show(). Download and set-wallpaper paths reach
                // show() only after the storage permission is confirmed or granted, so these calls
                // need no further permission check.
                if (mKeyTypeViewClickedDetail != null) {
                    switch (mKeyTypeViewClickedDetail) {
                        case KEY_SHARE:
                            CommonUtils.openShareIntent(DetailImageActivity.this,
                                    MyApplication.getInstance().getString(R.string.app_name),
                                    mLinkImageDownload);
                            break;
                        case KEY_DOWNLOAD:
                            acceptPermissionsDownload();
                            break;
                        case KEY_SET_WALLPAPER:
                            acceptPermissionsSetWallpaper();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Loads the first ad now; isLoaded() stays false until it arrives, and until then every
        // action runs directly without an ad.
        mInterstitialAd.loadAd(adRequest);
        putFireBaseAnalytics("Detail Image Activity");
    }

    @OnClick(R.id.ivBackTbDetailImage)
    protected void onBackClicked() {
        finish();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // An id in the intent extra wins; the dynamic link is resolved only when the extra is
        // absent or not valid.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                mStrIdImage = getIntent().getExtras().getString(KEY_STR_ID_CONTENT_DETAIL);
            }
            if (!CommonUtils.isStringDataValid(mStrIdImage)) {
                // Resolving the dynamic link is asynchronous. Listeners registered with this
                // activity are scoped to it, so they are not called after the activity stops.
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(PendingDynamicLinkData data) {
                                if (data != null) {
                                    Uri deepLink = data.getLink();
                                    if (deepLink != null) {
                                        // For a deep link ending in "?contentId=abc", the id
                                        // becomes "abc" and the image request starts. A link
                                        // without that parameter leaves the screen without an
                                        // image.
                                        if (CommonUtils.isStringDataValid(deepLink.getQueryParameter("contentId"))) {
                                            mStrIdImage = deepLink.getQueryParameter("contentId");
                                            callApiServer(mStrIdImage);
                                        }
                                    }
                                }
                            }
                        })
                        .addOnFailureListener(this, new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                CommonUtils.showLogDebug("error FailureListener" + e);
                            }
                        });
            } else {
                callApiServer(mStrIdImage);
            }
        }
        // The spinner is shown before any load finishes; only callApiServer's success and failure
        // callbacks hide it again.
        if (pbLoadingDetailImage != null) {
            pbLoadingDetailImage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnSetWallpaper)
    protected void onSetWallpaperClicked() {
        // The set-wallpaper button goes through the permission check first; the ad and the
        // wallpaper step follow from there.
        requestPermissionsSetWallpaperForActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only grantResults[0] is checked, which is the result for WRITE_EXTERNAL_STORAGE, the
        // first permission requested. An empty array, as when the request is cancelled, counts as
        // a denial.
        if (requestCode == REQUEST_CODE_PERMISSION_DOWNLOAD) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mKeyTypeViewClickedDetail = KEY_TYPE_VIEW_CLICKED_DETAIL.KEY_DOWNLOAD;
                // The permission has just been granted, so the action is stored and either the ad
                // is shown (onAdClosed runs the download) or the download starts at once.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    acceptPermissionsDownload();
                }
            } else {
                CommonUtils.showToast("Please accept permission to download image !");
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_FOR_SET_WALLPAPER) {
            // Same flow as the download branch, but it ends in acceptPermissionsSetWallpaper.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mKeyTypeViewClickedDetail = KEY_TYPE_VIEW_CLICKED_DETAIL.KEY_SET_WALLPAPER;
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    acceptPermissionsSetWallpaper();
                }
            } else {
                CommonUtils.showToast("Please accept permission to set wallpaper !");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_detail items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Sharing needs no permission, so it goes straight to the ad, or to the share intent
            // if no ad is loaded.
            case R.id.menu_item_share:
                CommonUtils.showLogDebug("menu_item_share");
                mKeyTypeViewClickedDetail = KEY_TYPE_VIEW_CLICKED_DETAIL.KEY_SHARE;
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    CommonUtils.openShareIntent(DetailImageActivity.this,
                            MyApplication.getInstance().getString(R.string.app_name),
                            mLinkImageDownload);
                }
                break;
            case R.id.menu_item_download:
                mKeyTypeViewClickedDetail = KEY_TYPE_VIEW_CLICKED_DETAIL.KEY_DOWNLOAD;
                // With the permission held and an ad ready, the download runs from onAdClosed.
                // Otherwise the permission check runs first.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded() && CommonUtils.hasPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    mInterstitialAd.show();
                } else {
                    requestPermissionsDownloadForActivity();
                }
                break;
            // Bookmarking skips the ad and sends the favorite at once.
            case R.id.menu_item_bookmark:
                CommonUtils.showLogDebug("menu_item_bookmark");
                setFavoritesForUser();
                break;
            default:
                break;
        }
        // Falls through to the superclass for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // Other Function
    ////////////////////////////////////////////////////////////////////////////////////
    private void callApiServer(String idImage) {
        // Stored again so that setFavoritesForUser uses the id that was actually requested,
        // including one that came from a dynamic link.
        mStrIdImage = idImage;
        DataServices.getDataImageToSever(mStrIdImage, new IResultListener<ImageModel>() {
            @Override
            public void onSuccess(ImageModel imageModel) {
                if (imageModel != null) {
                    if (ivResultImage != null) {
                        // The full image loads only when the link is valid. An invalid link leaves
                        // the spinner visible, because only this request's listener hides it.
                        if (CommonUtils.isStringDataValid(imageModel.getLinkImg())) {
                            Glide.with(MyApplication.getInstance()).load(imageModel.getLinkImg())
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            CommonUtils.showLogDebug("load image fail " + e);
                                            if (pbLoadingDetailImage != null) {
                                                pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                                            }
                                            // Returning false in both callbacks lets Glide go on
                                            // with its default handling of the target, so the
                                            // image is still set into ivResultImage on success.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            if (pbLoadingDetailImage != null) {
                                                pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                                            }
                                            // Adds one to a stored counter each time a full image
                                            // is shown; the counter is only written here.
                                            LocalStorage.getShareInstance().saveCountInterstitial(
                                                    LocalStorage.getShareInstance().getCountInterstitial() + 1);
                                            return false;
                                        }
                                    }).into(ivResultImage);
                        }
                    }
                    // The blurred background uses the thumbnail, not the full image, and replaces
                    // the default blur set in initUi.
                    setBlurBackgroundWithLink(imageModel.getThumbnail(), ivBackgroundBlur);
                    // Set once the load has started. From here on, share, download and
                    // set-wallpaper act on this image.
                    mLinkImageDownload = imageModel.getLinkImg();
                    mLinkThumb = imageModel.getThumbnail();
                    putFireBaseAnalytics("ImageId: " + imageModel.getIdImage());
                }
            }

            @Override
            public void onFail(String message) {
                // On failure only the spinner is hidden; the links stay null, so download and
                // set-wallpaper do nothing.
                CommonUtils.showLogDebug(message);
                if (pbLoadingDetailImage != null) {
                    pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setFavoritesForUser() {
        // Built from the current fields, so a bookmark made before the data loads carries a null
        // id or thumbnail.
        FavoritesModel favoritesModel = new FavoritesModel();
        favoritesModel.setIdImage(mStrIdImage);
        favoritesModel.setIdUser(MyApplication.getInstance().getUserModel().getIdUser());
        favoritesModel.setLinkThumb(mLinkThumb);
        DataServices.putFavoritesToSever(favoritesModel, new IResultListener<FavoritesModel>() {
            @Override
            public void onSuccess(FavoritesModel favoritesModel) {
                // Success is shown only when the server returns a non-null model; failures are
                // just logged.
                if (favoritesModel != null) {
                    CommonUtils.showToast("Bookmark Success!");
                }
            }

            @Override
            public void onFail(String message) {
                CommonUtils.showLogDebug(message);
            }
        });
    }

    private void setWallpaperManager(Uri uri) {
        if (uri != null) {
            // ACTION_ATTACH_DATA with an image MIME type opens a chooser of apps that can use the
            // file, such as a wallpaper setter. A null URI does nothing.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as:"));
        }
    }

    /**
     * Asks for permission only if either permission is missing; the result returns in
     * onRequestPermissionsResult with REQUEST_CODE_PERMISSION_DOWNLOAD. If both are already held,
     * it downloads directly without an ad, because the caller has already decided there is no ad
     * to show.
     */
    private void requestPermissionsDownloadForActivity() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!CommonUtils.hasPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions,
                    REQUEST_CODE_PERMISSION_DOWNLOAD);
        } else {
            acceptPermissionsDownload();
        }
    }

    /**
     * Unlike the download path, this decides about the ad itself when the permissions are already
     * held.
     */
    private void requestPermissionsSetWallpaperForActivity() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!CommonUtils.hasPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions,
                    REQUEST_CODE_PERMISSION_FOR_SET_WALLPAPER);
        } else {
            mKeyTypeViewClickedDetail = KEY_TYPE_VIEW_CLICKED_DETAIL.KEY_SET_WALLPAPER;
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                acceptPermissionsSetWallpaper();
            }
        }
    }

    private void acceptPermissionsDownload() {
        // The spinner is shown before the link check, so an invalid link leaves it showing.
        if (pbLoadingDetailImage != null) {
            pbLoadingDetailImage.setVisibility(View.VISIBLE);
        }
        if (CommonUtils.isStringDataValid(mLinkImageDownload)) {
            // Downloads the full image to storage with an empty second argument; both callbacks
            // hide the spinner and show a toast.
            DownloadUtils.downloadUrlImageToStorage(mLinkImageDownload, "", new DownloadUtils.OnTaskCompleted() {
                @Override
                public void onCompleted(Uri result) {
                    CommonUtils.showToast("Download image done !");
                    if (pbLoadingDetailImage != null) {
                        pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onErrorLoad(String e) {
                    CommonUtils.showToast("Download image fail !");
                    if (pbLoadingDetailImage != null) {
                        pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void acceptPermissionsSetWallpaper() {
        if (pbLoadingDetailImage != null) {
            pbLoadingDetailImage.setVisibility(View.VISIBLE);
        }
        if (CommonUtils.isStringDataValid(mLinkImageDownload)) {
            // Same download as acceptPermissionsDownload, but a successful result URI is passed to
            // setWallpaperManager instead of showing a toast.
            DownloadUtils.downloadUrlImageToStorage(mLinkImageDownload, "", new DownloadUtils.OnTaskCompleted() {
                @Override
                public void onCompleted(Uri result) {
                    if (pbLoadingDetailImage != null) {
                        pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                    }
                    CommonUtils.showLogDebug("result daaaa" + result);
                    setWallpaperManager(result);
                }

                @Override
                public void onErrorLoad(String e) {
                    CommonUtils.showToast("Download image fail !");
                    if (pbLoadingDetailImage != null) {
                        pbLoadingDetailImage.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * The ivBackgroundBlur parameter shadows the field of the same name. Uses the same blur radius
     * (20f) as the default background in initUi, and does nothing for an invalid link.
     */
    private void setBlurBackgroundWithLink(final String linkInput, final ImageView ivBackgroundBlur) {
        if (CommonUtils.isStringDataValid(linkInput)) {
            Glide.with(MyApplication.getInstance()).asBitmap().load(linkInput)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            CommonUtils.showLogDebug("setBlurBackgroundWithLink done");
                            if (ivBackgroundBlur != null) {
                                Bitmap bitImageBlur = CommonUtils.blurBitmap(resource, 20f);
                                ivBackgroundBlur.setImageBitmap(bitImageBlur);
                            }
                        }
                    });
        }
    }
}
