/*
 * Declares the Retrofit endpoints the app calls: device check and activation, login, IMDb search,
 * filters, guide data, movie, series, live-TV and episode lists, recordings, trailers and a raw
 * fetch. Every method takes its target through @Url, so each request goes to the URL the caller
 * passes, resolved against the Retrofit base URL only if it is relative. The @Query arguments are
 * appended to that URL as parameters. Each method returns an unexecuted Call that the caller must
 * enqueue or execute once. ContentRepository enqueues getEpisodes, getRecordedChannels and
 * getSeriesInfo and turns their results into LiveData.
 */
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

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.Call;

/**
 * Nearly every method sends Cache-control: no-cache as a request header. Retrofit leaves a null
 * String query argument out of the URL, while int arguments are always sent.
 */
public interface ApiService {

    /**
     * Sends the device identifier as the uid parameter and parses the JSON reply into MacResponse.
     */
    @GET
    @Headers("Cache-control: no-cache")
    Call<MacResponse> checkMac(@Url String baseURL , @Query("uid") String uid);

    /**
     * Activation code, MAC address, uid and token all travel in one GET query string, so all four
     * appear in the request URL.
     */
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<LoginResponse> activate(@Url String baseURL , @Query("activecode") String activeCode,
                                @Query("macAddress") String macAddress , @Query("uid")String uid,@Query("token")String token);


    /**
     * Title and type are sent unchanged as query parameters, and the reply is parsed into
     * ImdbResponse.
     */
    @GET
    @Headers("Cache-control: no-cache")
    Call<ImdbResponse> searchImdb(@Url String baseURL , @Query("title") String title,@Query("type") String type);

    /** get player image **/
    @GET
    @Headers("Content-Type: application/json")
    Call<List<PlayerImage>> getPlayerImages(@Url String baseUrl );


    /**
     * The Java parameter is named action, but it is sent as the type query parameter.
     */
    @GET
    @Headers("Cache-control: no-cache")
    Call<FilterModel> getFilters (@Url String baseUrl, @Query("type") String action );

    /** rest api's **/

    @GET
    @Headers({"Cache-control: no-cache"})
    Call<LoginResponse> login(@Url String baseUrl, @Query("mac") String mac);

    /**
     * Same reply type as login, but it authenticates with username, password and a number
     * parameter instead of a MAC.
     */
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<LoginResponse> loginWithNumber(@Url String baseUrl,
                                       @Query("username") String username, @Query("password") String password, @Query("number") int number);


    /**
     * The caller supplies the action string, and channelId is sent under the name stream_id.
     */
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<Epg> getEpg(@Url String baseUrl,
                    @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("stream_id") String channelId);

    /**
     * movie_id is sent as vod_id next to the credentials and the action.
     */
    @GET
    @Headers("Cache-control: no-cache")
    Call<VodInfo> getVodInfo(@Url String baseUrl, @Query("username") String username,
                            @Query("password") String password,@Query("action") String action,
                            @Query("vod_id") String movie_id);


    /**
     * ContentRepository.fetchSeriesInfo calls this and treats a reply whose info part is null as a
     * failure.
     */
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<SeriesInfo> getSeriesInfo(@Url String baseUrl,
                                  @Query("username") String username, @Query("password") String password, @Query("action") String action
            , @Query("series_id") String series_id);




    /**************api action for movies***********/
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<List<MoviesCategoriesModel>> getMoviesCategories(@Url String baseUrl, @Query("username") String userName,
                                                         @Query("password") String password, @Query("action") String action, @Query("number") int number);


    /**
     * The movie, series, category and channel list calls share one shape: credentials, an action
     * string and an int number, with the reply parsed as a JSON array.
     */
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<List<MoviesModel>> getMovies(@Url String baseUrl,
                                     @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("number") int number);



    /**************api action for series***********/
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<List<SeriesCategoriesModel>> getSeriesCategories(@Url String baseUrl, @Query("username") String userName,
                                                         @Query("password") String password, @Query("action") String action, @Query("number") int number);


    /**
     * Same parameter layout as getMovies, with SeriesModel as the list element type.
     */
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<List<SeriesModel>> getSeries(@Url String baseUrl, @Query("username") String userName,
                                     @Query("password") String password, @Query("action") String action, @Query("number") int number);



    /**************api action for tv***********/

    @GET
    @Headers({"Cache-control: no-cache"})
    Call<List<LiveCategoryModel>> getLiveCategories(@Url String baseUrl, @Query("username") String userName,
                                                   @Query("password") String password, @Query("action") String action, @Query("number") int number);

    /**
     * Same layout as the other list calls, returning ChannelModel elements.
     */
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<List<ChannelModel>> getChannels(@Url String baseUrl, @Query("username") String userName,
                                        @Query("password") String password, @Query("action") String action, @Query("number") int number);


    /**************api action for Episodes***********/
    @GET
    @Headers("Cache-control: no-cache")
    Call<List<EpisodeModel>> getEpisodes(@Url String baseUrl, @Query("user") String userName,
                                        @Query("pass") String password,@Query("cat") String action,@Query("ser") String seriesId,@Query("number") int ran);


    /**************api action for Record***********/
    @GET
    @Headers({"Cache-control: no-cache"})
    Call<RecordResponse> getRecords(@Url String baseUrl);


    /**************api action for Recorded Channels***********/
    @GET
    @Headers( "Cache-control: no-cache" )
    Call<List<RecordedChannel>> getRecordedChannels(@Url String baseUrl);


    /**************api action for Trailer***********/
    @GET
    @Headers( "Cache-control: no-cache" )
    Call<TrailerModel> getTrailer(@Url String baseUrl, @Query("id") String name );


    /**
     * Returns the body unparsed as a ResponseBody, which the caller must read or close to release
     * the connection.
     */
    @GET
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> getRaw(@Url String url);


}
