/*
 * Category built from three mapped JSON keys plus an isLocked flag that only setIsLocked changes.
 */
package app.zalvino.com.data.model.moviesCategories;

import com.squareup.moshi.Json;

/**
 * A category of the panel (get_vod_categories), stored in the table `moviesCategory`.
 */
public class MoviesCategoriesModel {

    @Json(name = "category_id")
    private String categoryId;
    @Json(name = "category_name")
    private String categoryName;
    /**
     * Boxed, so a missing parent_id stays null.
     */
    @Json(name = "parent_id")
    private Integer parentId;
    /**
     * Not a constructor argument, so a new object always starts unlocked at 0, and Moshi matches
     * it by field name when it reads JSON.
     */
    private int isLocked;

    public MoviesCategoriesModel(String categoryId, String categoryName, Integer parentId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }
}
