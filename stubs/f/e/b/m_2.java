// Stand-in for f.e.b.m_2, the base activity of the player library behind PlayerActivity (shrunk
// name, maker unknown, not served). It keeps the playlist, the current index and the position
// (ms) of the current item, and reports them to z1 when playback stops; it draws nothing.
package f.e.b;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.zalvino.com.data.model.VideoItem;
import app.zalvino.com.ui.live.SurfaceScale;

import java.util.ArrayList;
import java.util.List;

public abstract class m_2 extends AppCompatActivity {

    private Boolean g1Flag;
    private SurfaceScale surfaceScale;
    private List<f.e.b.o.b> panels = new ArrayList<>();
    private final List<VideoItem> playlist = new ArrayList<>();
    private int index = 0;
    private int position = 0;

    // Hook: the panels (fragment and view model) the player offers.
    public abstract List<f.e.b.o.b> k1();

    // Callback: playback of the item at index stopped at position.
    public abstract void z1(int position, int index);

    // A flag set before onCreate; what it switches can't be told from PlayerActivity, which
    // passes FALSE on every device, so the stand-in only keeps it.
    public void G1(Boolean flag) {
        g1Flag = flag;
    }

    // The scale of the video surface.
    public void H1(SurfaceScale scale) {
        surfaceScale = scale;
    }

    // Plays one item from its saved position.
    public void E1(VideoItem item) {
        List<VideoItem> items = new ArrayList<>();
        items.add(item);
        F1(items, 0);
    }

    // Plays a playlist from the item at index, from that item's saved position.
    public void F1(List<VideoItem> items, int index) {
        playlist.clear();
        playlist.addAll(items);
        this.index = index;
        position = playlist.get(index).getPlayerTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panels = k1();
    }

    @Override
    protected void onStop() {
        if (!playlist.isEmpty()) {
            z1(position, index);
        }
        super.onStop();
    }
}
