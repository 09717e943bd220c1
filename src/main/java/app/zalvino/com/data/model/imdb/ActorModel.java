/*
 * Moshi reads the name, asCharacter and image keys of one actor into these fields, and each stays
 * null when its key is missing.
 */
package app.zalvino.com.data.model.imdb;

import com.squareup.moshi.Json;

/**
 * A cast member from the IMDb search: name, the character played and a picture.
 */
public class ActorModel {

    @Json(name = "name")
    private String name;

    @Json(name = "asCharacter")
    private String asCharacter;

    @Json(name = "image")
    private String image;

    public String getName() {
        return name;
    }

    public String getAsCharacter() {
        return asCharacter;
    }

    public String getImage() {
        return image;
    }
}
