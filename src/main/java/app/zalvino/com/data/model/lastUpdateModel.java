/*
 * Mutable bean with no JSON annotations, filled through setters, that holds one recently added
 * entry's id, name, image, type, date, container, category and URL.
 */
package app.zalvino.com.data.model;

/**
 * A recently added movie, series or channel, stored in the table `lastUpdate`.
 */
public class lastUpdateModel {

    /**
     * The only int field, so an unset row number reads 0, while every other field is a String and
     * reads null until set.
     */
    private int num;
    private String id;
    private String name;
    private String img;
    private String type;
    /**
     * Kept as text that nothing in this class parses or orders, so sorting by date depends on the
     * string's format.
     */
    private String date;
    /**
     * Kept as a separate field from url; nothing here derives url from container or id.
     */
    private String container;
    private String category;
    private String url;

    public int getNum() {
        return num;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getContainer() {
        return container;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
