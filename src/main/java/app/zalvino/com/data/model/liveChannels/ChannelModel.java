/*
 * Channel record that Moshi fills from the panel's snake_case keys, plus local fields (favorite,
 * live_url, fav_cat_id) that the setters change afterwards. Identity rests on num alone, which
 * equals and hashCode share, so lists and hash sets treat two objects with the same num as one
 * channel whatever their other fields. getChannelStreamUrl builds the play address from the
 * caller's server and credentials plus streamId.
 */
package app.zalvino.com.data.model.liveChannels;

import com.squareup.moshi.Json;

import java.util.Objects;

/**
 * A live stream of the panel (get_live_streams), stored in the table `channel`.
 */
public class ChannelModel {

    /**
     * Boxed; two channels that both lack num compare equal and hash to 0, because Objects.equals
     * treats two nulls as equal.
     */
    @Json(name = "num")
    private Integer num;
    @Json(name = "name")
    private String name;
    private int favorite;
    @Json(name = "stream_type")
    private String streamType;
    @Json(name = "stream_id")
    private Integer streamId;
    @Json(name = "stream_icon")
    private String streamIcon;
    @Json(name = "added")
    private String added;
    @Json(name = "category_id")
    private String categoryId;
    @Json(name = "custom_sid")
    private String customSid;
    /**
     * Boxed, so a channel without archive data gives null here, and unboxing that to int throws.
     */
    @Json(name = "tv_archive")
    private Integer tvArchive;
    @Json(name = "direct_source")
    private String directSource;
    @Json(name = "tv_archive_duration")
    private Integer tvArchiveDuration;
    /**
     * These two snake_case field names give getters such as getLive_url, and Moshi maps them by
     * those names.
     */
    private String live_url;
    private int fav_cat_id;

    public Integer getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getStreamType() {
        return streamType;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCustomSid() {
        return customSid;
    }

    public Integer getTvArchive() {
        return tvArchive;
    }

    public String getDirectSource() {
        return directSource;
    }

    public Integer getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public String getLive_url() {
        return live_url;
    }

    public int getFav_cat_id() {
        return fav_cat_id;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setTvArchive(Integer tvArchive) {
        this.tvArchive = tvArchive;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setTvArchiveDuration(Integer tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public void setFav_cat_id(int fav_cat_id) {
        this.fav_cat_id = fav_cat_id;
    }

    /**
     * Two ChannelModels are the same row when their num is the same; callers find channels in
     * freshly loaded lists with it (indexOf).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only num counts: a channel with num 12 named A equals one with num 12 named B.
        return Objects.equals(num, ((ChannelModel) o).num);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only num, so a changed name never moves a channel to another
        // bucket of a hash set.
        return Objects.hashCode(num);
    }

    /** The panel's live stream URL: base/live/user/password/streamId.ts */
    public String getChannelStreamUrl(String baseUrl, String username, String password) {
        // baseUrl must lack a trailing slash since the path starts with one; e.g. base B, user u,
        // password p and streamId 42 give B/live/u/p/42.ts, and a null streamId is written as the
        // text null.
        return baseUrl + "/live/" + username + "/" + password + "/" + streamId + ".ts";
    }
}
