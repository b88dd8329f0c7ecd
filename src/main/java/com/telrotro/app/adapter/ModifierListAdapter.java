/*
 * Lists a machine's modifiers as rows with a title, a subtitle and a check mark on the selected
 * one. setModifiers needs the adapter to be attached already, because it measures every modifier's
 * text with the RecyclerView's context to find the tallest text blocks. onBindViewHolder then
 * applies those heights so all rows match. Labels are string resources looked up by names built
 * from each modifier's description, and setSelectedId redraws the rows and, after a short delay,
 * scrolls to the selected modifier.
 */
package com.telrotro.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.model.Modifier;
import com.telrotro.app.primus.R;

import java.util.List;

import moe.banana.jsonapi2.Resource;

@SuppressWarnings("Duplicates")
public class ModifierListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Set in onAttachedToRecyclerView; setModifiers and the delayed scroll dereference it, so both
     * need the adapter attached first.
     */
    private RecyclerView recyclerView;
    /**
     * Default sizes in pixels, replaced by measured and dimension values in setModifiers.
     */
    private int subtitleHeight = 20;
    private int titleHeight = 150;
    private int circleSize = 22;
    private int verticalPadding = 15;
    /**
     * Chooses the washer or dryer subtitle for the NONE modifier.
     */
    private boolean washer;

    private String selectedId;

    private List<Modifier> modifiers;

    private ModifierListAdapter.ModifierClickListener clickListener;

    public ModifierListAdapter(boolean isWasher)
    {
        this.washer = isWasher;
    }

    public String getSelectedId()
    {
        return this.selectedId;
    }

    public List<Modifier> getModifiers()
    {
        return modifiers;
    }

    public void setModifiers(List<Modifier> modifiers)
    {
        this.modifiers = modifiers;

        Context context = this.recyclerView.getContext();

        /* measure maxHeights of text views to properly normalize */
        int width = context.getResources().getDimensionPixelSize(R.dimen.machine_modifier_view_width);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.machine_modifier_view_padding);

        Typeface titleTypeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.gothambook);
        // Because isSubtitle is false, titleHeight gets the tallest of the "_subtitle" strings at
        // 14sp with 1.5 line spacing.
        this.titleHeight = measureMaxHeight(14, titleTypeface, 1.5f, width, padding, false);

        width = context.getResources().getDimensionPixelSize(R.dimen.machine_modifier_view_width);
        padding = context.getResources().getDimensionPixelSize(R.dimen.machine_modifier_view_padding);
        Typeface subtitleTypeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.gothambold);
        // Because isSubtitle is true, subtitleHeight gets the tallest of the description strings
        // themselves at 20sp.
        this.subtitleHeight = measureMaxHeight(20, subtitleTypeface, 1.0f, width, padding, true);

        //circle dimens
        this.circleSize = context.getResources().getDimensionPixelSize(R.dimen.machine_modifier_circle_size);
        // verticalPadding reuses the view padding dimension that was also used for measuring.
        this.verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.machine_modifier_view_padding);
        //end normalization

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        int count = 0;

        if (this.modifiers != null) {
            count = this.modifiers.size();
        }
        return count;
    }

    public void setClickListener(ModifierListAdapter.ModifierClickListener listener)
    {
        this.clickListener = listener;
    }

    /**
     * Redraws so the check mark moves at once, then scrolls 300 ms later through a Handler on the
     * calling thread's looper, so this must be called from a looper thread such as the main
     * thread.
     */
    public void setSelectedId(String selectedId)
    {
        this.selectedId = selectedId;
        notifyDataSetChanged();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                ModifierListAdapter.scrollToSelected(ModifierListAdapter.this);
            }
        }, 300L);
    }

    /**
     * Scrolls to the first modifier whose id equals the selected id ignoring case; with no match
     * or a null id it scrolls to row 0.
     */
    private static void scrollToSelected(ModifierListAdapter adapter)
    {
        if (adapter.modifiers != null) {
            int row = 0;
            String matchId = adapter.selectedId;

            for (int i = 0; i < adapter.modifiers.size(); i++) {
                if (adapter.modifiers.get(i).getId().equalsIgnoreCase(matchId)) {
                    row = i;
                    break;
                }
            }
            adapter.recyclerView.smoothScrollToPosition(row < 0 ? 0 : row);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        ModifierListAdapter.ModifierViewHolder viewHolder = (ModifierListAdapter.ModifierViewHolder)holder;
        Context context = viewHolder.itemView.getContext();

        // Normalize child views to have identical heights
        viewHolder.subtitleView.setHeight( titleHeight );
        // The subtitle view gets titleHeight, the tallest measured subtitle text, and the row's
        // minimum height adds both measured heights, the circle and the padding, so rows line up
        // whatever their text.
        viewHolder.itemView.setMinimumHeight(titleHeight + subtitleHeight + circleSize + verticalPadding);

        Modifier m = this.modifiers.get(i);

        String titleId = m.getDesc();
        // Resource names derive from the description: the title uses it as is, the subtitle
        // appends "_subtitle", and NONE uses "_washer_subtitle" or "_dryer_subtitle" instead.
        String subtitleId = titleId + "_subtitle";

        // "NONE" has a separate subtitle for washers and dryers
        if(titleId.equalsIgnoreCase("NONE")){
            subtitleId = titleId + (this.washer ? "_washer_subtitle" : "_dryer_subtitle");
        }

        String title = resolveString(context, titleId);
        String subtitle = resolveString(context, subtitleId);

        viewHolder.itemView.setTag(m);

        viewHolder.titleView.setText(title);
        viewHolder.subtitleView.setText(subtitle);

        // Highlight selected modifier
        if (m.getId().equalsIgnoreCase(this.selectedId)) {
            // Ids are compared ignoring case; unselected rows clear the image so a recycled view
            // does not keep an earlier check mark.
            viewHolder.selectionView.setImageDrawable( context.getResources().getDrawable(R.drawable.check_active) );
        } else {
            viewHolder.selectionView.setImageDrawable( null );
        }
    }

    // Looks up a string resource by name; empty if there is none
    private String resolveString(@NonNull Context context, String name) {
        Resources resources = context.getResources();
        String pkg = context.getPackageName();
        int resId = resources.getIdentifier(name, "string", pkg);
        return resId != 0 ? context.getString(resId) : "";
    }

    // Measure text views to determine which is the largest, then assign that
    // size to all views to ensure normalized text areas
    private int measureMaxHeight(int textSize, Typeface typeface, float lineSpacing, int width, int padding,boolean isSubtitle){
        // Returns 0 for an empty list; the list must be non-null because the loop iterates it
        // directly.
        int hh = 0;
        int maxHeight = 0;
        Context context = recyclerView.getContext();

        for (Modifier m : modifiers){
            String titleId = m.getDesc();
            String subtitleId = isSubtitle ? titleId : titleId+"_subtitle";
            if (!isSubtitle && titleId.equalsIgnoreCase("NONE")) {
                subtitleId = titleId + (this.washer ? "_washer_subtitle" : "_dryer_subtitle");
            }
            String strMeasured = resolveString(context, subtitleId);
            Context cont = recyclerView.getContext();
            TextView txtView = new TextView(cont);
            txtView.setText(strMeasured);
            txtView.setTypeface(typeface);
            // The measured height includes padding + 5 on each side and padding at the bottom.
            txtView.setPadding(padding+5, 0, padding+5, padding);
            txtView.setLineSpacing(0, lineSpacing);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Width is capped at the row width while height is unconstrained, so long strings wrap
            // and increase the measured height.
            txtView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            hh = txtView.getMeasuredHeight();
            maxHeight = Math.max(maxHeight, hh);
        }
        return maxHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machine_modifier_list, parent, false);
        return new ModifierListAdapter.ModifierViewHolder(view);
    }

    public class ModifierViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView titleView;
        private TextView subtitleView;
        private ImageView selectionView;

        public ModifierViewHolder(ViewGroup container)
        {
            super(container);
            container.setOnClickListener(this);
            this.titleView = (TextView) container.findViewById(R.id.modifierTitle);
            this.subtitleView = (TextView) container.findViewById(R.id.modifierSubtitle);
            this.selectionView = (ImageView) container.findViewById(R.id.selectionCircle);
        }

        @Override
        public void onClick(View v)
        {
            if (ModifierListAdapter.this.clickListener != null)
            {
                // Passes the adapter position and the bound Modifier from the row's tag, cast to
                // Resource.
                ModifierListAdapter.this.clickListener.onModifierClicked(getAdapterPosition(), (Resource)v.getTag());
            }
        }
    }

    public static abstract interface ModifierClickListener
    {
        public abstract void onModifierClicked(int position, Resource modifier);
    }
}
