/*
 * Integration tests of the panel client against PanelServer, reached through the proxy StandIns
 * sets up. Each test signs in first. The catalogue tests run MainViewModel's download through
 * StandIns.loadCatalogue and compare the Room tables with the ids in stubs/standin/catalogue.json,
 * the file the server answers from. The other tests call LastUpdateViewModel, LiveViewModel and
 * ContentRepository and use done() to wait until a Resource leaves LOADING.
 */
package app.zalvino.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import app.zalvino.com.StandIns;
import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.filter.FilterModel;
import app.zalvino.com.data.model.imdb.ActorModel;
import app.zalvino.com.data.model.imdb.ImdbResponse;
import app.zalvino.com.data.model.lastUpdateModel;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.repository.ContentRepository;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The panel API, the catalogue download and the back-end calls, against the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    @Before
    public void setUp() {
        StandIns.signIn();
    }

    /**
     * Returns the first value whose status isn't LOADING, so both success and error end the wait;
     * the observer stays attached.
     */
    private static <T> Resource<T> done(LiveData<Resource<T>> live) {
        live.observeForever(value -> { });
        StandIns.await(() -> live.getValue() != null && live.getValue().status != Resource.Status.LOADING);
        return live.getValue();
    }

    /**
     * Reads the ids from the JSON file on disk, not from the server's live data. A TreeSet makes
     * order and duplicates irrelevant.
     */
    private static Set<String> ids(String list, String key) throws Exception {
        Set<String> ids = new TreeSet<>();
        for (JsonElement e : new JsonParser().parse(new FileReader("stubs/standin/catalogue.json")).getAsJsonObject().getAsJsonArray(list))
            ids.add(e.getAsJsonObject().get(key).getAsString());
        return ids;
    }

    /**
     * Both sides become sorted string sets, so an int stream id 101 and the JSON "101" compare
     * equal.
     */
    private static <T> Set<String> ids(List<T> rows, Function<T, Object> id) {
        return rows.stream().map(r -> String.valueOf(id.apply(r))).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    public void theDownloadFillsTheCatalogueAndTheNewestItemsOfEachType() throws Exception {
        StandIns.loadCatalogue();
        AppDao dao = ZalApp.getDatabase().getAppDao();
        LiveData<List<lastUpdateModel>> lastUpdate = dao.observeLastUpdate();
        lastUpdate.observeForever(list -> { });
        // loadCatalogue removed its own observer, so a new one is needed for getValue to be
        // filled.
        StandIns.await(() -> lastUpdate.getValue() != null);

        assertEquals(ids("live_categories", "category_id"), ids(dao.getAllLiveCategories(), c -> c.getCategoryId()));
        assertEquals(ids("live_streams", "stream_id"), ids(dao.getAllChannels(), c -> c.getStreamId()));
        assertEquals(ids("vod_categories", "category_id"), ids(dao.getMoviesCategoriesAll(), c -> c.getCategoryId()));
        assertEquals(ids("vod_streams", "stream_id"), ids(dao.getAllMovies(), m -> m.getStreamId()));
        assertEquals(ids("series_categories", "category_id"), ids(dao.getAllSeriesCategories(), c -> c.getCategoryId()));
        assertEquals(ids("series", "series_id"), ids(dao.getAllSeries(), s -> s.getSeriesId()));
        // the five newest of each: channels and movies by added, series by last_modified
        assertEquals(new TreeSet<>(Arrays.asList("live 103", "live 104", "live 105", "live 106", "live 107",
                        "movie 203", "movie 204", "movie 205", "movie 206", "movie 207",
                        "series 302", "series 303", "series 304", "series 305", "series 306")),
                ids(lastUpdate.getValue(), u -> u.getType() + " " + u.getId()));
    }

    @Test
    public void aDownloadDropsWhatThePanelNoLongerListsAndKeepsTheFavourites() throws Exception {
        StandIns.loadCatalogue();
        AppDao dao = ZalApp.getDatabase().getAppDao();
        // Movie 201 is marked as a favourite before the second download to check that the download
        // keeps the flag.
        MoviesModel favourite = dao.getMovieByStreamId(201);
        favourite.setFavorite(1);
        dao.updateMovies(favourite);
        JsonArray movies = StandIns.panelData().getAsJsonArray("vod_streams");
        // Removing the last vod stream from the live data makes the next download see one movie
        // fewer.
        JsonElement dropped = movies.remove(movies.size() - 1);
        try {
            StandIns.loadCatalogue();
        } finally {
            // Restored in finally, so later tests on the same server get the full catalogue even
            // if the download fails.
            movies.add(dropped);
        }
        assertNull(dao.getMovieByStreamId(dropped.getAsJsonObject().get("stream_id").getAsInt()));
        // The element is back in movies by now, so size() - 1 is the count the second download
        // saw.
        assertEquals(movies.size() - 1, dao.getAllMovies().size());
        assertEquals(1, dao.getMovieByStreamId(201).getFavorite());
    }

    private static EpisodeModel episode(AppDao dao) {
        // get() throws NoSuchElementException when episode 5001 is absent.
        return dao.getEpisodesBySeries(301).stream().filter(e -> e.getId() == 5001).findFirst().get();
    }

    @Test
    public void seriesInfoCachesEpisodesBySeasonAndKeepsEarlierPlayTimes() throws Exception {
        AppDao dao = ZalApp.getDatabase().getAppDao();
        // A row stored before the fetch, with play time 120 and an old title; the fetch must
        // replace the title and keep the play time.
        EpisodeModel watched = new EpisodeModel(5001, 301, "episode 1", null, "old title", "mp4", null, 1, 1);
        watched.setPlayerTime(120);
        dao.insertEpisodes(watched);
        LastUpdateViewModel viewModel = new LastUpdateViewModel(ZalApp.getInstance());
        viewModel.fetchSeriesInfo("20", "301");
        assertEquals("Harbor Detectives", done(viewModel.getSeriesInfo()).data.getInfo().getName());
        // The episodes are written after the series info arrives, so the test waits for all four
        // rows, the kept time and the new title at once.
        StandIns.await(() -> dao.getEpisodesBySeries(301).size() == 4 && episode(dao).getPlayerTime() == 120
                && episode(dao).getTitle().equals("Harbor Detectives S01E01"));
        // Each season holds two episodes: 5001 and 5002 in season 1, 5003 and 5004 in season 2.
        assertEquals(new TreeSet<>(Arrays.asList("5001", "5002")), ids(dao.getEpisodesBySeason(301, 1), e -> e.getId()));
        assertEquals(new TreeSet<>(Arrays.asList("5003", "5004")), ids(dao.getEpisodesBySeason(301, 2), e -> e.getId()));

        viewModel.getSeriesEpisodes().observeForever(list -> { });
        viewModel.fetchSeriesEpisodes("301");
        StandIns.await(() -> viewModel.getSeriesEpisodes().getValue() != null);
        assertEquals(4, viewModel.getSeriesEpisodes().getValue().size());
        // A second fetch of the episodes must not reset the stored play time either.
        assertEquals(120, episode(dao).getPlayerTime());
    }

    @Test
    public void anAnswerWithoutBodyIsReportedAsAnError() {
        ContentRepository repository = ContentRepository.getInstance();
        // missing.php gives no answer body, and both calls must end in ERROR instead of staying in
        // LOADING or succeeding.
        assertEquals(Resource.Status.ERROR, done(repository.fetchEpisodes(LiveViewModel.BACKEND_URL + "missing.php",
                StandIns.USER, StandIns.PASSWORD, "get_episodes", "301")).status);
        assertEquals(Resource.Status.ERROR, done(repository.fetchRecordedChannels(LiveViewModel.BACKEND_URL + "missing.php")).status);
    }

    @Test
    public void filtersAndTheImdbSearchComeBackParsed() {
        LiveViewModel viewModel = new LiveViewModel(ZalApp.getInstance());
        // The type is set directly, which selects the series filters.
        viewModel.type = "series";
        FilterModel filters = done(viewModel.getFilters()).data;
        assertEquals(Arrays.asList("Crime", "Sci-Fi"), filters.getGenre());
        // Only the first year is checked.
        assertEquals("2016", filters.getYear().get(0));
        assertEquals(Arrays.asList("UK", "USA", "Canada"), filters.getCountry());

        ImdbResponse imdb = done(viewModel.searchImdb("Star Colony", "SearchSeries")).data;
        assertEquals(Arrays.asList("Ann Lee", "Tom Ray"),
                imdb.getData().getActors().stream().map(ActorModel::getName).collect(Collectors.toList()));
        assertTrue(imdb.getTrailer().endsWith("/trailers/304.mp4"));
        // An unknown title still yields a Resource, but its response carries no data part.
        assertNull(done(viewModel.searchImdb("No Such Show", "SearchSeries")).data.getData());
    }
}
