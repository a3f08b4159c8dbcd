/*
 * Holds one tone's fixed title, duration text and raw resource name, plus two public fields that
 * the list screen changes while playing. The class is Serializable, so a whole tone can travel in
 * an Intent extra. The stored resource name is turned either into a resource id or into an
 * android.resource Uri.
 */
package com.galrira.apple.iphone.iringtonex.iringtones.Utility;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

/**
 * One bundled tone: its title, its duration in milliseconds as text (null when unknown) and the
 * name of its raw resource, with the list's playing flag and progress.
 */
public class iRingtone_SongsModel implements Serializable {
    public boolean isPlayingState;
    public int progressValue;
    private final String name;
    private final String duration;
    private final String fileName;

    public iRingtone_SongsModel(String name, String duration, String fileName) {
        this.name = name;
        this.duration = duration;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileNameWithExt() {
        return fileName + ".mp3";
    }

    public long getDurationInSec() {
        // Integer division drops the remainder, so "10500" gives 10. Text that is not a number
        // throws NumberFormatException.
        return duration == null ? 0 : Long.parseLong(duration) / 1000;
    }

    public int getSongResID(Context context) {
        // getIdentifier returns 0 when no raw resource has this name.
        return context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
    }

    public Uri getUriBy(Context context) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName);
    }
}
