/*
 * Immutable favourite entry whose four values are fixed by the constructor; there are no setters,
 * so a changed name or image needs a new object.
 */
package app.zalvino.com.data.model.favorite;

/**
 * A favourite channel, movie or series in a favourite category: its stream or series id, name,
 * image and type ("live", "movies" or "series").
 */
public class FavoriteItem {

    private int id;
    private String name;
    private String image;
    private String type;

    public FavoriteItem(int id, String name, String image, String type) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
