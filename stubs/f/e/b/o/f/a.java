// Stand-in for f.e.b.o.f.a of the player library behind PlayerActivity (shrunk name, maker
// unknown, not served): the view model of the player's catch-up panel.
package f.e.b.o.f;

import androidx.lifecycle.ViewModel;

public class a extends ViewModel {
}
