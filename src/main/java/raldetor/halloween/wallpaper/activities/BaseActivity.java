package raldetor.halloween.wallpaper.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the app's screens: sets the theme and layout, binds the views, then hands each Android
 * lifecycle step to the matching hook.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;
    private FirebaseAnalytics mFirebaseAnalytics;

    protected abstract int getStyleTheme();

    protected abstract int getLayoutId();

    protected abstract void initUi(Bundle savedInstanceState);

    protected abstract void loadData(Bundle savedInstanceState);

    protected abstract void startActivity();

    protected abstract void resumeActivity();

    protected abstract void pauseActivity();

    protected abstract void destroyActivity();

    protected abstract void onSaveInstanceStateActivity(Bundle outState);

    protected abstract void onRestoreInstanceStateActivity(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getStyleTheme());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initUi(savedInstanceState);
        loadData(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeActivity();
    }

    @Override
    protected void onPause() {
        pauseActivity();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyActivity();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveInstanceStateActivity(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onRestoreInstanceStateActivity(savedInstanceState);
    }

    /**
     * Logs the screen or item the user looks at.
     */
    protected void putFireBaseAnalytics(String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
