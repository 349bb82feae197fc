// Stand-in for the video SDK's client: keeps the application context and the download directory
// that the app sets, and the viewer; it keeps no local play records.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient instance = new PolyvSDKClient();
    private static Context applicationContext;
    private File downloadDir;
    private final ViewerInfo viewerInfo = new ViewerInfo();
    private final ProgressService progressService = new ProgressService();

    public static PolyvSDKClient getInstance() {
        return instance;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public void initSetting(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public ViewerInfo getViewerInfo() {
        return viewerInfo;
    }

    public ProgressService getVideoProgressService() {
        return progressService;
    }

    public ProgressService getPathProgressService() {
        return progressService;
    }

    public static class ViewerInfo {
        private String viewerId;
        private String viewerName;

        public String getViewerId() {
            return viewerId;
        }

        public String getViewerName() {
            return viewerName;
        }
    }

    public static class ProgressService {

        public Progress getVideoProgress(String vid) {
            return null;
        }

        public Progress getPathProgress(String path) {
            return null;
        }
    }

    public static class Progress {
        public long progress;
    }
}
