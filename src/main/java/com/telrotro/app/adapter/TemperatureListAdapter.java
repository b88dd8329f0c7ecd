/*
 * Lists temperature options as single text rows and colours the selected one with the primary
 * colour. setTemperatures supplies the list. setSelectedId redraws the rows and, 300 ms later,
 * scrolls the RecyclerView to the selected entry. The scroll uses the RecyclerView stored by
 * onAttachedToRecyclerView, so the adapter must be attached before a selection is set.
 */
package com.telrotro.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.model.Temperature;
import com.telrotro.app.primus.R;

import java.util.List;

import moe.banana.jsonapi2.Resource;

@SuppressWarnings("Duplicates")
public class TemperatureListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Starts null, so getItemCount reports 0 until setTemperatures is called.
     */
    private List<Temperature> temperatures;
    private TemperatureListAdapter.TemperatureClickListener clickListener;
    private RecyclerView recyclerView;
    private String selectedId;

    public TemperatureListAdapter(List<Temperature> temperatures) {}

    public String getSelectedId()
    {
        return this.selectedId;
    }

    public void setTemperatures(List<Temperature> temperatures)
    {
        this.temperatures = temperatures;
        notifyDataSetChanged();
    }

    public void setClickListener(TemperatureListAdapter.TemperatureClickListener listener)
    {
        this.clickListener = listener;
    }

    /**
     * Handler() binds to the calling thread's looper, so this must run on a looper thread such as
     * the main thread.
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
                TemperatureListAdapter.scrollToSelected(TemperatureListAdapter.this);
            }
        }, 300L);
    }

    /**
     * Scrolls to the first temperature whose id matches ignoring case, or to row 0 when none does.
     */
    private static void scrollToSelected(TemperatureListAdapter adapter)
    {
        if (adapter.temperatures != null) {
            int row = 0;
            String matchId = adapter.selectedId;

            for (int i = 0; i < adapter.temperatures.size(); i++) {
                if (adapter.temperatures.get(i).getId().equalsIgnoreCase(matchId)) {
                    row = i;
                    break;
                }
            }
            adapter.recyclerView.smoothScrollToPosition(row < 0 ? 0 : row);
        }
    }

    @Override
    public int getItemCount()
    {
        int count = 0;

        if (this.temperatures != null) {
            count = this.temperatures.size();
        }
        return count;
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
        TemperatureListAdapter.TemperatureViewHolder viewHolder = (TemperatureListAdapter.TemperatureViewHolder)holder;

        Temperature t = this.temperatures.get(i);

        // The label is the string resource named "TEMP_" followed by the temperature text; if no
        // such resource exists the label is empty.
        String s = "TEMP_" + t.getText();

        viewHolder.itemView.setTag(t);
        viewHolder.nameView.setText(resolveString(holder.itemView.getContext(), s));

        Context context = viewHolder.itemView.getContext();

        // Both branches set a colour so a recycled row never keeps the highlight of a previous
        // item.
        if (t.getId().equalsIgnoreCase(this.selectedId)) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machine_temperature_list, parent, false);
        return new TemperatureListAdapter.TemperatureViewHolder(view);
    }

    // Looks up a string resource by name; empty if there is none
    private String resolveString(@NonNull Context context, @Nullable String name) {
        // A null name yields the literal text "null" rather than an empty string.
        if (name == null) {
            return "null";
        }
        Resources resources = context.getResources();
        String pkg = context.getPackageName();
        int resId = resources.getIdentifier(name, "string", pkg);
        return resId != 0 ? context.getString(resId) : "";
    }

    public class TemperatureViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        private TextView nameView;

        public TemperatureViewHolder(ViewGroup container)
        {
            super(container);

            container.setOnClickListener(this);

            this.nameView = ((TextView)container.findViewById(R.id.tempName));
        }

        @Override
        public void onClick(View v)
        {
            if (TemperatureListAdapter.this.clickListener != null)
            {
                // Reports the adapter position with the bound Temperature from the row's tag, cast
                // to Resource.
                TemperatureListAdapter.this.clickListener.onTemperatureClicked(getAdapterPosition(), (Resource)v.getTag());
            }
        }
    }

    public static abstract interface TemperatureClickListener
    {
        public abstract void onTemperatureClicked(int position, Resource temperature);
    }
}
