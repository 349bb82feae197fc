/*
 * Queues one APK download with the system DownloadManager into the app's external files folder. It
 * listens for completion broadcasts while the service lives. When the broadcast for its own
 * download id arrives, it opens the package installer on the downloaded file, if there is one.
 * Then it stops, which unregisters the receiver.
 */
package com.rendavia.rbmbsf.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

/**
 * Downloads a new version of the app ("apkUrl", named by "versionName") with the system
 * download manager and opens the installer when it is done.
 */
public class UpDataService extends Service {

    private DownloadManager downloadManager;
    /**
     * -1 means nothing is queued yet; once set, later starts are ignored until the service is
     * created again.
     */
    private long downloadId = -1;

    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Null when the download produced no file; in that case the service just stops.
            Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
            if (apk != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK is needed because a service starts the activity; the read grant lets
                // the installer open the content Uri.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
            }
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The broadcast comes from the download manager's own app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(completeReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent, or a download already queued, nothing is enqueued.
        if (intent != null && downloadId == -1) {
            String apkUrl = intent.getStringExtra("apkUrl");
            String versionName = intent.getStringExtra("versionName");
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
            // versionName fills both the notification title and the file name, e.g. "2.1" gives
            // rbmbsf_2.1.apk.
            request.setTitle("软笔毛笔书法 " + versionName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves into the app's own external files folder, under its downloads subfolder.
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
                    "rbmbsf_" + versionName + ".apk");
            downloadId = downloadManager.enqueue(request);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(completeReceiver);
        super.onDestroy();
    }
}
