package app.zalvino.com.api;

import app.zalvino.com.data.model.PlayerImage;
import app.zalvino.com.data.model.TrailerModel;
import app.zalvino.com.data.model.filter.FilterModel;
import app.zalvino.com.data.model.guide.Epg;
import app.zalvino.com.data.model.imdb.ImdbResponse;
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.data.model.liveChannels.RecordResponse;
import app.zalvino.com.data.model.login.LoginResponse;
import app.zalvino.com.data.model.login.MacResponse;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.zalvino.com.data.model.recordedChannel.RecordedChannel;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.data.model.seriesInfo.SeriesInfo;
import app.zalvino.com.data.model.vodInfo.VodInfo;

import j.h0;

import java.util.List;

import m.a0.f_2;
import m.a0.k_2;
import m.a0.t;
import m.a0.y;
import m.d_2;

/**
 * Every method carries the string "Cache-control: no-cache" except getPlayerImages, which carries
 * "Content-Type: application/json" instead.
 */
public interface ApiService {

    /**
     * checkMac and activate both send the same "uid" name; activate adds the code, address and
     * token beside it.
     */
    @f_2
    @k_2("Cache-control: no-cache")
    d_2<MacResponse> checkMac(@y String baseURL , @t("uid") String uid);

    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<LoginResponse> activate(@y String baseURL , @t("activecode") String activeCode,
                                @t("macAddress") String macAddress , @t("uid")String uid,@t("token")String token);


    @f_2
    @k_2("Cache-control: no-cache")
    d_2<ImdbResponse> searchImdb(@y String baseURL , @t("title") String title,@t("type") String type);

    /** get player image **/
    @f_2
    @k_2("Content-Type: application/json")
    d_2<List<PlayerImage>> getPlayerImages(@y String baseUrl );


    @f_2
    @k_2("Cache-control: no-cache")
    d_2<FilterModel> getFilters (@y String baseUrl, @t("type") String action );

    /** rest api's **/

    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<LoginResponse> login(@y String baseUrl, @t("mac") String mac);

    /**
     * Unlike login, which sends only "mac", this sends username, password and a number.
     */
    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<LoginResponse> loginWithNumber(@y String baseUrl,
                                       @t("username") String username, @t("password") String password, @t("number") int number);


    /**
     * The channelId argument goes out under the name "stream_id".
     */
    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<Epg> getEpg(@y String baseUrl,
                    @t("username") String username, @t("password") String password, @t("action") String action, @t("stream_id") String channelId);

    /**
     * The movie_id argument goes out under the name "vod_id".
     */
    @f_2
    @k_2("Cache-control: no-cache")
    d_2<VodInfo> getVodInfo(@y String baseUrl, @t("username") String username,
                            @t("password") String password,@t("action") String action,
                            @t("vod_id") String movie_id);


    /**
     * ContentRepository also parses series_id as an int for caching, so it must be numeric.
     */
    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<SeriesInfo> getSeriesInfo(@y String baseUrl,
                                  @t("username") String username, @t("password") String password, @t("action") String action
            , @t("series_id") String series_id);




    /**************api action for movies***********/
    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<List<MoviesCategoriesModel>> getMoviesCategories(@y String baseUrl, @t("username") String userName,
                                                         @t("password") String password, @t("action") String action, @t("number") int number);


    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<List<MoviesModel>> getMovies(@y String baseUrl,
                                     @t("username") String username, @t("password") String password, @t("action") String action, @t("number") int number);



    /**************api action for series***********/
    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<List<SeriesCategoriesModel>> getSeriesCategories(@y String baseUrl, @t("username") String userName,
                                                         @t("password") String password, @t("action") String action, @t("number") int number);


    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<List<SeriesModel>> getSeries(@y String baseUrl, @t("username") String userName,
                                     @t("password") String password, @t("action") String action, @t("number") int number);



    /**************api action for tv***********/

    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<List<LiveCategoryModel>> getLiveCategories(@y String baseUrl, @t("username") String userName,
                                                   @t("password") String password, @t("action") String action, @t("number") int number);

    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<List<ChannelModel>> getChannels(@y String baseUrl, @t("username") String userName,
                                        @t("password") String password, @t("action") String action, @t("number") int number);


    /**************api action for Episodes***********/
    @f_2
    @k_2("Cache-control: no-cache")
    d_2<List<EpisodeModel>> getEpisodes(@y String baseUrl, @t("user") String userName,
                                        @t("pass") String password,@t("cat") String action,@t("ser") String seriesId,@t("number") int ran);


    /**************api action for Record***********/
    @f_2
    @k_2({"Cache-control: no-cache"})
    d_2<RecordResponse> getRecords(@y String baseUrl);


    /**************api action for Recorded Channels***********/
    @f_2
    @k_2( "Cache-control: no-cache" )
    d_2<List<RecordedChannel>> getRecordedChannels(@y String baseUrl);


    /**************api action for Trailer***********/
    @f_2
    @k_2( "Cache-control: no-cache" )
    d_2<TrailerModel> getTrailer(@y String baseUrl, @t("id") String name );


    @f_2
    @k_2("Cache-control: no-cache")
    d_2<h0> getRaw(@y String url);


}
