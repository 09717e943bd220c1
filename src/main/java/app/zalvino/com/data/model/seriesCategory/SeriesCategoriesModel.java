/*
 * Series category row that adds no fields or methods to MoviesCategoriesModel and passes its three
 * values straight to that constructor.
 */
package app.zalvino.com.data.model.seriesCategory;

import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;

/**
 * A category of the panel (get_series_categories), stored in the table `seriesCategory`: the
 * same fields as a movie category.
 */
public class SeriesCategoriesModel extends MoviesCategoriesModel {

    public SeriesCategoriesModel(String categoryId, String categoryName, Integer parentId) {
        super(categoryId, categoryName, parentId);
    }
}
