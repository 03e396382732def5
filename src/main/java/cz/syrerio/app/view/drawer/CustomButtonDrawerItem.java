/*
 * A materialdrawer list item that shows a tinted button with an icon, a name and a divider.
 * Callers set it up through the chained with… methods, which only store values in fields. The
 * library creates a ViewHolder from drawer_item_button through getViewHolder, then calls bindView,
 * which copies the stored values onto the holder's views. getType returns a resource id so the
 * list can tell this row layout apart from other item types.
 */
package cz.syrerio.app.view.drawer;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.AbstractDrawerItem;

import cz.syrerio.app.R;

import java.util.List;

public class CustomButtonDrawerItem extends AbstractDrawerItem<CustomButtonDrawerItem, CustomButtonDrawerItem.ViewHolder> {

    private String mName;
    private Drawable mIcon;
    /**
     * Packed ARGB colour; it is 0 (fully transparent) until withButtonColor is called.
     */
    private int mButtonColor;
    /**
     * Used both for the name text and for the divider background.
     */
    private int mTextColor;
    private Typeface mTypeface;

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        return R.id.drawer_button;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.drawer_item_button;
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        // The item's hash code becomes the row view's id.
        holder.itemView.setId(hashCode());

        // ColorStateList.valueOf gives the same tint in every view state.
        holder.button.setBackgroundTintList(ColorStateList.valueOf(mButtonColor));
        holder.name.setText(mName);
        holder.name.setTypeface(mTypeface);
        holder.name.setTextColor(mTextColor);
        holder.divider.setBackgroundColor(mTextColor);
        holder.icon.setImageDrawable(mIcon);

        // Runs after all views are set, so post-bind listeners see the final state.
        onPostBindView(this, holder.itemView);
    }

    public CustomButtonDrawerItem withButtonColor(int buttonColor) {
        this.mButtonColor = buttonColor;
        return this;
    }

    public CustomButtonDrawerItem withButtonTextColor(int textColor) {
        this.mTextColor = textColor;
        return this;
    }

    public CustomButtonDrawerItem withIcon(Drawable icon) {
        this.mIcon = icon;
        return this;
    }

    public CustomButtonDrawerItem withName(String name) {
        this.mName = name;
        return this;
    }

    /**
     * Overrides the base setter so that bindView applies the typeface to the name.
     */
    @Override
    public CustomButtonDrawerItem withTypeface(Typeface typeface) {
        this.mTypeface = typeface;
        return this;
    }

    /**
     * Looks the child views up once when the holder is made, so bindView needs no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final LinearLayout button;
        private final ImageView icon;
        private final View divider;
        private final TextView name;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            this.button = view.findViewById(R.id.drawer_button);
            this.icon = view.findViewById(R.id.button_icon);
            this.divider = view.findViewById(R.id.button_divider);
            this.name = view.findViewById(R.id.button_name);
        }

    }

}
