/*
 * Pairs a Boolean flag with a video string, and because the flag is boxed it can be null, so
 * unboxing it in a condition throws.
 */
package app.zalvino.com.data.model;

public class TrailerModel {

    private Boolean data;
    private String video;

    public TrailerModel(Boolean data, String video) {
        this.data = data;
        this.video = video;
    }

    public Boolean getData() {
        return data;
    }

    public String getVideo() {
        return video;
    }

    public void setData(Boolean data) {
        this.data = data;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
