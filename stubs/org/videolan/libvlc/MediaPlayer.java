// Stand-in for LibVLC's org.videolan.libvlc.MediaPlayer: keeps the media it is given and whether
// it plays, and sends Playing and Stopped to its listener on the main looper. It decodes nothing,
// so it knows no video track.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

public class MediaPlayer {

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final LibVLC libVLC;
    private final IVLCVout vlcVout = new IVLCVout();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    private boolean playing = false;
    private String aspectRatio;
    private float scale;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        if (playing) stop();
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        if (media == null || playing) return;
        playing = true;
        fire(Event.Playing);
    }

    public void stop() {
        if (!playing) return;
        playing = false;
        fire(Event.Stopped);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        stop();
        media = null;
        listener = null;
    }

    public IVLCVout getVLCVout() {
        return vlcVout;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    private void fire(int type) {
        Event event = new Event(type);
        handler.post(() -> {
            if (listener != null) listener.onEvent(event);
        });
    }
}
