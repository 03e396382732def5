/*
 * A materialdrawer list item that shows a tile made of an image and a name. Values given through
 * the chained with… methods are stored in fields. bindView copies them onto the views that the
 * ViewHolder found in drawer_item_tile. getType returns a resource id that separates this row type
 * from others in the drawer list.
 */
package cz.syrerio.app.view.drawer;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.AbstractDrawerItem;

import cz.syrerio.app.R;

import java.util.List;

public class CustomTileDrawerItem extends AbstractDrawerItem<CustomTileDrawerItem, CustomTileDrawerItem.ViewHolder> {

    private String mName;
    private Drawable mImage;
    /**
     * Packed ARGB colour; 0, meaning fully transparent, until withTileTextColor is called.
     */
    private int mTextColor;
    private Typeface mTypeface;

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        return R.id.drawer_tile;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.drawer_item_tile;
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        // As in the button item, the hash code serves as the row view's id.
        holder.itemView.setId(hashCode());

        holder.name.setText(mName);
        holder.name.setTypeface(mTypeface);
        holder.name.setTextColor(mTextColor);
        holder.image.setImageDrawable(mImage);

        // Called last, so post-bind listeners see the views already filled.
        onPostBindView(this, holder.itemView);
    }

    public CustomTileDrawerItem withImage(Drawable image) {
        this.mImage = image;
        return this;
    }

    public CustomTileDrawerItem withName(String name) {
        this.mName = name;
        return this;
    }

    public CustomTileDrawerItem withTileTextColor(int textColor) {
        this.mTextColor = textColor;
        return this;
    }

    /**
     * Overrides the base setter so that the typeface reaches the name view in bindView.
     */
    @Override
    public CustomTileDrawerItem withTypeface(Typeface typeface) {
        this.mTypeface = typeface;
        return this;
    }

    /**
     * Finds the name and image views once per holder for reuse on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final TextView name;
        private final ImageView image;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            this.name = view.findViewById(R.id.tile_name);
            this.image = view.findViewById(R.id.tile_image);
        }

    }

}
