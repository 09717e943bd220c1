/*
 * Category read from JSON through the mapped keys, plus two local fields, isLocked and order, that
 * the setters change after loading.
 */
package app.zalvino.com.data.model.liveCategories;

import com.squareup.moshi.Json;

/**
 * A live category of the panel (get_live_categories), stored in the table `category`.
 */
public class LiveCategoryModel {

    @Json(name = "category_id")
    private String categoryId;
    @Json(name = "category_name")
    private String categoryName;
    /**
     * Boxed, so a missing or null parent_id stays null instead of 0.
     */
    @Json(name = "parent_id")
    private Integer parentId;
    private int isLocked;
    private int order;

    public LiveCategoryModel(String categoryId, String categoryName, Integer parentId, int isLocked, int order) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
        this.isLocked = isLocked;
        this.order = order;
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

    public int getOrder() {
        return order;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
