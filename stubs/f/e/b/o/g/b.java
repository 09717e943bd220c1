// Stand-in for f.e.b.o.g.b of the player library behind PlayerActivity (shrunk name, maker
// unknown, not served): the view model of the player's seasons panel.
package f.e.b.o.g;

import androidx.lifecycle.ViewModel;

public class b extends ViewModel {
}
