/*
 * Lists machine cycles as rows, with a coloured circle marking the cycle whose id matches
 * selectedId, ignoring case. setCycles and setSelectedId each rebind every row. setSelectedId also
 * posts a delayed smooth scroll to the selected row, using the RecyclerView captured in
 * onAttachedToRecyclerView. Each row's label comes from an Android string resource named by the
 * cycle's description or name, falling back to the raw name. A click hands the bound Cycle and its
 * adapter position to the MachineCycleListener.
 */
package com.telrotro.app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.model.Cycle;
import com.telrotro.app.primus.R;

import java.util.List;

public class MachineCycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Cycle> cycles;
    private String selectedId;
    private MachineCycleListener listener;
    /**
     * Set on attach and used by scrollToSelected, so setSelectedId should only be called once the
     * adapter is attached to a RecyclerView.
     */
    private RecyclerView recyclerView;


    public MachineCycleAdapter() {

    }

    public Cycle getSelectedCycle() {
        // Returns null both when no cycles are set and when no cycle matches the id.
        int index = indexOfId(selectedId);
        if (index >= 0 && cycles != null) {
            Cycle selectedCycle = cycles.get(index);
            return selectedCycle;
        }
        return null;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public List<Cycle> getCycles() {
        return cycles;
    }

    public void setCycles(List<Cycle> cycles) {
        this.cycles = cycles;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cycles != null ? cycles.size() : 0;
    }

    public void setListener(MachineCycleListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
        // The scroll is posted with a 300 ms delay instead of running at once, after the refresh
        // requested above. The Handler posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToSelected(MachineCycleAdapter.this);
            }
        }, 300);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MachineCycleViewHolder vh = (MachineCycleViewHolder) holder;
        Cycle cycle = cycles.get(position);
        // The description is preferred, and the name is used only when getDesc is null.
        String cycleDesc = cycle.getDesc() != null ? cycle.getDesc() : cycle.getName();
        Context context = holder.itemView.getContext();
        String cycleDesc2 = "";
        if (cycleDesc != null) {
            String packageName = context.getPackageName();
            // The text is used as a resource name, not shown directly. getIdentifier returns 0
            // when no string resource has that name, which leaves cycleDesc2 empty.
            int stringId = context.getResources().getIdentifier(cycleDesc, "string", packageName);
            cycleDesc2 = stringId != 0 ? context.getString(stringId) : "";
        }

        // An unresolved or empty resource falls back to the cycle name, so a description with no
        // matching resource still shows a label.
        String name = cycleDesc2.isEmpty() ? cycle.getName() : cycleDesc2;
        vh.cycleNameView.setText(name);
        // The Cycle itself is stored as the tag, so onClick can return it without indexing into
        // cycles.
        vh.itemView.setTag(cycle);

        Context c = vh.itemView.getContext();
        // Marks the selected cycle in the primary colour and every other cycle in light grey,
        // matching ids without regard to case.
        int color = cycle.getId().equalsIgnoreCase(selectedId) ? R.color.colorPrimary : R.color.textColorGrayLight;
        int color2 = c.getResources().getColor(color);
        ((GradientDrawable) vh.innerCircleView.getBackground().mutate()).setColor(color2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup machineCycleView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machine_cycle_list, parent, false);
        return new MachineCycleViewHolder(machineCycleView);
    }

    private int indexOfId(String id) {
        if (cycles == null) {
            return -1;
        }
        for (int i = 0; i < cycles.size(); i++) {
            // Matches ignoring case, like the check in onBindViewHolder. If ids repeat, the first
            // match wins.
            if (cycles.get(i).getId().equalsIgnoreCase(id)) {
                return i;
            }
        }
        return -1;
    }

    static void scrollToSelected(MachineCycleAdapter adapter) {
        if (adapter.cycles == null) {
            return;
        }

        int index = adapter.indexOfId(adapter.selectedId);
        // With no matching selection the list scrolls to the top: indexOfId returns -1, which is
        // replaced by 0.
        adapter.recyclerView.smoothScrollToPosition(index < 0 ? 0 : index);
    }

    public interface MachineCycleListener {
        void onCycleSelected(int position, Cycle selectedCycle);
    }

    public class MachineCycleViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private TextView cycleNameView;
        private View innerCircleView;

        public MachineCycleViewHolder(ViewGroup itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            cycleNameView = itemView.findViewById(R.id.cycleItem);
            innerCircleView = itemView.findViewById(R.id.innerCircle);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                Cycle selectedCycle = (Cycle) v.getTag();
                listener.onCycleSelected(getAdapterPosition(), selectedCycle);
            }
        }
    }
}
