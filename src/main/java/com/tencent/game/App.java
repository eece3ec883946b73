/*
 * Keeps the application instance and the base URL, stored in the "domain" preferences under
 * "base_url" with BuildConfig.DOMAIN as the fallback. getIPFromProvider may replace that URL with
 * the server's /ip answer, then posts BaseURLChangeEvent on RxBus from the main thread. rebootApp
 * relies on onCreate having set the instance.
 */
package com.tencent.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.game.rxevent.BaseURLChangeEvent;
import com.tencent.game.service.RxBus;
import com.tencent.game.splash.activity.SplashActivity;

import java.net.URL;
import java.util.Scanner;

public class App extends Application {
    private static App sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    public static boolean hasOpenInstall() {
        // True only when BuildConfig.SPREADCODE is null or empty.
        return TextUtils.isEmpty(BuildConfig.SPREADCODE);
    }

    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences("domain", MODE_PRIVATE).getString("base_url", BuildConfig.DOMAIN);
    }

    public static void getIPFromProvider(Context context) {
        String baseUrl = getBaseUrl(context);
        new Thread(() -> {
            try {
                // Takes the first whitespace-separated token of the reply. An empty reply or a
                // network error throws and is swallowed, which leaves the stored URL unchanged.
                String line = new Scanner(new URL(baseUrl + "/ip").openStream()).next();
                if (!line.equals(baseUrl)) {
                    context.getSharedPreferences("domain", MODE_PRIVATE).edit().putString("base_url", line).apply();
                    new Handler(Looper.getMainLooper()).post(() -> RxBus.getInstance().post(new BaseURLChangeEvent()));
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    public static void rebootApp() {
        sApp.startActivity(new Intent(sApp, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Process.killProcess(Process.myPid());
    }
}
