/*
 * Pairs the splash view with its presenter, which registers itself through setPresenter and
 * reports each /splash outcome through one View callback.
 */
package com.tencent.game.splash.contract;

import android.content.Context;

public interface SplashContract {

    interface View {
        void setPresenter(Presenter presenter);
        void navigateToHome(long cacheTime, boolean contentModify);
        void navigateToShow(long cacheTime);
        void handlerFinish();
        void netCheck(int code);
        Context getContext();
    }

    interface Presenter {
        void fetchData(boolean isFirst);
    }
}
