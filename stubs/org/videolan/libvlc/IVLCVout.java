// Stand-in for LibVLC's org.videolan.libvlc.IVLCVout (the video output of a
// MediaPlayer): keeps the views it draws into, the window size and the layout listener.
package org.videolan.libvlc;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class IVLCVout {

    public interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height,
                              int visibleWidth, int visibleHeight, int sarNum, int sarDen);
    }

    private View videoView;
    private SurfaceView subtitlesView;
    private OnNewVideoLayoutListener layoutListener;
    private int windowWidth;
    private int windowHeight;

    IVLCVout() {
    }

    public void setVideoView(SurfaceView videoView) {
        this.videoView = videoView;
    }

    public void setVideoView(TextureView videoView) {
        this.videoView = videoView;
    }

    public void setSubtitlesView(SurfaceView subtitlesView) {
        this.subtitlesView = subtitlesView;
    }

    public void attachViews(OnNewVideoLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void detachViews() {
        videoView = null;
        subtitlesView = null;
        layoutListener = null;
    }

    public void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }
}
