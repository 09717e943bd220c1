/*
 * Movie record that Moshi fills from the panel's keys, plus local fields that the setters change
 * afterwards: favorite, playerTime, fav_cat_id, reorder and vodUrl. It has no equals or hashCode,
 * so two objects for the same stream count as different in lists and sets unless they are the same
 * instance. getMovieStreamUrl builds the play address from the caller's server and credentials
 * together with streamId and containerExtension.
 */
package app.zalvino.com.data.model.movies;

import com.squareup.moshi.Json;

/**
 * A movie of the panel (get_vod_streams), stored in the table `movies`.
 */
public class MoviesModel {

    /**
     * Boxed like streamId, so both are null when the answer lacks them.
     */
    @Json(name = "num")
    private Integer num;
    @Json(name = "name")
    private String name;
    @Json(name = "stream_type")
    private String streamType;
    @Json(name = "stream_id")
    private Integer streamId;
    @Json(name = "stream_icon")
    private String streamIcon;
    /**
     * rating keeps the raw text and rating_5based a Double, and nothing here keeps the two in
     * step.
     */
    @Json(name = "rating")
    private String rating;
    @Json(name = "rating_5based")
    private Double rating5based;
    @Json(name = "added")
    private String added;
    @Json(name = "category_id")
    private String categoryId;
    private String vodUrl;
    @Json(name = "container_extension")
    private String containerExtension;
    @Json(name = "custom_sid")
    private String customSid;
    @Json(name = "direct_source")
    private String directSource;
    @Json(name = "genre")
    private String Genre;
    @Json(name = "year")
    private String year;
    @Json(name = "country")
    private String Country;
    private int favorite;
    private int playerTime;
    private int fav_cat_id;
    private int reorder;

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getStreamType() {
        return streamType;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getRating() {
        return rating;
    }

    public Double getRating5based() {
        return rating5based;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public String getGenre() {
        return Genre;
    }

    public String getYear() {
        return year;
    }

    public String getCountry() {
        return Country;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getPlayerTime() {
        return playerTime;
    }

    public int getFav_cat_id() {
        return fav_cat_id;
    }

    public int getReorder() {
        return reorder;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating5based(Double rating5based) {
        this.rating5based = rating5based;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setGenre(String Genre) {
        this.Genre = Genre;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setPlayerTime(int playerTime) {
        this.playerTime = playerTime;
    }

    public void setFav_cat_id(int fav_cat_id) {
        this.fav_cat_id = fav_cat_id;
    }

    public void setReorder(int reorder) {
        this.reorder = reorder;
    }

    /** The panel's movie URL: base/movie/user/password/streamId.containerExtension */
    public String getMovieStreamUrl(String baseUrl, String username, String password) {
        // E.g. base B, user u, password p, streamId 7 and extension mkv give B/movie/u/p/7.mkv;
        // baseUrl should lack a trailing slash, and a null extension becomes the text null.
        return baseUrl + "/movie/" + username + "/" + password + "/" + streamId + "." + containerExtension;
    }
}
