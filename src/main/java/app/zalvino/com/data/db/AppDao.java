/*
 * Declares the data-access contract over channels, live, movie and series categories, movies,
 * series, episodes, favorites, last-update entries, player images, local channels and users, and
 * ZalDB.getAppDao hands out an implementation. Methods returning LiveData let callers observe
 * results, while those returning lists, single models or counts hand back a value from each call.
 * Insert, update and delete methods take varargs, so one call can carry any number of models.
 * Progress and lock changes go through narrow update methods that take scalar values instead of
 * whole models.
 */
package app.zalvino.com.data.db;

import androidx.lifecycle.LiveData;

import app.zalvino.com.data.model.PlayerImage;
import app.zalvino.com.data.model.favorite.FavoriteCategory;
import app.zalvino.com.data.model.favorite.FavoriteItem;
import app.zalvino.com.data.model.lastUpdateModel;
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.data.model.localChannels.LocalChannelModel;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.data.model.users.UserModel;

import java.util.List;

public interface AppDao {

    /**
     * Varargs means a call with no models passes an empty array, and an existing array can be
     * passed in place of separate models.
     */
    void insertChannels(ChannelModel... channelModels);

    List<ChannelModel> getAllChannels();

    List<ChannelModel> getAllChannelsList();

    void updateChannels(ChannelModel... channelModels);

    void insertLiveCategories(LiveCategoryModel... liveCategoryModels);

    void insertPlayerImages(PlayerImage... playerImages);

    void clearAllChannels();

    List<ChannelModel> getChannelsByCategory(String categoryId);

    ChannelModel getChannelById(int channelId);

    /**
     * These three return LiveData, so results reach an observer instead of coming back from the
     * call, and the type and category filters are plain strings.
     */
    LiveData<List<lastUpdateModel>> observeLastUpdate();

    LiveData<List<lastUpdateModel>> observeLastUpdateByType(String fileType);

    LiveData<List<lastUpdateModel>> observeLastUpdateByCategory(String category);

    void insertMoviesCategories(MoviesCategoriesModel... moviesCategoriesModels);

    LiveData<PlayerImage> observePlayerImage();

    void insertLocalChannels(LocalChannelModel... localChannelModels);


    void deleteMoviesCategories(MoviesCategoriesModel... moviesCategoriesModels);

    void updateMoviesCategories(MoviesCategoriesModel... moviesCategoriesModels);


    void clearAllLastUpdate();

    void insertLastUpdate(lastUpdateModel... lastUpdateModels);

    LiveData<List<MoviesCategoriesModel>> observeMoviesCategories();

    List<MoviesCategoriesModel> getMoviesCategoriesList();

    List<MoviesCategoriesModel> getMoviesCategoriesAll();

    List<MoviesCategoriesModel> getMoviesCategoriesLocked();


    void insertSeries(SeriesModel... seriesModels);

    List<SeriesModel> getAllSeries();

    List<SeriesModel> getAllSeriesList();

    void updateSeries(SeriesModel... seriesModels);

    /**
     * Takes the lock flag as an int rather than a boolean and, like the other scalar updates,
     * changes state without loading the whole model.
     */
    void updateSeriesLock(int seriesId, int isLocked);

    void clearAllSeries();

    SeriesModel getSeriesById(int seriesId);

    List<SeriesModel> searchSeries(String query, String parent);

    /**
     * The year, genre and country lookups each pair the filter value with a category or parent id
     * as a second String, and both are Strings, so the compiler does not catch swapped arguments.
     */
    List<SeriesModel> getSeriesByYear(String year, String parentId);

    List<SeriesModel> getSeriesByCategory(String categoryId);

    List<SeriesModel> getSeriesByGenre(String genre, String categoryId);

    List<SeriesModel> getSeriesByCountry(String country, String categoryId);

    List<SeriesModel> getSeriesList();

    List<SeriesModel> getSeries();


    void insertMovies(MoviesModel... moviesModels);


    List<MoviesModel> getAllMovies();

    List<MoviesModel> getAllMoviesList();

    void updateMovies(MoviesModel... moviesModels);

    void clearFavoriteCategories();

    void clearAllMovies();

    List<MoviesModel> getMoviesList();

    List<MoviesModel> getMovies();


    MoviesModel getMovieById(int movieId);

    MoviesModel getMovieByStreamId(int movieId);

    List<MoviesModel> searchMovies(String query, String parent);

    List<MoviesModel> getMoviesByCategory(String categoryId);

    List<MoviesModel> searchMoviesByGenre(String genre, String parentId);

    List<MoviesModel> getMoviesByYear(String year, String categoryId);

    List<MoviesModel> getMoviesByCountry(String country, String categoryId);

    List<MoviesModel> getFavoriteMovies();

    List<SeriesModel> getFavoriteSeries();


    int countMovies();


    void insertEpisodes(EpisodeModel... episodeModels);

    /**
     * The episode lookups take Integer, so a null series id compiles and reaches the
     * implementation, while getSeasons and getEpisodesInSeason take int, so an Integer caller is
     * unboxed and throws on null.
     */
    List<EpisodeModel> getEpisodesBySeries(Integer seriesId);

    List<Integer> getEpisodeIds(Integer seriesId);

    List<EpisodeModel> getEpisodesBySeriesId(Integer seriesId);

    List<EpisodeModel> getEpisodesBySeason(Integer seriesId, Integer season);

    List<Integer> getSeasons(int seriesId);

    LiveData<List<EpisodeModel>> observeEpisodes();

    List<EpisodeModel> getEpisodesInSeason(int seriesId, int season);


    /**
     * Both arguments are int, so swapping episodeIndex and seriesId still compiles but updates the
     * wrong row.
     */
    void updateSelectedEpisode(int episodeIndex, int seriesId);

    /**
     * All five arguments are int, in the order episode id, selected episode, player time,
     * duration, watched, and the names match the playerTime and selectedEpisod columns ZalDB's
     * migrations add.
     */
    void updateEpisodeProgress(int episodeId, int selectedEpisod, int playerTime, int duration, int watched);

    /**
     * Four int arguments, in the order movie id, player time, duration, watched, and playerTime is
     * the movies column added in MIGRATION_2_3.
     */
    void updateMovieProgress(int movieId, int playerTime, int duration, int watched);

    void updateEpisodeWatched(int episodeId, int watched);


    LiveData<List<LiveCategoryModel>> observeLiveCategories();

    List<LiveCategoryModel> getAllLiveCategories();

    List<LiveCategoryModel> getLiveCategoriesList();

    List<LiveCategoryModel> getLiveCategoriesWithLock();

    List<LiveCategoryModel> getLiveCategoriesAll();

    LiveCategoryModel getLiveCategoryByName(String name);

    void updateLiveCategories(LiveCategoryModel... liveCategoryModels);

    void deleteLiveCategories(LiveCategoryModel... categoryModels);

    void updateChannelFavorite(int categoryId, int favorite);

    void clearLiveCategories();


    void insertSeriesCategories(SeriesCategoriesModel... seriesCategoriesModels);

    LiveData<List<SeriesCategoriesModel>> observeSeriesCategories();

    List<SeriesCategoriesModel> getAllSeriesCategories();

    List<SeriesCategoriesModel> getSeriesCategories();

    List<SeriesCategoriesModel> getSeriesCategoriesList();

    void updateSeriesCategories(SeriesCategoriesModel... seriesCategoriesModels);

    void clearSeriesCategory();

    /**
     * getCategoryNames narrows category names by a type string, whereas getAllCategoryNames takes
     * no filter.
     */
    List<String> getCategoryNames(String type);

    LiveData<List<ChannelModel>> observeChannelsByCategory(String categoryId);

    List<ChannelModel> getFavoriteChannels();

    LiveData<List<ChannelModel>> observeAllChannels();

    LiveData<List<ChannelModel>> observeChannels();

    List<String> getAllCategoryNames();

    void insertFavoriteCategories(FavoriteCategory... favoriteCategories);


    LiveData<List<FavoriteCategory>> observeFavoriteCategories(String type);


    LiveData<List<FavoriteItem>> observeFavorites(String category);

    /**
     * Emits an Integer count through LiveData, unlike countMovies, which returns an int directly.
     */
    LiveData<Integer> observeCount();

    void insertUsers(UserModel... userModels);


    LiveData<List<UserModel>> observeUsers();

    /**
     * Returns only the username strings, so a caller can list accounts without loading whole
     * UserModel objects.
     */
    List<String> getAllUsernames();

    void clearAllUsers();
}
