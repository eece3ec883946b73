/*
 * Launch screen that asks its presenter for startup data and then routes the user. A successful
 * fetch opens either the main screen or an advertisement screen, depending on a cached JSON file.
 * The alternative path opens the show screen, and repeated network failures reboot the app and
 * then show a check dialog. mPresenter is assigned only through setPresenter, so the fetchData
 * call in onCreate relies on it already being set when the presenter is constructed. A base-URL
 * change event sets a flag, and onResume uses it to fetch again.
 */
package com.tencent.game.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.tencent.game.App;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.entity.AdvertisementEntity;
import com.tencent.game.entity.openInstallEntity;
import com.tencent.game.main.activity.MainActivity;
import com.tencent.game.main.theup.TheUPActivity;
import com.tencent.game.main.view.LBDialog;
import com.tencent.game.rxevent.BaseURLChangeEvent;
import com.tencent.game.service.RxBus;
import com.tencent.game.splash.contract.SplashContract;
import com.tencent.game.splash.impl.SplashPresenterImpl;
import com.tencent.game.util.FileUtil;

import io.reactivex.disposables.Disposable;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    private SplashContract.Presenter mPresenter;
    private AlertDialog mNetCheckDialog;


    private boolean hasChange;
    private Disposable mDisposable;

    /**
     * Install wake-up data from OpenInstall, in both onCreate and onNewIntent, goes to
     * handleWakeUpData.
     */
    private AppWakeUpAdapter mWakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            handleWakeUpData(appData);
        }
    };

    private static final String PREF_SPREAD_CODE = "spread_code";
    private static final String PREF_CODE_KEY = "code";

    /**
     * apply writes asynchronously, so the code may not be on disk immediately after this returns.
     */
    private void saveSpreadCode(String str) {
        SharedPreferences.Editor editor = getSharedPreferences(PREF_SPREAD_CODE, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_CODE_KEY, str);
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (App.hasOpenInstall()) {
            // 从安装好后的APP第一次启动获取Uri
            OpenInstall.getWakeUp(getIntent(), mWakeUpAdapter);
        }

        // Activity was only brought to the front of an existing task
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // A non-root instance means the task already has other activities, so this splash closes
        // instead of starting a second launch flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        App.getIPFromProvider(getContext());

        //初始化Presenter
        new SplashPresenterImpl(this);

        // The first fetch passes true; the refetch after a base-URL change passes false.
        mPresenter.fetchData(true);

        // The subscriber only sets a flag, so the refetch waits until the activity is resumed.
        mDisposable = RxBus.getInstance().toFlowable(BaseURLChangeEvent.class).subscribe(baseURLChangeEvent -> {
            hasChange = true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasChange) {
            mPresenter.fetchData(false);
            // Resetting the flag means one or more events before a resume trigger a single
            // refetch.
            hasChange = false;
        }
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private static final String EXTRA_IS_CACHE = "isCache";
    private boolean isCache;

    @Override
    public void navigateToHome(long cacheTime, boolean contentModify) {
        // Clearing the retry count on success means a later failure again gets one reboot before
        // the dialog.
        clearNetCheckRetryCount();
        // contentModify travels to the next screen as the isCache extra set in doWithData.
        this.isCache = contentModify;
        doWithData();
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (App.hasOpenInstall()) {
            // 从安装好后的APP获取Uri
            OpenInstall.getWakeUp(intent, mWakeUpAdapter);
        }
    }

    @Override
    public void navigateToShow(long cacheTime) {
        clearNetCheckRetryCount();
        startActivity(new Intent(this, TheUPActivity.class));
        finish();
    }

    @Override
    public void handlerFinish() {
        finish();
    }

    private static final String PREF_NET_CHECK = "net_check";
    private static final String PREF_NET_CHECK_RETRY_KEY = "retry_count";

    /**
     * The first failure reads 0 and stores 1, which reboots the app. A second consecutive failure
     * stores 2, clears the count and shows the dialog.
     */
    @Override
    public void netCheck(int code) {
        SharedPreferences preferences = getSharedPreferences(PREF_NET_CHECK, MODE_PRIVATE);
        int count = preferences.getInt(PREF_NET_CHECK_RETRY_KEY, 0) + 1;
        // commit writes synchronously, so the new count is stored before rebootApp runs.
        preferences.edit().putInt(PREF_NET_CHECK_RETRY_KEY, count).commit();
        // First failure restarts the app; a repeated failure shows the net check dialog
        if (count < 2) {
            App.rebootApp();
            return;
        }
        clearNetCheckRetryCount();
        // The dialog is built at most once per activity instance.
        if (mNetCheckDialog == null) {
            mNetCheckDialog = new LBDialog.GoToNetCheckDialog(this).create(code);
        }
    }

    private void clearNetCheckRetryCount() {
        getSharedPreferences(PREF_NET_CHECK, MODE_PRIVATE).edit().remove(PREF_NET_CHECK_RETRY_KEY).apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWakeUpAdapter = null;
        // Disposing ends the RxBus subscription so events no longer reach a destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it route the result to this activity's permission
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void doWithData() {
        String cacheInfo = FileUtil.getCache(getContext(), CACHE_ADVERTISEMENT_FILE);
        AdvertisementEntity advertisementEntity = new Gson().fromJson(cacheInfo, AdvertisementEntity.class);
        // A missing or unparsed cache, or an entity whose type flag is false, leads to
        // MainActivity; only a true flag opens AdvActivity.
        if (advertisementEntity == null || !advertisementEntity.isType()) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtra(EXTRA_IS_CACHE, isCache));
        } else {
            startActivity(new Intent(SplashActivity.this, AdvActivity.class).putExtra(EXTRA_IS_CACHE, isCache));
        }
    }

    private void handleWakeUpData(AppData appData) {
        String data = appData.getData();
        // Empty or null data is skipped. Otherwise the JSON's intr value is saved as the spread
        // code.
        if (!TextUtils.isEmpty(data)) {
            saveSpreadCode(new Gson().fromJson(data, openInstallEntity.class).getIntr());
        }
    }

    private static final String CACHE_ADVERTISEMENT_FILE = "advertisement.json";

    /**
     * The activity serves as its own Context for the presenter and for the cache and provider
     * reads.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
