/* Stand-in for the KSY streamer SDK (see framework/AVFrameBase): the base of the SDK's own texture filters. */
package com.ksyun.media.streamer.filter.imgtex;

public abstract class ImgTexFilterBase extends ImgFilterBase {
}
