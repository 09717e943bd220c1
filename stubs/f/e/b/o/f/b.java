// Stand-in for f.e.b.o.f.b of the player library behind PlayerActivity (shrunk name, maker
// unknown, not served): the fragment of the player's catch-up panel (the stand-in draws no panel).
package f.e.b.o.f;

import androidx.fragment.app.Fragment;

public class b extends Fragment {
}
