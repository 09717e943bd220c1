package app.zalvino.com.data.model.localChannels;

/**
 * A channel added by hand without login, stored in the table `localChannels`.
 */
public class LocalChannelModel {

    private int id;
    private String channelName;
    private String channelUrl;

    public LocalChannelModel() {
    }

    public LocalChannelModel(String channelName, String channelUrl) {
        this.channelName = channelName;
        this.channelUrl = channelUrl;
    }

    public int getId() {
        return id;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }
}
