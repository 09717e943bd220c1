/*
 * Displays a list of ActorModel entries in a RecyclerView, each row showing the actor's name, the
 * character played and a photo loaded by Glide. The list is held by reference, not copied. Rows
 * use a layout chosen by device type, and the TV layout also serves unknown types.
 */
package app.zalvino.com.ui.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.imdb.ActorModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lionziptv.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterCast extends RecyclerView.Adapter<AdapterCast.MoviesViewHolder> {
    private List<ActorModel> actors;
    private Context context;

    public AdapterCast(List<ActorModel> actors, Context context) {
        this.actors = actors;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.actors.size();
    }

    @Override
    public void onBindViewHolder(MoviesViewHolder holder, int position) {
        // Both text fields are set on every bind, so a recycled row shows this actor's text.
        final ActorModel actor = this.actors.get(position);
        holder.name.setText(actor.getName());
        holder.character.setText(actor.getAsCharacter());
        // Built on every bind: centerCrop fills the circular view, the placeholder shows until the
        // image arrives, DiskCacheStrategy.ALL caches both the source and the transformed image,
        // and Priority.HIGH moves these loads ahead of normal ones.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // Glide cancels a view's earlier request when a new one targets it, so a fast scroll does
        // not leave a previous actor's photo in a recycled row.
        Glide.with(context).load(actor.getImage()).apply(requestOptions).into(holder.image);
    }

    @Override
    public MoviesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 use item_cast_tv, 0 uses item_cast_phone, and any other value falls back
        // to item_cast_tv.
        int deviceType = ZalApp.getDeviceType(context);
        switch (deviceType) {
            case 1:
            case 2:
                return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cast_tv, parent, false));
            case 0:
                return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cast_phone, parent, false));
            default:
                return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cast_tv, parent, false));
        }
    }

    //inner class

    class MoviesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.character_name)
        TextView character;
        @BindView(R.id.actor_image)
        CircleImageView image;
        @BindView(R.id.actor_name)
        TextView name;

        MoviesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
