// Stand-in for f.e.b.o.e.b of the player library behind PlayerActivity (shrunk name, maker
// unknown, not served): the view model of the player's movie panel.
package f.e.b.o.e;

import androidx.lifecycle.ViewModel;

public class b extends ViewModel {
}
