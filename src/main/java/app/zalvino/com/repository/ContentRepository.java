/*
 * Keeps one shared repository that fetches series episodes, series info and recorded channels
 * through ApiService, and stores episodes and favorite flags in the ZalDB database. init must run
 * before getInstance, which otherwise throws. Each fetch method returns a MutableLiveData that is
 * set to loading at once, enqueues the Retrofit call, and later posts either success with the
 * parsed body or an error with a fixed message. Episodes from fetchEpisodes or fetchSeriesInfo are
 * inserted on a new thread. The player time of episodes already saved for that series is then
 * written back, so stored progress survives a refresh.
 */
package app.zalvino.com.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.zalvino.com.data.db.ZalDB;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.recordedChannel.RecordedChannel;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesInfo.Episodes;
import app.zalvino.com.data.model.seriesInfo.SeasonEpisodes;
import app.zalvino.com.data.model.seriesInfo.SeriesInfo;
import app.zalvino.com.api.ApiService;
import app.zalvino.com.prefs.PrefsManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Database writes run on plain new Thread objects that report no result back, while network
 * results arrive through Retrofit callbacks.
 */
public class ContentRepository {

    /**
     * Set only by init and null until then.
     */
    private static ContentRepository instance;   // yeh ek repo rakhega jo APi aur DB dono se data laega
    private ApiService api;
    private ZalDB db;

    private ContentRepository(ApiService apiService, PrefsManager prefs,ZalDB db) {
        api = apiService;
        this.db = db;
    }


    /**
     * Throws a RuntimeException instead of building a default, since no API or database would be
     * available without init.
     */
    public static ContentRepository getInstance() {
        if (instance == null)
            throw new RuntimeException("Must call init first.");
        return instance;
    }



    /** random number between 5 and 1000 **/
    private int randomNumber(){
        // nextInt(996) gives 0 to 995, so adding 5 gives 5 to 1000. The value fills the number
        // parameter of getEpisodes, so repeated requests usually differ in URL.
        return new Random().nextInt(996) + 5;
    }

    /**
     * Calling init again replaces the instance, but callers that already hold the old one keep it.
     */
    public static void init(ApiService api, PrefsManager prefs, ZalDB db) {
        instance = new ContentRepository(api, prefs, db);
    }




    /** add favorite in series list **/
    public void addFavorite(SeriesModel seriesModel){

        // The flag is set on the caller's object right away, before the background update
        // finishes. Nothing reports whether the update succeeded.
        seriesModel.setFavorite(1);
        new Thread() {
            @Override
            public void run() {
                super.run();
                db.getAppDao().updateSeries(seriesModel);
            }
        }.start();
    }

    public void removeFavorite(SeriesModel seriesModel){

        // Same pattern as addFavorite, writing 0 instead of 1.
        seriesModel.setFavorite(0);
        new Thread() {
            @Override
            public void run() {
                super.run();
                db.getAppDao().updateSeries(seriesModel);
            }
        }.start();
    }





    /** Fetching Episode List **/
    public LiveData<Resource<List<EpisodeModel>>>fetchEpisodes(String url, String username, String password,
                                                               String action, String seriesId){

        // Each call creates a fresh LiveData, so each caller observes only its own request.
        MutableLiveData<Resource<List<EpisodeModel>>> liveData = new MutableLiveData<>();
        // setValue must run on the main thread, so fetchEpisodes has to be called there. The
        // callbacks use postValue instead.
        liveData.setValue(Resource.loading( null ));   // yeh api se pehle liveData ko loading state me bhej rha h  statewise
        // The series id is sent as ser, and a fresh random value is sent as number.
        api.getEpisodes(url,username, password, action,seriesId, randomNumber()).enqueue(new Callback<List<EpisodeModel>>() {
            @Override
            public void onResponse(Call<List<EpisodeModel>> call, Response<List<EpisodeModel>> response) {

                List<EpisodeModel> episodeModels = response.body();
                // Retrofit leaves the body null for unsuccessful HTTP codes, which are reported
                // with the same error as a network failure.
                if(response.body()!=null) {
                    new Thread(){
                        public void run(){
                            // Read before insertEpisodes, so the player times copied back below
                            // come from the rows as they were before this reply was stored.
                            // Integer.valueOf throws on a non-numeric seriesId.
                            List<EpisodeModel> savedEpisodes = db.getAppDao().getEpisodesBySeries(Integer.valueOf(seriesId));
                            db.getAppDao().insertEpisodes(episodeModels.toArray(new EpisodeModel[0]));

                            for(EpisodeModel episodeModel: savedEpisodes)
                                db.getAppDao().updateEpisodeProgress(episodeModel.getId(), 0, episodeModel.getPlayerTime(), 0, 0);
                            // Success is posted only after the episodes are saved and progress is
                            // restored, so observers can read the database straight away.
                            liveData.postValue(Resource.success(episodeModels));
                        }
                    }.start();
                } else {
                    liveData.postValue(Resource.error( "Can't get Episodes",null));
                }

            }

            @Override
            public void onFailure(Call<List<EpisodeModel>> call, Throwable t) {
                // Uses the same message as the null-body case, without the Throwable's details.
                liveData.postValue(Resource.error( "Can't get Episodes",null));
            }
        });

        return liveData;
    }


    /**
     * Follows the same loading, success and error flow as fetchEpisodes, but writes nothing to the
     * database.
     */
    public LiveData<Resource<List<RecordedChannel>>> fetchRecordedChannels(String url){

        MutableLiveData<Resource<List<RecordedChannel>>> liveData = new MutableLiveData<>();
        liveData.setValue(Resource.loading( null ));
        api.getRecordedChannels(url).enqueue(new Callback<List<RecordedChannel>>() {
            @Override
            public void onResponse(Call<List<RecordedChannel>> call, Response<List<RecordedChannel>> response) {

                List<RecordedChannel> recordedChannelList = response.body();
                if(response.body()!=null) {

                    liveData.postValue(Resource.success(recordedChannelList));
                } else {
                    liveData.postValue(Resource.error( "Can't get Recorded",null));
                }

            }

            @Override
            public void onFailure(Call<List<RecordedChannel>> call, Throwable t) {
                liveData.postValue(Resource.error( "Can't get Recorded",null));
            }
        });

        return liveData;

    }



    /** Fetching Series Info **/
    public LiveData<Resource<SeriesInfo>> fetchSeriesInfo(String url, String username, String password, String action,
                                                                final String seriesId){

        MutableLiveData<Resource<SeriesInfo>> liveData = new MutableLiveData<>();
        liveData.setValue(Resource.loading( null ));

        this.api.getSeriesInfo(url,username,password,action,seriesId).enqueue(new Callback<SeriesInfo>() {
            @Override
            public void onResponse(Call<SeriesInfo> call, Response<SeriesInfo> response) {

                SeriesInfo seriesInfo = response.body();

                // A body without its info part counts as a failure even if episodes are present,
                // and nothing is cached.
                if(seriesInfo!=null && seriesInfo.getInfo()!=null) {

                    // Runs the reflection loop on the callback thread and starts the database
                    // write on its own thread. The success below is posted without waiting for
                    // that write.
                    cacheEpisodes(seriesInfo,Integer.valueOf(seriesId));
                    liveData.postValue(Resource.success(seriesInfo));
                }
                else{
                    liveData.postValue(Resource.error("No Info",null));
                }
            }

            @Override
            public void onFailure(Call<SeriesInfo> call, Throwable t) {
                // Uses a message distinct from No Info, so callers can tell a failed request from
                // an incomplete reply.
                liveData.postValue(Resource.error("Connection Error",null));
            }
        });
        return liveData;
    }



    /** Caching episodes of all seasons in the local DB **/
    private List<SeasonEpisodes> invokeListGetter(Episodes e, String methodName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Looks up a no-argument method declared directly on Episodes. A missing name throws
        // NoSuchMethodException, which cacheEpisodes catches.
        Method method = Episodes.class.getDeclaredMethod(methodName, null);
        Object result = method.invoke(e, null);
        // A null result or a non-List return yields null, which the caller skips.
        if (result instanceof List) {
            // Safe cast since we know at runtime it is a List
            @SuppressWarnings("unchecked")
            List<SeasonEpisodes> list = (List<SeasonEpisodes>) result;
            return list;
        }
        return null;
    }
    /**
     * Builds EpisodeModel rows from up to 30 seasons, exposed as get_1 to get_30 on Episodes.
     */
    private void cacheEpisodes(SeriesInfo seriesInfo,final int seriesId){

        // With no episodes part there is nothing to cache, and no database thread is started.
        if(seriesInfo.getEpisodes()==null) return;

        final List<EpisodeModel> episodeModelList = new ArrayList<>();
        // The season number i goes into each EpisodeModel. For example, get_3 returning two
        // entries yields two rows with season 3.
        for(int i=1; i<=30; i++){
            final String methodName = "get_"+i;
            try {
                List<SeasonEpisodes> seasonEpisodes = invokeListGetter(seriesInfo.getEpisodes(), methodName);
                if(seasonEpisodes!=null) {
                    for (SeasonEpisodes episodes : seasonEpisodes) {
                        // The id string is parsed to an int. A non-numeric id throws, and because
                        // the catch sits outside this loop, the rest of that season is skipped
                        // while later seasons still run.
                        episodeModelList.add(new EpisodeModel(Integer.valueOf(episodes.getId()), seriesId, "episode " + episodes.getEpisodeNum(), null
                                , episodes.getTitle(), episodes.getContainerExtension(), null, episodes.getEpisodeNum(), i));
                    }
                }
            } catch (Exception e) {
                // The exception is only printed, so a season that fails is simply missing from the
                // list.
                e.printStackTrace();
            }
        }

        new Thread(){
            @Override
            public void run() {
                // Read before the insert, so the saved player times reapplied below predate this
                // write.
                List<EpisodeModel> oldepiseodeModels = db.getAppDao().getEpisodesBySeries(seriesId);
                List<EpisodeModel> temp = new ArrayList<>();

                /* Removes duplicate episodes */
                for(EpisodeModel episodeModel: episodeModelList)
                    if(!temp.contains(episodeModel)) {
                        // contains relies on EpisodeModel.equals, so what counts as a duplicate
                        // depends on that method. The check grows quadratically with list size.
                        temp.add(episodeModel);

                    }

                db.getAppDao().insertEpisodes(temp.toArray(new EpisodeModel[0]));

                // For each episode already stored for the series, writes back its player time and
                // passes 0 for the other progress arguments.
                for ( EpisodeModel episodeModel: oldepiseodeModels )
                    db.getAppDao().updateEpisodeProgress( episodeModel.getId(), 0, episodeModel.getPlayerTime(), 0, 0 );
            }
        }.start();
    }




}
