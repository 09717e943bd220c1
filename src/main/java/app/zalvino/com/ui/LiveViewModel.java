package app.zalvino.com.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class LiveViewModel extends AndroidViewModel {

    public LiveViewModel(@NonNull Application application) {
        super(application);
    }

    // ---- panel and back end (network) ----
    /** The app's own back end (filters, IMDb search, player images), beside the recording server. */
    static final String BACKEND_URL = "http://recording.media-host.example:8081/app/";
    /** The kind of filters getFilters asks for ("movies" or "series"). */
    public String type;
    private final androidx.lifecycle.MutableLiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.login.LoginResponse>> loginResult = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.filter.FilterModel>> filters = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.liveChannels.RecordResponse>> recordResult = new androidx.lifecycle.MutableLiveData<>();
    private final androidx.lifecycle.MutableLiveData<okhttp3.ResponseBody> downloadedRecord = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Sets LOADING, runs the call, then posts SUCCESS with the answer when there is one that ok
     * accepts, else ERROR with the message refused (or "Connection Error" when the call fails).
     */
    static <T> androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<T>> load(androidx.lifecycle.MutableLiveData<app.zalvino.com.data.model.Resource<T>> liveData,
                                                                                       retrofit2.Call<T> call, java.util.function.Predicate<T> ok, String refused) {
        liveData.setValue(app.zalvino.com.data.model.Resource.loading(null));
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
                T body = response.body();
                liveData.postValue(body != null && ok.test(body) ? app.zalvino.com.data.model.Resource.success(body)
                        : app.zalvino.com.data.model.Resource.error(refused, null));
            }

            @Override
            public void onFailure(retrofit2.Call<T> call, Throwable t) {
                liveData.postValue(app.zalvino.com.data.model.Resource.error("Connection Error", null));
            }
        });
        return liveData;
    }

    /** Logs in to the panel; a refused login (auth not 1) comes back as an error without message. */
    public void login(String baseUrl, String userName, String password) {
        load(loginResult, app.zalvino.com.ZalApp.getApiService().loginWithNumber(baseUrl, userName, password, MainViewModel.randomNumber()),
                body -> body.getUserInfo() != null && Integer.valueOf(1).equals(body.getUserInfo().getAuth()), null);
    }

    public androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.login.LoginResponse>> getLoginResult() {
        return loginResult;
    }

    /** Asks the back end for the filter values (genres, years, countries) of type. */
    public androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.filter.FilterModel>> getFilters() {
        return load(filters, app.zalvino.com.ZalApp.getApiService().getFilters(BACKEND_URL + "filters.php", type), body -> true, "Can't get Filters");
    }

    /** Searches IMDb (through the back end) for the cast and trailer of a title; type is e.g. "SearchSeries". */
    public androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.imdb.ImdbResponse>> searchImdb(String title, String type) {
        return load(new androidx.lifecycle.MutableLiveData<>(), app.zalvino.com.ZalApp.getApiService().searchImdb(BACKEND_URL + "imdb.php", title, type),
                body -> true, "Can't get Cast");
    }

    /** Sends a request to the recording server; its answer goes to getRecordResult. */
    public void requestRecording(String url) {
        load(recordResult, app.zalvino.com.ZalApp.getApiService().getRecords(url), body -> true, "Can't record");
    }

    public androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.liveChannels.RecordResponse>> getRecordResult() {
        return recordResult;
    }

    /** Downloads a finished recording; its body goes to getDownloadedRecord. */
    public void downloadRecording(String url) {
        app.zalvino.com.ZalApp.getApiService().getRaw(url).enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
                if (response.body() != null) downloadedRecord.postValue(response.body());
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
                android.util.Log.e("downloadRecording", "failed", t);
            }
        });
    }

    public androidx.lifecycle.LiveData<okhttp3.ResponseBody> getDownloadedRecord() {
        return downloadedRecord;
    }

    /** Fetches the images shown over the player into the database and observes the one to show. */
    public androidx.lifecycle.LiveData<app.zalvino.com.data.model.PlayerImage> getPlayerImage() {
        app.zalvino.com.ZalApp.getApiService().getPlayerImages(BACKEND_URL + "player_images.php")
                .enqueue(new retrofit2.Callback<java.util.List<app.zalvino.com.data.model.PlayerImage>>() {
                    @Override
                    public void onResponse(retrofit2.Call<java.util.List<app.zalvino.com.data.model.PlayerImage>> call, retrofit2.Response<java.util.List<app.zalvino.com.data.model.PlayerImage>> response) {
                        java.util.List<app.zalvino.com.data.model.PlayerImage> images = response.body();
                        if (images != null)
                            new Thread(() -> app.zalvino.com.ZalApp.getDatabase().getAppDao()
                                    .insertPlayerImages(images.toArray(new app.zalvino.com.data.model.PlayerImage[0]))).start();
                    }

                    @Override
                    public void onFailure(retrofit2.Call<java.util.List<app.zalvino.com.data.model.PlayerImage>> call, Throwable t) {
                        android.util.Log.e("getPlayerImage", "failed", t);
                    }
                });
        return app.zalvino.com.ZalApp.getDatabase().getAppDao().observePlayerImage();
    }

    // ---- channel without login, saved accounts (SkipLoginActivity, LocalChannelsActivity) ----
    /** Stores a channel added without login, in the background. */
    public void addLocalChannel(app.zalvino.com.data.model.localChannels.LocalChannelModel localChannelModel) {
        new Thread(() -> app.zalvino.com.ZalApp.getDatabase().getAppDao().insertLocalChannels(localChannelModel)).start();
    }

    /** The saved accounts (table users); sent again whenever they change. */
    public androidx.lifecycle.LiveData<java.util.List<app.zalvino.com.data.model.users.UserModel>> getLocalChannels() {
        return app.zalvino.com.ZalApp.getDatabase().getAppDao().observeUsers();
    }

    // ---- live player (LiveZalPlayer) ----
    private final androidx.lifecycle.MutableLiveData<Integer> channelsCount = new androidx.lifecycle.MutableLiveData<>();

    /** The live categories; sent again whenever they change. */
    public androidx.lifecycle.LiveData<java.util.List<app.zalvino.com.data.model.liveCategories.LiveCategoryModel>> getCategories() {
        return app.zalvino.com.ZalApp.getDatabase().getAppDao().observeLiveCategories();
    }

    /** The number of channels the last loadChannels found. */
    public androidx.lifecycle.LiveData<Integer> getChannelsCount() {
        return channelsCount;
    }

    /** Counts the channels of the category in the background and posts the count to getChannelsCount. */
    public void loadChannels(String categoryId) {
        new Thread(() -> channelsCount.postValue(getChannelsByCategory(categoryId).size())).start();
    }

    /** Every live channel (not on the main thread). */
    public java.util.List<app.zalvino.com.data.model.liveChannels.ChannelModel> getAllChannels() {
        return app.zalvino.com.ZalApp.getDatabase().getAppDao().getAllChannels();
    }

    /** The channels of a category: "-1" the favourites, "-2" all (not on the main thread). */
    public java.util.List<app.zalvino.com.data.model.liveChannels.ChannelModel> getChannelsByCategory(String categoryId) {
        app.zalvino.com.data.db.AppDao dao = app.zalvino.com.ZalApp.getDatabase().getAppDao();
        switch (categoryId) {
            case "-1":
                return dao.getFavoriteChannels();
            case "-2":
                return dao.getAllChannels();
            default:
                return dao.getChannelsByCategory(categoryId);
        }
    }

    /** The channel with this number, or null (not on the main thread). */
    public app.zalvino.com.data.model.liveChannels.ChannelModel getChannelByNumber(int number) {
        return app.zalvino.com.ZalApp.getDatabase().getAppDao().getChannelById(number);
    }

    /** Marks the channel favourite (in its fav_cat_id category) at once and stores it in the background. */
    public void addFavorite(app.zalvino.com.data.model.liveChannels.ChannelModel channel) {
        channel.setFavorite(1);
        new Thread(() -> app.zalvino.com.ZalApp.getDatabase().getAppDao().updateChannels(channel)).start();
    }

    public void removeFavorite(app.zalvino.com.data.model.liveChannels.ChannelModel channel) {
        channel.setFavorite(0);
        channel.setFav_cat_id(0);
        new Thread(() -> app.zalvino.com.ZalApp.getDatabase().getAppDao().updateChannels(channel)).start();
    }

    /** Adds the channel to the favourites, or removes it when it is one; true when added. */
    public boolean toggleFavorite(app.zalvino.com.data.model.liveChannels.ChannelModel channel) {
        if (channel.getFavorite() == 1) {
            removeFavorite(channel);
            return false;
        }
        addFavorite(channel);
        return true;
    }

    /** The channels whose name holds the text, accents and case ignored (not on the main thread). */
    public java.util.List<app.zalvino.com.data.model.liveChannels.ChannelModel> searchChannels(String text) {
        String keyword = app.zalvino.com.ZalApp.normalizeSearchText(text);
        java.util.List<app.zalvino.com.data.model.liveChannels.ChannelModel> found = new java.util.ArrayList<>();
        for (app.zalvino.com.data.model.liveChannels.ChannelModel channel : getAllChannels())
            if (app.zalvino.com.ZalApp.normalizeSearchText(channel.getName()).contains(keyword))
                found.add(channel);
        return found;
    }

    /** Sign out: drops the downloaded catalogue and the favourite categories (saved accounts stay). */
    public void clearData() {
        new Thread(() -> {
            app.zalvino.com.data.db.AppDao dao = app.zalvino.com.ZalApp.getDatabase().getAppDao();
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
    public androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<app.zalvino.com.data.model.guide.Epg>> getEpg(String streamId) {
        app.zalvino.com.prefs.PrefsManager prefs = app.zalvino.com.ZalApp.getPrefs();
        return load(new androidx.lifecycle.MutableLiveData<>(), app.zalvino.com.ZalApp.getApiService().getEpg(prefs.getBaseUrl() + "/player_api.php",
                prefs.getUserName(), prefs.getPassword(), "get_short_epg", streamId), body -> true, "Can't get EPG");
    }

    /** The user's recordings kept on the recording server. */
    public androidx.lifecycle.LiveData<app.zalvino.com.data.model.Resource<java.util.List<app.zalvino.com.data.model.recordedChannel.RecordedChannel>>> getRecordedChannels() {
        return app.zalvino.com.repository.ContentRepository.getInstance()
                .fetchRecordedChannels(BACKEND_URL + "records.php?activecode=" + app.zalvino.com.ZalApp.getPrefs().getUserName());
    }
}
