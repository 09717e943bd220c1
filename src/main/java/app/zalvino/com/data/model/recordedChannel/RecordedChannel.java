/*
 * Moshi reads the name and url keys into these two fields; both stay null when their key is
 * missing, and there are no setters.
 */
package app.zalvino.com.data.model.recordedChannel;

import com.squareup.moshi.Json;

/**
 * A recording kept on the recording server: its name and the URL it plays from.
 */
public class RecordedChannel {

    @Json(name = "name")
    private String name;

    @Json(name = "url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
