/* Stand-in for the phone's speaker behind MediaPlayer: every sound the app gives it (a file, a URL,
 * a sound of the app's own) can be prepared and plays for a second; the sounds it starts playing are
 * kept in order, as a listener would hear them. */
package com.dh.journey.phone;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@Implements(MediaPlayer.class)
public class Speaker extends ShadowMediaPlayer {
    private static final List<String> heard = new ArrayList<>();

    /** A new phone's speaker: nothing heard yet. */
    public static void on() {
        setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        synchronized (heard) {
            heard.clear();
        }
    }

    /** What was played, oldest first: a file's path or a URL, or "(the app's own sound)". */
    public static List<String> heard() {
        synchronized (heard) {
            return new ArrayList<>(heard);
        }
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        String source = String.valueOf((Object) ReflectionHelpers.getField(getDataSource(), "dataSource"));
        synchronized (heard) {
            heard.add(source.contains("/") ? source : "(the app's own sound)");
        }
    }
}
