/*
 * Holds the network and database work behind the login, live channel, recording and EPG screens.
 * Panel and back-end calls go through load, which turns a Retrofit call into a Resource sent on a
 * MutableLiveData. Some results are kept in a field so a screen can observe getX while triggering
 * the call; others get a new LiveData per call. Channel lists and searches read the database
 * synchronously and must run off the main thread. Favourite changes update the object at once and
 * write it on a new thread.
 */
package app.zalvino.com.ui;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.data.model.PlayerImage;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.filter.FilterModel;
import app.zalvino.com.data.model.guide.Epg;
import app.zalvino.com.data.model.imdb.ImdbResponse;
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.data.model.liveChannels.RecordResponse;
import app.zalvino.com.data.model.localChannels.LocalChannelModel;
import app.zalvino.com.data.model.login.LoginResponse;
import app.zalvino.com.data.model.recordedChannel.RecordedChannel;
import app.zalvino.com.data.model.users.UserModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.repository.ContentRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveViewModel extends AndroidViewModel {

    public LiveViewModel(@NonNull Application application) {
        super(application);
    }

    // ---- panel and back end ----
    /** The app's own back end (filters, IMDb search, player images), beside the recording server. */
    static final String BACKEND_URL = "http://recording.media-host.example:8081/app/";
    /** The kind of filters getFilters asks for ("movies" or "series"). */
    public String type;
    /**
     * One LiveData per result, kept for the model's life. A new login or recording request
     * overwrites the previous answer, and an observer attached late still gets the last one.
     */
    private final MutableLiveData<Resource<LoginResponse>> loginResult = new MutableLiveData<>();
    private final MutableLiveData<Resource<FilterModel>> filters = new MutableLiveData<>();
    private final MutableLiveData<Resource<RecordResponse>> recordResult = new MutableLiveData<>();
    private final MutableLiveData<ResponseBody> downloadedRecord = new MutableLiveData<>();

    /**
     * Sets LOADING, runs the call, then posts SUCCESS with the answer when there is one that ok
     * accepts, else ERROR with the message refused (or "Connection Error" when the call fails).
     */
    static <T> LiveData<Resource<T>> load(MutableLiveData<Resource<T>> liveData,
                                          Call<T> call, Predicate<T> ok, String refused) {
        // setValue must run on the main thread, so load may only be called from there; the
        // callbacks use postValue, which works from any thread.
        liveData.setValue(Resource.loading(null));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Retrofit gives a null body for a non-2xx answer, so that case ends as ERROR with
                // the refused message, just like a body that ok rejects.
                T body = response.body();
                liveData.postValue(body != null && ok.test(body) ? Resource.success(body)
                        : Resource.error(refused, null));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                liveData.postValue(Resource.error("Connection Error", null));
            }
        });
        // Returns the LiveData it was given, which lets callers pass a fresh one and hand it
        // straight to the screen.
        return liveData;
    }

    /** Logs in to the panel; a refused login (auth not 1) comes back as an error without message. */
    public void login(String baseUrl, String userName, String password) {
        // Integer.valueOf(1).equals(...) makes a null auth count as refused instead of throwing on
        // unboxing; a null getUserInfo() is also refused.
        load(loginResult, ZalApp.getApiService().loginWithNumber(baseUrl, userName, password, MainViewModel.randomNumber()),
                body -> body.getUserInfo() != null && Integer.valueOf(1).equals(body.getUserInfo().getAuth()), null);
    }

    public LiveData<Resource<LoginResponse>> getLoginResult() {
        return loginResult;
    }

    /** Asks the back end for the filter values (genres, years, countries) of type. */
    public LiveData<Resource<FilterModel>> getFilters() {
        // Every call starts a new request on the shared filters LiveData, so type must be set
        // first; each call sends LOADING again before its answer.
        return load(filters, ZalApp.getApiService().getFilters(BACKEND_URL + "filters.php", type), body -> true, "Can't get Filters");
    }

    /** Searches IMDb (through the back end) for the cast and trailer of a title; type is e.g. "SearchSeries". */
    public LiveData<Resource<ImdbResponse>> searchImdb(String title, String type) {
        // A new LiveData per call, so two searches in flight don't overwrite each other's answers.
        return load(new MutableLiveData<>(), ZalApp.getApiService().searchImdb(BACKEND_URL + "imdb.php", title, type),
                body -> true, "Can't get Cast");
    }

    /** Sends a request to the recording server; its answer goes to getRecordResult. */
    public void requestRecording(String url) {
        load(recordResult, ZalApp.getApiService().getRecords(url), body -> true, "Can't record");
    }

    public LiveData<Resource<RecordResponse>> getRecordResult() {
        return recordResult;
    }

    /** Downloads a finished recording; its body goes to getDownloadedRecord. */
    public void downloadRecording(String url) {
        ZalApp.getApiService().getRaw(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a non-null body is posted. A non-2xx answer, whose body is null, leaves
                // getDownloadedRecord unchanged and is not logged.
                if (response.body() != null) downloadedRecord.postValue(response.body());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("downloadRecording", "failed", t);
            }
        });
    }

    public LiveData<ResponseBody> getDownloadedRecord() {
        return downloadedRecord;
    }

    /** Fetches the images shown over the player into the database and observes the one to show. */
    public LiveData<PlayerImage> getPlayerImage() {
        // Every call fetches again. The observed LiveData is returned at once and shows what is
        // already stored until the new images are written.
        ZalApp.getApiService().getPlayerImages(BACKEND_URL + "player_images.php")
                .enqueue(new Callback<List<PlayerImage>>() {
                    @Override
                    public void onResponse(Call<List<PlayerImage>> call, Response<List<PlayerImage>> response) {
                        List<PlayerImage> images = response.body();
                        // The images are written on a new thread rather than on the thread running
                        // the callback; a null body writes nothing.
                        if (images != null)
                            new Thread(() -> ZalApp.getDatabase().getAppDao()
                                    .insertPlayerImages(images.toArray(new PlayerImage[0]))).start();
                    }

                    @Override
                    public void onFailure(Call<List<PlayerImage>> call, Throwable t) {
                        Log.e("getPlayerImage", "failed", t);
                    }
                });
        return ZalApp.getDatabase().getAppDao().observePlayerImage();
    }

    // ---- channel without login, saved accounts (SkipLoginActivity, LocalChannelsActivity) ----
    /** Stores a channel added without login, in the background. */
    public void addLocalChannel(LocalChannelModel localChannelModel) {
        // The write runs on its own thread, so it has not finished when this returns.
        new Thread(() -> ZalApp.getDatabase().getAppDao().insertLocalChannels(localChannelModel)).start();
    }

    /** The saved accounts (table users); sent again whenever they change. */
    public LiveData<List<UserModel>> getLocalChannels() {
        return ZalApp.getDatabase().getAppDao().observeUsers();
    }

    // ---- live player (LiveZalPlayer) ----
    private final MutableLiveData<Integer> channelsCount = new MutableLiveData<>();

    /** The live categories that are not locked; sent again whenever they change. */
    public LiveData<List<LiveCategoryModel>> getCategories() {
        return ZalApp.getDatabase().getInvalidationTracker().createLiveData(new String[]{"category"}, false,
                ZalApp.getDatabase().getAppDao()::getLiveCategoriesList);
    }

    /** The number of channels the last loadChannels found. */
    public LiveData<Integer> getChannelsCount() {
        return channelsCount;
    }

    /** Counts the channels of the category in the background and posts the count to getChannelsCount. */
    public void loadChannels(String categoryId) {
        // postValue is used because the count is made on a worker thread. Two quick calls can post
        // in either order, so the last count seen may belong to the earlier category.
        new Thread(() -> channelsCount.postValue(getChannelsByCategory(categoryId).size())).start();
    }

    /** Every live channel (not on the main thread). */
    public List<ChannelModel> getAllChannels() {
        return ZalApp.getDatabase().getAppDao().getAllChannels();
    }

    /** The channels of a category: "-1" the favourites, "-2" all but locked categories' (not on the main thread). */
    public List<ChannelModel> getChannelsByCategory(String categoryId) {
        AppDao dao = ZalApp.getDatabase().getAppDao();
        // Only the exact strings "-1" and "-2" are special; any other id goes to the per-category
        // query.
        switch (categoryId) {
            case "-1":
                return dao.getFavoriteChannels();
            case "-2":
                return dao.getAllChannelsList();
            default:
                return dao.getChannelsByCategory(categoryId);
        }
    }

    /** The channel with this number, or null (not on the main thread). */
    public ChannelModel getChannelByNumber(int number) {
        return ZalApp.getDatabase().getAppDao().getChannelById(number);
    }

    /** Marks the channel favourite (in its fav_cat_id category) at once and stores it in the background. */
    public void addFavorite(ChannelModel channel) {
        // The flag is set on the caller's object before the thread starts, so the screen sees it
        // at once; fav_cat_id is left as the caller set it.
        channel.setFavorite(1);
        new Thread(() -> ZalApp.getDatabase().getAppDao().updateChannels(channel)).start();
    }

    public void removeFavorite(ChannelModel channel) {
        channel.setFavorite(0);
        // Removal also resets fav_cat_id to 0, so re-adding a channel needs its category set
        // again.
        channel.setFav_cat_id(0);
        new Thread(() -> ZalApp.getDatabase().getAppDao().updateChannels(channel)).start();
    }

    /** Adds the channel to the favourites, or removes it when it is one; true when added. */
    public boolean toggleFavorite(ChannelModel channel) {
        // Only favorite == 1 counts as a favourite. A channel at 0, or any other value, is added
        // and true is returned; a channel at 1 is removed and false is returned.
        if (channel.getFavorite() == 1) {
            removeFavorite(channel);
            return false;
        }
        addFavorite(channel);
        return true;
    }

    /** The channels whose name holds the text, accents and case ignored, locked categories' left out (not on the main thread). */
    public List<ChannelModel> searchChannels(String text) {
        // The search text and each name go through the same normalizeSearchText, so both are
        // compared in one form. When the normalized text is empty, every channel matches, since
        // every string contains the empty string.
        String keyword = ZalApp.normalizeSearchText(text);
        List<ChannelModel> found = new ArrayList<>();
        // One DAO query per search, then filtering in memory over the whole list, keeping the
        // list's order.
        for (ChannelModel channel : ZalApp.getDatabase().getAppDao().getAllChannelsList())
            if (ZalApp.normalizeSearchText(channel.getName()).contains(keyword))
                found.add(channel);
        return found;
    }

    /** Sign out: drops the downloaded catalogue and the favourite categories (saved accounts stay). */
    public void clearData() {
        // Each clear runs on its own, not inside one transaction, and the method returns before
        // any of them has run.
        new Thread(() -> {
            AppDao dao = ZalApp.getDatabase().getAppDao();
            dao.clearAllChannels();
            dao.clearLiveCategories();
            dao.clearAllMovies();
            dao.clearAllSeries();
            dao.clearSeriesCategory();
            dao.clearAllLastUpdate();
            dao.clearFavoriteCategories();
        }).start();
    }

    // ---- live browser (NewLiveActivity) ----
    /** The panel's programme guide of one channel (get_short_epg). */
    public LiveData<Resource<Epg>> getEpg(String streamId) {
        PrefsManager prefs = ZalApp.getPrefs();
        // A new LiveData per call, with the account read from the prefs at call time; the stream
        // id goes last, after the get_short_epg action.
        return load(new MutableLiveData<>(), ZalApp.getApiService().getEpg(prefs.getBaseUrl() + "/player_api.php",
                prefs.getUserName(), prefs.getPassword(), "get_short_epg", streamId), body -> true, "Can't get EPG");
    }

    /** The user's recordings kept on the recording server. */
    public LiveData<Resource<List<RecordedChannel>>> getRecordedChannels() {
        // The user name is appended to the query as activecode, as is.
        return ContentRepository.getInstance()
                .fetchRecordedChannels(BACKEND_URL + "records.php?activecode=" + ZalApp.getPrefs().getUserName());
    }
}
