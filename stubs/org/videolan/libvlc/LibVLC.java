// Stand-in for LibVLC's org.videolan.libvlc.LibVLC (libvlc-all is served, but its native code
// can't load in the JVM host). Keeps the options it was made with.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {

    private final List<String> options;
    private boolean released = false;

    public LibVLC(Context context, List<String> options) {
        this.options = new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }
}
