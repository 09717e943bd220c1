/*
 * Moshi target for the recording server's status answer; each of the three fields is a String or a
 * boxed number, so it is null when its key is absent.
 */
package app.zalvino.com.data.model.liveChannels;

import com.squareup.moshi.Json;

/**
 * The recording server's answer: while it records, no url; when done, the status, the file's url
 * and its size in bytes.
 */
public class RecordResponse {

    @Json(name = "status")
    private String status;

    @Json(name = "url")
    private String url;

    @Json(name = "filesize")
    private Long filesize;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A boxed Long, so unboxing it when filesize is absent throws.
     */
    public Long getFilesize() {
        return filesize;
    }
}
