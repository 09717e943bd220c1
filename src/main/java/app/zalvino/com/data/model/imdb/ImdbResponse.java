/*
 * Moshi target in which actors sit one level down under data while trailer is at the top, so
 * callers go through getData before getActors.
 */
package app.zalvino.com.data.model.imdb;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The IMDb search answer: the title's data with its actors, and a trailer URL.
 */
public class ImdbResponse {

    @Json(name = "data")
    private Data data;

    @Json(name = "trailer")
    private String trailer;

    /**
     * Null when the answer has no data key.
     */
    public Data getData() {
        return data;
    }

    public String getTrailer() {
        return trailer;
    }

    public static class Data {

        @Json(name = "actors")
        private List<ActorModel> actors;

        public List<ActorModel> getActors() {
            return actors;
        }
    }
}
