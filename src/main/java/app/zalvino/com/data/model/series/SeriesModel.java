/*
 * Holds one series as Moshi reads it from the panel's get_series list, and as it is stored in the
 * database. Fields with a @Json name are filled from the panel's keys. The five fields without one
 * (favorite, playerTime, selectedEpisod, fav_cat_id, reorder) never come from the panel and start
 * at 0. That is why MainViewModel.keepMarks copies them from the stored row with the same seriesId
 * before the new rows replace the table. The getters and setters only read and write fields, with
 * no checks.
 */
package app.zalvino.com.data.model.series;

import com.squareup.moshi.Json;

/**
 * A series of the panel (get_series), stored in the table `series`.
 */
public class SeriesModel {

    /**
     * Boxed, so a missing or null "num" stays null rather than 0; the same holds for rating5based.
     */
    @Json(name = "num")
    private Integer num;
    @Json(name = "name")
    private String name;
    /**
     * Primitive, so a missing "series_id" reads as 0. keepMarks matches stored and fresh rows on
     * this value, and lastUpdate rows carry it as their id, as text.
     */
    @Json(name = "series_id")
    private int seriesId;
    @Json(name = "cover")
    private String cover;
    @Json(name = "plot")
    private String plot;
    @Json(name = "cast")
    private String cast;
    @Json(name = "director")
    private String director;
    @Json(name = "releaseDate")
    private String releaseDate;
    /**
     * Text holding Unix seconds; MainViewModel.seconds turns it into a number to pick the newest
     * series, counting null or empty as 0.
     */
    @Json(name = "last_modified")
    private String lastModified;
    @Json(name = "rating")
    private String rating;
    @Json(name = "rating_5based")
    private Double rating5based;
    @Json(name = "youtube_trailer")
    private String youtubeTrailer;
    @Json(name = "episode_run_time")
    private String episodeRunTime;
    @Json(name = "category_id")
    private String categoryId;
    @Json(name = "genre")
    private String Genre;
    @Json(name = "year")
    private String year;
    @Json(name = "country")
    private String Country;
    private int favorite;
    private int playerTime;
    /**
     * Kept across catalogue refreshes, and copied as text into the container of the series'
     * lastUpdate row.
     */
    private int selectedEpisod;
    private int fav_cat_id;
    private int reorder;

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getCover() {
        return cover;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getRating() {
        return rating;
    }

    public Double getRating5based() {
        return rating5based;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
    }

    public String getCategoryId() {
        return categoryId;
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

    public int getSelectedEpisod() {
        return selectedEpisod;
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

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating5based(Double rating5based) {
        this.rating5based = rating5based;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

    public void setEpisodeRunTime(String episodeRunTime) {
        this.episodeRunTime = episodeRunTime;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    /**
     * keepMarks calls the setters of this group on a freshly downloaded row to carry the stored
     * value over; the row is then inserted with that value.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setPlayerTime(int playerTime) {
        this.playerTime = playerTime;
    }

    public void setSelectedEpisod(int selectedEpisod) {
        this.selectedEpisod = selectedEpisod;
    }

    public void setFav_cat_id(int fav_cat_id) {
        this.fav_cat_id = fav_cat_id;
    }

    public void setReorder(int reorder) {
        this.reorder = reorder;
    }
}
