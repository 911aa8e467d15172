/*
 * Carries the current video, the earlier video whose first 4096 bytes produced the same MD5, and
 * that hash, so code catching the read failure can tell which sources collided.
 */
package com.google.android.exoplayer2.ext.okhttp.checker;

import java.io.IOException;

import unnamed.VideoUrlInfo;

public class VideoSourceSuspectException extends IOException
{
    /**
     * Holds the fully qualified class name.
     */
    public static final String Tag = VideoSourceSuspectException.class.getName();
    public VideoUrlInfo info;
    /**
     * Null until setExtraInfo is called.
     */
    public String extraInfo;
    /**
     * The video cached earlier under the same hash.
     */
    public VideoUrlInfo repeatUrlInfo;
    private String md5;

    public VideoSourceSuspectException(VideoUrlInfo info, VideoUrlInfo repeatUrl, String md5)
    {
        this.info = info;
        repeatUrlInfo = repeatUrl;
        this.md5 = md5;
    }

    public void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString()
    {
        return "VideoSourceSuspectException{" +
                "info=" + info +
                "\nrepeatUrlInfo=" + repeatUrlInfo +
                "\nmd5='" + md5 + '\'' +
                "\nextraInfo='" + extraInfo + '\'' +
                '}';
    }
}
