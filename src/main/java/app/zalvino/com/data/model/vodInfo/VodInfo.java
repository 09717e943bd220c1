/*
 * Moshi reads only the "info" object of get_vod_info, into Info with four text fields; info is
 * null when the answer lacks it.
 */
package app.zalvino.com.data.model.vodInfo;

import com.squareup.moshi.Json;

/**
 * The panel's get_vod_info answer: the movie's info.
 */
public class VodInfo {

    @Json(name = "info")
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {

        @Json(name = "plot")
        private String plot;

        @Json(name = "genre")
        private String genre;

        /**
         * The panel key here is all lower case, "releasedate", unlike "releaseDate" in
         * SeriesInfo.Info.
         */
        @Json(name = "releasedate")
        private String releaseDate;

        @Json(name = "rating")
        private String rating;

        public String getPlot() {
            return plot;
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
