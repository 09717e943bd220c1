/*
 * Episode record built in one constructor call with everything except playerTime, which starts at
 * 0 and is the only field with a setter. equals and hashCode both use id alone, so collections
 * treat two episodes with the same id as one regardless of season, title or link.
 */
package app.zalvino.com.data.model.series.Episodes;

/**
 * An episode of a series, stored in the table `episode`.
 */
public class EpisodeModel {

    private int id;
    /**
     * Boxed like episodeNum and season, so these three may be null and must not be unboxed without
     * a check.
     */
    private Integer seriesId;
    private String name;
    private String cover;
    private String title;
    private String containerExtension;
    private String link;
    private Integer episodeNum;
    private Integer season;
    private int playerTime;

    public EpisodeModel(int id, Integer seriesId, String name, String cover, String title, String containerExtension, String link, Integer episodeNum, Integer season) {
        this.id = id;
        this.seriesId = seriesId;
        this.name = name;
        this.cover = cover;
        this.title = title;
        this.containerExtension = containerExtension;
        this.link = link;
        this.episodeNum = episodeNum;
        this.season = season;
    }

    public int getId() {
        return id;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getLink() {
        return link;
    }

    public Integer getEpisodeNum() {
        return episodeNum;
    }

    public Integer getSeason() {
        return season;
    }

    public int getPlayerTime() {
        return playerTime;
    }

    public void setPlayerTime(int playerTime) {
        this.playerTime = playerTime;
    }

    /** Two EpisodeModels are the same row when their id is the same; callers dedupe lists with it. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only id counts: an episode with id 5 in season 1 equals one with id 5 in season 2, so a
        // HashSet keeps whichever was added first.
        return id == ((EpisodeModel) o).id;
    }

    @Override
    public int hashCode() {
        // Returning id itself keeps equal objects hashing alike.
        return id;
    }
}
