/*
 * Moshi fills one list per season from the "episodes" object of get_series_info, reading each key
 * into the field whose @Json name matches it. A season the answer does not list leaves its field
 * null. A key past "30" has no field to go to, so those seasons' episodes are not read. Callers
 * walk the getters one by one and must skip null lists.
 */
package app.zalvino.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The episodes of a series by season, as get_series_info keys them ("1", "2", ...). Seasons 1 to
 * 30 are read; ContentRepository.cacheEpisodes calls get_1() ... get_30() by name.
 */
public class Episodes {

    /**
     * Season "1"; each field holds that season's episodes in the order the answer lists them, or
     * null when the season is absent.
     */
    @Json(name = "1")
    private List<SeasonEpisodes> _1;

    /**
     * Season "2"; the fields are independent, so this one can be null while later seasons are
     * filled.
     */
    @Json(name = "2")
    private List<SeasonEpisodes> _2;

    @Json(name = "3")
    private List<SeasonEpisodes> _3;

    @Json(name = "4")
    private List<SeasonEpisodes> _4;

    @Json(name = "5")
    private List<SeasonEpisodes> _5;

    @Json(name = "6")
    private List<SeasonEpisodes> _6;

    @Json(name = "7")
    private List<SeasonEpisodes> _7;

    @Json(name = "8")
    private List<SeasonEpisodes> _8;

    @Json(name = "9")
    private List<SeasonEpisodes> _9;

    @Json(name = "10")
    private List<SeasonEpisodes> _10;

    @Json(name = "11")
    private List<SeasonEpisodes> _11;

    @Json(name = "12")
    private List<SeasonEpisodes> _12;

    @Json(name = "13")
    private List<SeasonEpisodes> _13;

    @Json(name = "14")
    private List<SeasonEpisodes> _14;

    @Json(name = "15")
    private List<SeasonEpisodes> _15;

    @Json(name = "16")
    private List<SeasonEpisodes> _16;

    @Json(name = "17")
    private List<SeasonEpisodes> _17;

    @Json(name = "18")
    private List<SeasonEpisodes> _18;

    @Json(name = "19")
    private List<SeasonEpisodes> _19;

    @Json(name = "20")
    private List<SeasonEpisodes> _20;

    @Json(name = "21")
    private List<SeasonEpisodes> _21;

    @Json(name = "22")
    private List<SeasonEpisodes> _22;

    @Json(name = "23")
    private List<SeasonEpisodes> _23;

    @Json(name = "24")
    private List<SeasonEpisodes> _24;

    @Json(name = "25")
    private List<SeasonEpisodes> _25;

    @Json(name = "26")
    private List<SeasonEpisodes> _26;

    @Json(name = "27")
    private List<SeasonEpisodes> _27;

    @Json(name = "28")
    private List<SeasonEpisodes> _28;

    @Json(name = "29")
    private List<SeasonEpisodes> _29;

    @Json(name = "30")
    private List<SeasonEpisodes> _30;

    /**
     * Returns the list Moshi built, not a copy, so changes made through it show in this object;
     * null when season 1 is missing.
     */
    public List<SeasonEpisodes> get_1() {
        return _1;
    }

    public List<SeasonEpisodes> get_2() {
        return _2;
    }

    public List<SeasonEpisodes> get_3() {
        return _3;
    }

    public List<SeasonEpisodes> get_4() {
        return _4;
    }

    public List<SeasonEpisodes> get_5() {
        return _5;
    }

    public List<SeasonEpisodes> get_6() {
        return _6;
    }

    public List<SeasonEpisodes> get_7() {
        return _7;
    }

    public List<SeasonEpisodes> get_8() {
        return _8;
    }

    public List<SeasonEpisodes> get_9() {
        return _9;
    }

    public List<SeasonEpisodes> get_10() {
        return _10;
    }

    public List<SeasonEpisodes> get_11() {
        return _11;
    }

    public List<SeasonEpisodes> get_12() {
        return _12;
    }

    public List<SeasonEpisodes> get_13() {
        return _13;
    }

    public List<SeasonEpisodes> get_14() {
        return _14;
    }

    public List<SeasonEpisodes> get_15() {
        return _15;
    }

    public List<SeasonEpisodes> get_16() {
        return _16;
    }

    public List<SeasonEpisodes> get_17() {
        return _17;
    }

    public List<SeasonEpisodes> get_18() {
        return _18;
    }

    public List<SeasonEpisodes> get_19() {
        return _19;
    }

    public List<SeasonEpisodes> get_20() {
        return _20;
    }

    public List<SeasonEpisodes> get_21() {
        return _21;
    }

    public List<SeasonEpisodes> get_22() {
        return _22;
    }

    public List<SeasonEpisodes> get_23() {
        return _23;
    }

    public List<SeasonEpisodes> get_24() {
        return _24;
    }

    public List<SeasonEpisodes> get_25() {
        return _25;
    }

    public List<SeasonEpisodes> get_26() {
        return _26;
    }

    public List<SeasonEpisodes> get_27() {
        return _27;
    }

    public List<SeasonEpisodes> get_28() {
        return _28;
    }

    public List<SeasonEpisodes> get_29() {
        return _29;
    }

    /**
     * Like the other getters, this returns null for a season the answer leaves out, so the result
     * must be checked before use.
     */
    public List<SeasonEpisodes> get_30() {
        return _30;
    }
}
