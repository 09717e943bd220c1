/*
 * Mutable bean for a favourite category, built with the default constructor and filled through
 * setters.
 */
package app.zalvino.com.data.model.favorite;

/**
 * A category of favourites made by the user, stored in the table `fav_category`.
 */
public class FavoriteCategory {

    /**
     * An int, so an unset id reads 0, while the two strings read null until set.
     */
    private int categoryId;
    private String categoryName;
    private String type;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getType() {
        return type;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
