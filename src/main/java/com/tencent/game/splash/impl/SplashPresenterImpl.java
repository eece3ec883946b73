/*
 * Fetches base URL plus /splash on a worker thread and turns the result into one View call, which
 * runs on the main thread. On a 200 reply, status 1 or 2 leads to navigateToShow or handlerFinish.
 * Any other status is compared with advertisement.json, saved there, and reported through
 * navigateToHome. Everything else goes to netCheck.
 */
package com.tencent.game.splash.impl;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.game.App;
import com.tencent.game.entity.AdvertisementEntity;
import com.tencent.game.splash.contract.SplashContract;
import com.tencent.game.util.FileUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class SplashPresenterImpl implements SplashContract.Presenter {
    private static final String CACHE_ADVERTISEMENT_FILE = "advertisement.json";

    private final SplashContract.View mView;

    public SplashPresenterImpl(SplashContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void fetchData(boolean isFirst) {
        String url = App.getBaseUrl(mView.getContext()) + "/splash";
        // answer(url) runs on the new thread because it sits inside the lambda; only the Runnable
        // it returns is posted to the main looper.
        new Thread(() -> new Handler(Looper.getMainLooper()).post(answer(url))).start();
    }

    private Runnable answer(String url) {
        // Stays -1 when no response code was read, for example when the connection is refused.
        int code = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            code = connection.getResponseCode();
            if (code == 200) {
                String body = new Scanner(connection.getInputStream()).useDelimiter("\\A").next();
                int status = new Gson().fromJson(body, AdvertisementEntity.class).getStatus();
                long now = System.currentTimeMillis();
                if (status == AdvertisementEntity.STATUS_SHOW) {
                    return () -> mView.navigateToShow(now);
                }
                if (status == AdvertisementEntity.STATUS_FINISH) {
                    return mView::handlerFinish;
                }
                // getCache gives null when no file exists, so a first reply always counts as
                // modified; an identical second reply gives false.
                boolean contentModify = !body.equals(FileUtil.getCache(mView.getContext(), CACHE_ADVERTISEMENT_FILE));
                FileUtil.saveCache(mView.getContext(), CACHE_ADVERTISEMENT_FILE, body);
                return () -> mView.navigateToHome(now, contentModify);
            }
        } catch (Exception ignored) {
        }
        // A parse or cache-write failure after a 200 still reaches here, so netCheck then gets
        // 200.
        int failCode = code;
        return () -> mView.netCheck(failCode);
    }
}
