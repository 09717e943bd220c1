/*
 * Mutable holder for a category's id, name, parent id, type and lock flag, filled either through
 * the five-argument constructor or through the empty one plus setters.
 */
package app.zalvino.com.data.model;

public class LockCategoriesModel {

    private String categoryId;
    private String categoryName;
    private int isLocked;
    private Integer parentId;
    private String type;

    public LockCategoriesModel() {
    }

    /**
     * isLocked arrives as Integer but is stored in an int field, so passing null throws
     * NullPointerException on unboxing, while parentId stays an Integer and may be null.
     */
    public LockCategoriesModel(String categoryId, String categoryName, Integer parentId, Integer isLocked, String type) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
        this.isLocked = isLocked;
        this.type = type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Boxes the int field, so this never returns null, unlike getParentId.
     */
    public Integer getIsLocked() {
        return isLocked;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
