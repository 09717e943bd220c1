// Stand-in for f.e.b.o.e.c of the player library behind PlayerActivity (shrunk name, maker
// unknown, not served): the fragment of the player's movie panel (the stand-in draws no panel).
package f.e.b.o.e;

import androidx.fragment.app.Fragment;

public class c extends Fragment {
}
