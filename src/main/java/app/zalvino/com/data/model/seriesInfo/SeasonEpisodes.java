/*
 * One episode as Moshi reads it: id and extension as text, and the episode number boxed so a
 * missing "episode_num" stays null. It is read-only, with no setters.
 */
package app.zalvino.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

/**
 * One episode of a season in get_series_info.
 */
public class SeasonEpisodes {

    @Json(name = "id")
    private String id;

    @Json(name = "episode_num")
    private Integer episodeNum;

    @Json(name = "title")
    private String title;

    @Json(name = "container_extension")
    private String containerExtension;

    public String getId() {
        return id;
    }

    public Integer getEpisodeNum() {
        return episodeNum;
    }

    public String getTitle() {
        return title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }
}
