/*
 * Moshi-mapped lists of country, genre, quality and year values, and any key absent from the JSON
 * leaves its list null.
 */
package app.zalvino.com.data.model.filter;

import com.squareup.moshi.Json;

import java.util.List;

public class FilterModel {

    @Json(name = "country")
    private List<String> country;

    @Json(name = "genre")
    private List<String> genre;

    @Json(name = "quality")
    private List<String> quality;

    /**
     * The JSON key is capitalised Year and Moshi matches keys case-sensitively, so a lowercase
     * year key would not fill this list.
     */
    @Json(name = "Year")
    private List<String> Year;


    public List<String> getCountry() {
        return country;
    }

    public List<String> getGenre() {
        return genre;
    }

    public List<String> getQuality() {
        return quality;
    }

    public List<String> getYear() {
        return Year;
    }

    public void setCountry(List<String> country) {
        this.country = country;
    }

    public void setGenre(List<String> genre) {
        this.genre = genre;
    }

    public void setQuality(List<String> quality) {
        this.quality = quality;
    }

    public void setYear(List<String> year) {
        Year = year;
    }
}
