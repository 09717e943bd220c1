/*
 * Immutable name and URL pair set once in the constructor; there are no setters, so editing a
 * channel means building a new object.
 */
package app.zalvino.com.data.model.localChannels;

/**
 * A channel added by hand without login, stored in the table `localChannels`.
 */
public class LocalChannelModel {

    private String channelName;
    private String channelUrl;

    public LocalChannelModel(String channelName, String channelUrl) {
        this.channelName = channelName;
        this.channelUrl = channelUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }
}
