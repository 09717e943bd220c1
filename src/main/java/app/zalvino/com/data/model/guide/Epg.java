/*
 * Moshi target for the guide answer: the top-level epg_listings array is read into a list of
 * nested Listing objects, each with a title and start and end times.
 */
package app.zalvino.com.data.model.guide;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The panel's programme guide for one channel (get_short_epg): its listings.
 */
public class Epg {

    @Json(name = "epg_listings")
    private List<Listing> epgListings;

    public List<Listing> getEpgListings() {
        return epgListings;
    }

    public static class Listing {

        @Json(name = "title")
        private String title;

        @Json(name = "start")
        private String start;

        @Json(name = "end")
        private String end;

        public String getTitle() {
            return title;
        }

        public String getStart() {
            // Start and end are kept as the raw strings from the answer, and nothing here parses
            // them.
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
