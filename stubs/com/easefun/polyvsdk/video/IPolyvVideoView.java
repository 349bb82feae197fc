// Stand-in for the video SDK's player view interface, which the media controller is given.
package com.easefun.polyvsdk.video;

public interface IPolyvVideoView {
}
