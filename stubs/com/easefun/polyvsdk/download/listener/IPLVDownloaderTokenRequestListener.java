// Stand-in for the video SDK's download token source.
package com.easefun.polyvsdk.download.listener;

public interface IPLVDownloaderTokenRequestListener {

    String onRequestToken(String videoId, int bitRate);
}
