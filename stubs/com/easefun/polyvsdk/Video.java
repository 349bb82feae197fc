// Stand-in for the video SDK's loaded video, with the callback that receives it.
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

public class Video extends PolyvVideoVO {

    public Video(String vid) {
        super(vid);
    }

    public interface OnVideoLoaded {
        void onloaded(Video video);
    }
}
