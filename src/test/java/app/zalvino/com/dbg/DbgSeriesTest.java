package app.zalvino.com.dbg;

import static app.zalvino.com.ui.vod.movies.NewMoviesActivityTest.texts;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import app.zalvino.com.StandIns;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.filter.FilterModel;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.vod.series.NewSeriesActivity;
import com.lionziptv.app.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DbgSeriesTest {
    @Test
    public void filters() {
        StandIns.loadCatalogue();
        NewSeriesActivity screen = Robolectric.buildActivity(NewSeriesActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_Series);
        StandIns.await(() -> texts(grid, R.id.movieName).size() == 6);
        LiveData<Resource<FilterModel>> filters = ViewModelProviders.of(screen).get(LiveViewModel.class).getFilters();
        StandIns.await(() -> filters.getValue().status == Resource.Status.SUCCESS);
        for (int id : new int[]{R.id.filter_genre, R.id.filter_year, R.id.filter_country}) {
            screen.findViewById(id).performClick();
            ViewGroup values = ShadowDialog.getLatestDialog().findViewById(R.id.filterContent);
            StandIns.await(() -> values.getChildCount() > 0);
            System.out.println("DBG values " + values.getChildCount() + " " + ((TextView) values.getChildAt(0)).getText());
            values.getChildAt(0).performClick();
            StandIns.await(() -> !ShadowDialog.getLatestDialog().isShowing());
            try { Thread.sleep(300); } catch (InterruptedException e) { } org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("DBG grid " + texts(grid, R.id.movieName));
        }
        screen.findViewById(R.id.netflix_tv).performClick();
        StandIns.await(() -> texts(grid, R.id.movieName).isEmpty());
        screen.findViewById(R.id.last_update).performClick();
        System.out.println("DBG next " + org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
