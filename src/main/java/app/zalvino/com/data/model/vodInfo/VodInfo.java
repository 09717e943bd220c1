package app.zalvino.com.data.model.vodInfo;

import com.squareup.moshi.Json;

/**
 * The panel's get_vod_info answer: the movie's info and its stream (movie_data).
 */
public class VodInfo {

    @Json(name = "info")
    private Info info;

    @Json(name = "movie_data")
    private MovieData movieData;

    public Info getInfo() {
        return info;
    }

    public MovieData getMovieData() {
        return movieData;
    }

    public static class Info {

        @Json(name = "name")
        private String name;

        @Json(name = "movie_image")
        private String movieImage;

        @Json(name = "plot")
        private String plot;

        @Json(name = "cast")
        private String cast;

        @Json(name = "director")
        private String director;

        @Json(name = "genre")
        private String genre;

        @Json(name = "releasedate")
        private String releaseDate;

        @Json(name = "duration")
        private String duration;

        @Json(name = "rating")
        private String rating;

        @Json(name = "youtube_trailer")
        private String youtubeTrailer;

        public String getName() {
            return name;
        }

        public String getMovieImage() {
            return movieImage;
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

        public String getGenre() {
            return genre;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getDuration() {
            return duration;
        }

        public String getRating() {
            return rating;
        }

        public String getYoutubeTrailer() {
            return youtubeTrailer;
        }
    }

    public static class MovieData {

        @Json(name = "stream_id")
        private Integer streamId;

        @Json(name = "name")
        private String name;

        @Json(name = "container_extension")
        private String containerExtension;

        public Integer getStreamId() {
            return streamId;
        }

        public String getName() {
            return name;
        }

        public String getContainerExtension() {
            return containerExtension;
        }
    }
}
