// Stand-in for the OpenInstall SDK, which no registry serves.
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent.getData();
        if (uri != null) {
            adapter.onWakeUp(new AppData(uri.getQueryParameter("data")));
        }
    }
}
