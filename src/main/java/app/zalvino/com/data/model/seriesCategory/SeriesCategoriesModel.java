package app.zalvino.com.data.model.seriesCategory;

import com.squareup.moshi.Json;

/**
 * A category of the panel (get_series_categories), stored in the table `seriesCategory`.
 */
public class SeriesCategoriesModel {

    @Json(name = "category_id")
    private String categoryId;
    @Json(name = "category_name")
    private String categoryName;
    @Json(name = "parent_id")
    private Integer parentId;
    private int isLocked;

    public SeriesCategoriesModel() {
    }

    public SeriesCategoriesModel(String categoryId, String categoryName, Integer parentId) {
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

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }
}
