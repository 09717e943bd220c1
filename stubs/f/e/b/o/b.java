// Stand-in for f.e.b.o.b of the player library behind PlayerActivity (shrunk name, maker unknown,
// not served): one panel of the player, a fragment paired with its view model.
package f.e.b.o;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

public class b<F extends Fragment, V extends ViewModel> {

    private final F fragment;
    private final V viewModel;

    public b(F fragment, V viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }
}
