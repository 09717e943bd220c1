/*
 * Moshi fills this from the get_series_info answer, reading the "info" object into Info and the
 * "episodes" object into Episodes; either is null when the answer lacks it.
 */
package app.zalvino.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

/**
 * The panel's get_series_info answer: the series' info and its episodes by season.
 */
public class SeriesInfo {

    @Json(name = "info")
    private Info info;

    @Json(name = "episodes")
    private Episodes episodes;

    public Info getInfo() {
        return info;
    }

    public Episodes getEpisodes() {
        return episodes;
    }

    /**
     * Static, so Moshi can build it without an outer SeriesInfo. It keeps seven text fields of the
     * info object and skips its other keys. Its "releaseDate" key is camel case, unlike VodInfo's.
     */
    public static class Info {

        @Json(name = "name")
        private String name;

        @Json(name = "cover")
        private String cover;

        @Json(name = "plot")
        private String plot;

        @Json(name = "cast")
        private String cast;

        @Json(name = "genre")
        private String genre;

        @Json(name = "releaseDate")
        private String releaseDate;

        @Json(name = "rating")
        private String rating;

        public String getName() {
            return name;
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

        public String getGenre() {
            return genre;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getRating() {
            return rating;
        }
    }
}
