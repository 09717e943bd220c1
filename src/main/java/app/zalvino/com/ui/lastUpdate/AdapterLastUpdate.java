/*
 * RecyclerView adapter for recently updated items. Each row shows a poster loaded with Glide, a
 * name and an update date, and it grows and lifts when it has D-pad focus. Clicks and focus
 * changes go to the host's OnItemActionListener, which receives the item and, for focus, its bound
 * position. The adapter reads the caller's own list, so the caller can change that list and call a
 * notify method to refresh rows.
 */
package app.zalvino.com.ui.lastUpdate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.lastUpdateModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lionziptv.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterLastUpdate
        extends RecyclerView.Adapter<AdapterLastUpdate.SeriesCategoriesViewHolder> {

    private List<lastUpdateModel> items;
    private Context context;

    /**
     * Called without a null check on every click and focus change, so it must be supplied.
     */
    private OnItemActionListener listener;

    public interface OnItemActionListener {
        void onItemClicked(lastUpdateModel item);

        void onItemFocusChanged(lastUpdateModel item, Boolean hasFocus, int index);
    }

    /**
     * Reports the new focus state to the listener before starting the grow or shrink set for that
     * state.
     */
    private void animateFocus(lastUpdateModel item,
                              int index,
                              AnimatorSet showAnim,
                              AnimatorSet hideAnim,
                              View view,
                              boolean hasFocus) {
        if (hasFocus) {
            listener.onItemFocusChanged(item, true, index);
            showAnim.start();
        } else {
            listener.onItemFocusChanged(item, false, index);
            hideAnim.start();
        }


    }

    /**
     * Keeps the list reference itself, not a copy.
     */
    public AdapterLastUpdate(Context context,
                             List<lastUpdateModel> items,
                             OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    class SeriesCategoriesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_image)
        ImageView profile_image;

        @BindView(R.id.nameTV)
        TextView nameTV;
        @BindView(R.id.releaseDate_Tv)
        TextView releaseDate_Tv;

        @BindView(R.id.linear_series_category_item)
        CardView linear_series_category_item;

        SeriesCategoriesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.linear_series_category_item)
        void clicked() {
            // Looks the item up by the holder's current adapter position, so a row that moved
            // since binding reports the item now shown.
            listener.onItemClicked(items.get(getAdapterPosition()));
        }
    }

    @Override
    public SeriesCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Device type 0 inflates the phone row; 1, 2 and any other value inflate the TV row.
        int deviceType = ZalApp.getDeviceType(context);
        switch (deviceType) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.last_update_item_phone,
                        parent, false);
                return new SeriesCategoriesViewHolder(view);
            }
            case 1:
            case 2:
            default: {
                View view = LayoutInflater.from(context).inflate(R.layout.last_update_item_tv,
                        parent, false);
                return new SeriesCategoriesViewHolder(view);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Makes the list container non-focusable so D-pad focus lands on the row cards rather than
        // on the container.
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);

    }

    @Override
    public void onBindViewHolder(SeriesCategoriesViewHolder holder, int position) {
        lastUpdateModel lastItems = items.get(position);

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Shows the placeholder until the poster arrives, center-crops it, caches both the
        // original and the resized image on disk, and loads at high priority.
        Glide
                .with(context)
                .load(lastItems.getImg())
                .apply(requestOptions)
                .into(holder.profile_image);

        holder.nameTV.setText(lastItems.getName());
        String date = lastItems.getDate();

        // The date holds Unix seconds, e.g. 1700000000 becomes 1700000000000 ms and prints as
        // year-month-day in the default zone, using an English locale for the digits. A
        // non-numeric string throws NumberFormatException.
        long unixSeconds = Long.parseLong(date);
        Date updateDate = new Date(unixSeconds * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
        String formattedDate = sdf.format(updateDate);
        holder.releaseDate_Tv.setText(formattedDate);

        // Focus gain raises elevation to 20 and scale to 1.2 over 200 ms; the loss animators below
        // return them to 0 and 1.0.
        ObjectAnimator liftUp = ObjectAnimator.ofFloat(
                holder.linear_series_category_item,
                "cardElevation", 20f
        );
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(holder.linear_series_category_item,
                "scaleX",
                1.2f);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(holder.linear_series_category_item,
                "scaleY",
                1.2f);

        liftUp.setDuration(200);
        scaleXUp.setDuration(200);
        scaleYUp.setDuration(200);

        // Create focus-loss animators
        ObjectAnimator liftDown = ObjectAnimator.ofFloat(holder.linear_series_category_item, "cardElevation", 0f);
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(holder.linear_series_category_item, "scaleX", 1.0f);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(holder.linear_series_category_item, "scaleY", 1.0f);

        liftDown.setDuration(200);
        scaleXDown.setDuration(200);
        scaleYDown.setDuration(200);

        // Create AnimatorSets
        AnimatorSet focusInAnimatorSet = new AnimatorSet();
        focusInAnimatorSet.play(liftUp).with(scaleXUp).with(scaleYUp);

        AnimatorSet focusOutAnimatorSet = new AnimatorSet();
        focusOutAnimatorSet.play(liftDown).with(scaleXDown).with(scaleYDown);

        // A new listener is set on each bind, replacing the old one, so a recycled card animates
        // with its current item and the position it was bound at.
        holder.linear_series_category_item.setOnFocusChangeListener((vv, hasFocus) ->
                {
                    animateFocus(lastItems, position, focusInAnimatorSet, focusOutAnimatorSet,
                            vv, hasFocus);
                }

        );
    }
}
