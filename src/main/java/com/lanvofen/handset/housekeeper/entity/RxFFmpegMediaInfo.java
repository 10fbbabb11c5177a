/*
 * Reads a video's bit rate and frame rate once, at construction, from RxFFmpeg's media-info text
 * for a path, and exposes them through getters; a key that is not found leaves its value at 0.
 */
package com.lanvofen.handset.housekeeper.entity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class RxFFmpegMediaInfo {
    private static final String BIT_RATE_TITLE = "videostream_codecpar_bit_rate";
    private static final String FRAME_RATE_TITLE = "videostream_r_frame_rate";
    private float bitRate;
    private float frameRate;

    public RxFFmpegMediaInfo(String path) {
        String mediaInfo = RxFFmpegInvoke.getInstance().getMediaInfo(path);
        System.out.println(mediaInfo);
        // Entries are split on ';' and each into key and value on '='; an entry with no value is
        // skipped. A matched value is cut before its last space and parsed, so "30 ab" yields
        // 30.0.
        for (String entry : mediaInfo.split(";")) {
            String[] pair = entry.split("=");
            if (pair.length > 1) {
                if (pair[0].equals(BIT_RATE_TITLE)) {
                    this.bitRate = Float.parseFloat(pair[1].substring(0, pair[1].lastIndexOf(" ")));
                }
                if (pair[0].equals(FRAME_RATE_TITLE)) {
                    this.frameRate = Float.parseFloat(pair[1].substring(0, pair[1].lastIndexOf(" ")));
                }
            }
        }
    }

    public float getBitRate() {
        return this.bitRate;
    }

    public float getFrameRate() {
        return this.frameRate;
    }

    public void print() {
        System.out.println("RxFFmpegMediaInfo{bitRate=" + this.bitRate + ", frameRate=" + this.frameRate + '}');
    }
}
