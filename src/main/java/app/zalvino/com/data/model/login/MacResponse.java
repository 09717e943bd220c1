package app.zalvino.com.data.model.login;

import com.squareup.moshi.Json;

/**
 * The back end's answer to a device (uid) check: whether the device is active.
 */
public class MacResponse {

    @Json(name = "status")
    private String status;

    public String getStatus() {
        return status;
    }
}
