/*
 * Binds the dialog layout to the DAO: a LiveData observer keeps the list of favourite categories
 * of the given type current, a tap hands the chosen category's id to the listener and closes the
 * dialog, and the add button inserts a new category of that type. The type travels in the
 * arguments bundle, but the listener lives only in a field set by newInstance.
 */
package app.zalvino.com.ui.favorite.favofiteDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.AppDao;
import app.zalvino.com.data.model.favorite.FavoriteCategory;

import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourite categories (table fav_category) of one type ("live", ...) and lets the user
 * add one; the picked category's id goes to the listener and the dialog closes.
 */
public class FavoriteDialog extends DialogFragment {

    public interface FavoriteListener {
        void onFavoriteCategorySelected(int favCatId);
    }

    private FavoriteListener listener;

    public static FavoriteDialog newInstance(String type, FavoriteListener listener) {
        FavoriteDialog dialog = new FavoriteDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_favorite_category, container, false);
        String type = requireArguments().getString("type");
        AppDao dao = ZalApp.getDatabase().getAppDao();
        // Parallel to the adapter's names and filled in the same order, so a clicked position
        // indexes the matching category.
        List<FavoriteCategory> categories = new ArrayList<>();
        ArrayAdapter<String> names = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        ListView list = view.findViewById(R.id.favCategoryList);
        list.setAdapter(names);
        // Tied to the view lifecycle, so updates stop when the view is destroyed; each emission
        // replaces both lists whole.
        dao.observeFavoriteCategories(type).observe(getViewLifecycleOwner(), items -> {
            categories.clear();
            categories.addAll(items);
            names.clear();
            for (FavoriteCategory category : items) names.add(category.getCategoryName());
        });
        list.setOnItemClickListener((parent, item, position, id) -> {
            listener.onFavoriteCategorySelected(categories.get(position).getCategoryId());
            dismiss();
        });
        EditText name = view.findViewById(R.id.favCategoryName);
        view.findViewById(R.id.favCategoryAdd).setOnClickListener(v -> {
            FavoriteCategory category = new FavoriteCategory();
            category.setCategoryName(name.getText().toString());
            category.setType(type);
            // The insert runs off the main thread; the new row reaches the list only through the
            // observer above, never through the adapter directly.
            new Thread(() -> dao.insertFavoriteCategories(category)).start();
            name.setText("");
        });
        return view;
    }
}
