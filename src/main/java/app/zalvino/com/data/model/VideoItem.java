/*
 * Immutable description of one playable item: the constructor sets all four values once, and they
 * are only read back through getters.
 */
package app.zalvino.com.data.model;

/**
 * One item to play: its URL, the title and image shown with it, and the position (ms) to start at.
 */
public class VideoItem {

    private String url;
    private String title;
    private String imageUrl;
    /**
     * A plain int, so it is never null; 0 means starting from the beginning.
     */
    private int playerTime;

    public VideoItem(String url, String title, String imageUrl, int playerTime) {
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.playerTime = playerTime;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPlayerTime() {
        return playerTime;
    }
}
