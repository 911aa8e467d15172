/*
 * Samples the first 4096 bytes a data source reads, but only when they arrive as one contiguous
 * run from position 0. It then hashes them with MD5 and compares the hash against a cache shared
 * by every instance. update is fed each read in order; once the buffer is full it calls
 * computeMd5, then checkMd5, then checkRepeat. checkRepeat either records the current video under
 * that hash or throws a VideoSourceSuspectException naming both videos. checkDone stops further
 * sampling after the first hash, after a gap in positions, or from construction when the strategy
 * is disabled.
 */
package com.google.android.exoplayer2.ext.okhttp.checker;

import android.text.TextUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

import unnamed.Logger;
import unnamed.Logger;
import unnamed.VideoUrlInfo;

/**
 * Detects a video source whose first 4096 bytes hash to the same MD5 as a different video seen before.
 */
public class MediaChecker
{
    public VideoUrlInfo videoInfo;
    /**
     * Shared across all checkers and threads; keyed by the 32-character hex MD5 and holding the
     * first video that produced it.
     */
    public static final ConcurrentHashMap<String, VideoSampleInfo> sampleCache = new ConcurrentHashMap<>();

    public byte[] digestBuffer = new byte[4096];
    /**
     * Count of bytes copied into digestBuffer so far, which is also the stream position the next
     * update call must start at.
     */
    public long bytesFilled;
    public boolean checkDone = false;

    public static class VideoSampleInfo
    {
        public String url;
        public String uniqueKey;
        public VideoUrlInfo info;

        public VideoSampleInfo(VideoUrlInfo info)
        {
            url = info.getUrl();
            uniqueKey = info.getUniqueKey();
            this.info = info;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || VideoSampleInfo.class != o.getClass()) return false;
            VideoSampleInfo that = (VideoSampleInfo) o;
            // Equality depends on uniqueKey alone, so two samples with different urls but the same
            // key are equal.
            return TextUtils.equals(uniqueKey, that.uniqueKey);
        }

        @Override
        public int hashCode()
        {
            return uniqueKey.hashCode();
        }

        @Override
        public String toString()
        {
            return "VideoSampleInfo{" +
                    "url='" + url + '\'' +
                    ", uniqueKey='" + uniqueKey + '\'' +
                    ", info=" + info +
                    '}';
        }
    }

    public MediaChecker(VideoUrlInfo info)
    {
        videoInfo = info;
        // The assignment sits inside the condition: a disabled strategy marks the check finished
        // before any bytes are sampled.
        if ( checkDone = !info.isStrategyEnable() ){
            Logger.debug("MediaChecker","isStrategyEnable = false");
        }
    }

    public static String toHex(byte[] buffer)
    {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        int len = buffer.length;
        char[] newBuffer = new char[len * 2];
        for (int i = 0; i < len; i++)
        {
            // High nibble first, so the byte 0xA3 becomes "a3"; a 16-byte MD5 digest yields 32
            // characters.
            newBuffer[i * 2] = hexDigits[(buffer[i] & 0xFF) >>> 4];
            newBuffer[i * 2 + 1] = hexDigits[buffer[i] & 0x0F];
        }
        return new String(newBuffer);
    }

    public  void checkMd5(String md5) throws IOException{
        // Without a video id, no hash is cached or compared.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoId())){
            return;
        }
        Logger.debug("MediaChecker", videoInfo.getUrl().toString() + "   " + md5 );
        checkRepeat(videoInfo, md5);
    }

    public final void checkRepeat(VideoUrlInfo currentVideoInfo ,String md5) throws IOException
    {
        // computeMd5 returns null when hashing fails, and such results stop here.
        if (TextUtils.isEmpty(md5))
        {
            return;
        }

        VideoSampleInfo sample = sampleCache.get(md5);
        if (sample == null)
        {
            // The first video to produce a given hash becomes the reference that later videos are
            // compared against.
            sampleCache.put(md5, new VideoSampleInfo(currentVideoInfo));
        } else if (!TextUtils.equals(sample.info.getUniqueKey(), currentVideoInfo.getUniqueKey()))
        {
            // The entry is dropped before throwing, so a later video with this hash is recorded
            // fresh rather than compared with the old one.
            sampleCache.remove(md5);
            Logger.info("MediaChecker", "detect suspect repeat video try open https change video source\n md5 = " + md5 + "\n" +
                    " currentVideoInfo = " + currentVideoInfo.toString());
            throw createException(sample.info, md5);
        } else {
            Logger.info("MediaChecker","md5 = " + md5 + "\n" +
                    " currentVideoInfo = " + currentVideoInfo.toString());
        }
    }

    // Hashes the whole sample buffer; the length argument is not used.
    public String computeMd5(int computeLength)
    {
        String md5 = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = digest.digest(digestBuffer);
            md5 = toHex(md5Bytes);
        } catch (Exception e)
        {
            Logger.error(e);
        }

        return md5;
    }

    public IOException createException(VideoUrlInfo info, String md5)
    {
        return new VideoSourceSuspectException(videoInfo, info, md5);
    }

    public boolean canCheck(){
        return !videoInfo.shouldSkipCheck();
    }

    public void update(byte[] buffer, int offset, int length, long position) throws IOException
    {
        // canCheck is asked on every call, so a video that starts skipping checks stops sampling
        // at once.
        if (!canCheck()){
            return;
        }
        if (checkDone)
        {
            return;
        }

        // Example: a first read at position 1000 while bytesFilled is 0 ends checking for this
        // instance for good.
        if (position != bytesFilled)
        {
            checkDone = true;//不连续区间不计算
        } else
        {
            // Example: with bytesFilled at 4000, a 200-byte read gives remaining 96 and toCopy 96,
            // filling the buffer to 4096 and triggering the hash.
            int remaining = (int) ((long) 4096 - bytesFilled);
            int toCopy = Math.min(length, remaining);
            if (remaining > 0)
            {
                System.arraycopy(buffer, offset, digestBuffer, (int) bytesFilled, toCopy);
                bytesFilled += toCopy;
            }

            if (bytesFilled == 4096)
            {
                checkDone = true;
                String md5 = computeMd5(4096);
                checkMd5(md5);
            }
        }
    }

    public void applyHeaders(Headers responseHeaders)
    {
        // OkHttp's Headers.get returns null when the header is absent, so the crc64 value may be
        // set to null.
        videoInfo.setCrc64(responseHeaders.get("x-oss-hash-crc64ecma"));
        String headerString = responseHeaders.toString();
        videoInfo.setHeaders(headerString);
    }
}
