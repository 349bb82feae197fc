// Stand-in for the video SDK's download failure reason.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
}
