// Stand-in for the video SDK's image loader (the app only declares a field of this type).
package com.easefun.polyvsdk.sub.auxilliary.cache.image;

public class ImageLoader {
}
