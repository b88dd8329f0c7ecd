/*
 * Feeds a RecyclerView with machine rows split into the user's own machines and all other
 * machines, each section under a filter header, with an optional banner row on top. updateMachines
 * filters the machine list by the washer/dryer flags, pulls out the machines named in the user
 * records, sorts both lists, and registers one Firebase listener on every machine's status node.
 * Status updates land in the shared statuses map, which both row binding and MachineComparator
 * read, and can move a newly free machine from the own list to the other list. The header's filter
 * buttons change the flags and rerun updateMachines with the stored lists.
 */
package com.telrotro.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.Session;
import com.telrotro.app.model.Machine;
import com.telrotro.app.model.MachineType;
import com.telrotro.app.model.User2;
import com.telrotro.app.model.data.CurrentStatus;
import com.telrotro.app.primus.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("Duplicates")
public class MachineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Controls whether the header's filter buttons are visible and, through selectFilter, whether
     * other machines are included when a filter rebuilds the list.
     */
    private final boolean showFilters;

    /**
     * Cached section sizes used by getItemCount, getItemViewType and onBindViewHolder; set at the
     * end of updateMachines and when the status listener moves a machine.
     */
    private int myMachineCount = 0;
    private int otherMachineCount = 0;
    /**
     * Last inputs to updateMachines, kept so a filter change can rebuild from the unfiltered data.
     */
    private List<User2> userMachines;
    private List<Machine> machines;
    /**
     * Sorted, filtered sections shown under their headers; cleared and refilled on each
     * updateMachines.
     */
    private List<Machine> otherMachines = new ArrayList<Machine>();
    private List<Machine> myMachines = new ArrayList<Machine>();

    /**
     * Latest status per machine id, written by the Firebase listener and read both when binding
     * rows and when sorting.
     */
    private androidx.collection.SimpleArrayMap<String, CurrentStatus> statuses = new androidx.collection.SimpleArrayMap<String, CurrentStatus>();

    /**
     * References the current statusListener is registered on, kept so it can be unregistered on
     * the next update or on detach.
     */
    private ArrayList<Query> statusListeners;

    private ValueEventListener statusListener;

    /**
     * Non-null adds a banner row at position 0; the value "CHARGE" swaps in a different banner
     * body text.
     */
    private String bannerType;

    /**
     * Set by the header filter buttons; when either is true, updateMachines drops machines of the
     * other type and machines with no type.
     */
    private boolean washersOnly;
    private boolean dryersOnly;

    private BannerClickListener bannerListener;
    private HeaderClickListener headerListener;
    private MachineClickListener machineListener;

    public MachineListAdapter(boolean showFilters)
    {
        this.showFilters = showFilters;
    }

    @Override
    public int getItemCount()
    {
        // Each non-empty section contributes its machines plus one header row, and the banner adds
        // one; for example a banner, 2 own and 3 other machines give 3 + 4 + 1 = 8.
        int count = 0;

        if (this.myMachineCount > 0)
        {
            count += this.myMachineCount + 1;
        }
        if (this.otherMachineCount > 0)
        {
            count += this.otherMachineCount + 1;
        }

        if (this.bannerType != null) {
            count += 1;
        }

        // An empty list still reports one row, which getItemViewType turns into a lone header
        // (type 1).
        if (count == 0) {
            count = 1;
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // View types are 3 for the banner, 1 for a section header and 2 for a machine row;
        // positions are first shifted past the banner.
        int headerTwoIndex = 0;

        if (this.bannerType != null) {
            if (position == 0) {
                return 3;
            }

            position = position - 1;
        }

        if (position != 0)
        {
            // The second header sits right after the own machines, for example 2 own machines put
            // it at index 3. With no own machines the index stays 0, so every nonzero position is
            // a machine row and only the first header appears.
            headerTwoIndex = this.myMachineCount;
            if (headerTwoIndex > 0)
            {
                headerTwoIndex = headerTwoIndex + 1;
            }

            if (position == headerTwoIndex)
            {
                return 1;
            }
            else
            {
                return 2;
            }
        }
        return 1;
    }

    public void setBannerType(String type)
    {
        this.bannerType = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Follows the same position layout as getItemViewType; banner and header rows return early
        // because their holders set themselves up in their constructors.
        int offset = 1;
        int topOffset = 0;
        int bottomOffset = 0;

        if (this.bannerType != null) {
            if (position == 0) {
                return;
            }

            position = position - 1;
        }

        if (position != 0)
        {
            topOffset = this.myMachineCount;
            if (topOffset > 0)
            {
                topOffset = topOffset + 1;
            }

            if (position == topOffset)
            {
                return;
            }
            else
            {
                topOffset = 0;

                if (this.myMachineCount > 0) {
                    topOffset = this.myMachineCount + 1;
                }

                // Index into otherMachines is the position minus the first header minus the own
                // section, for example 2 own machines and position 4 give 4 - 1 - 3 = 0.
                bottomOffset = position - offset - topOffset;

                MachineViewHolder viewHolder = (MachineViewHolder) holder;
                // Positions 1 to myMachineCount are own machines at index position - 1; anything
                // beyond falls into otherMachines.
                Machine m = (position > this.myMachineCount) ? this.otherMachines.get(bottomOffset) : this.myMachines.get(position - 1);

                MachineType machineType = m.getMachineType();
                viewHolder.typeView.setText(machineType != null ? (machineType.isWasher() ? R.string.washer : R.string.dryer) : R.string.machine);

                // Shows the name when it is non-empty and under 8 characters, otherwise the
                // machine number with leading zeros removed ("0012" becomes "12"), and falls back
                // to the name if there is no number.
                String number = (!TextUtils.isEmpty(m.getMachineName()) && m.getMachineName().length() < 8) ? m.getMachineName() : (m.getMachineNumber() != null ? m.getMachineNumber().replaceAll("^[0]+", "") : m.getMachineName());
                viewHolder.numberView.setText(number);

                viewHolder.itemView.setTag(m);

                CurrentStatus s = this.statuses.get(m.getId());
                // Without a stored status the row shows the text for UNKNOWN; the timed statuses
                // below can only match when s is set, because UNKNOWN is not among them.
                String statusId = "UNKNOWN";
                String statusVal = Session.getStatusText(viewHolder.statusView.getContext(), statusId);
                if (s != null)
                {
                    statusId = s.getStatusId();
                    statusVal = Session.getStatusText(viewHolder.statusView.getContext(), statusId);
                }

                if (statusId.equals("IN_USE") || statusId.equals("DOOR_OPEN") || statusId.equals("LUCKY_CYCLE") || statusId.equals("READY_TO_START") || statusId.equals("RESERVED"))
                {
                    // Remaining time is shown in whole minutes plus one: 125 seconds gives 125 /
                    // 60 + 1 = 3, and 0 seconds gives 1.
                    statusVal = viewHolder.statusView.getContext().getString(R.string.machine_remaining_time, (s.getRemainingSeconds() / 60) + 1);
                }

                // Only AVAILABLE gets the accent colour; every other status uses the header text
                // colour.
                viewHolder.statusView.setTextColor(viewHolder.statusView.getContext().getResources().getColor(statusId.equals("AVAILABLE") ? R.color.cornflower : R.color.textHeader));
                viewHolder.statusView.setText(statusVal);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder machineViewHolder;
        // View types come from getItemViewType; anything other than 1 or 3 becomes a machine row.
        switch (viewType) {
            case 1:
                machineViewHolder = new MachineListAdapter.FilterHeaderViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_machine_list, parent, false));
                break;
            case 3:
                ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_machine_list, parent, false);
                // The banner body text is chosen when its view is inflated, not when it is bound.
                if ("CHARGE".equals(this.bannerType)) {
                    TextView body = (TextView) view.findViewById(R.id.bonus_body);
                    body.setText(R.string.sign_up_bonus_charge_body);
                }
                machineViewHolder = new MachineListAdapter.BannerViewHolder(view);
                break;
            default:
                machineViewHolder = new MachineListAdapter.MachineViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machine_list, parent, false));
                break;
        }
        return machineViewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Unregisters the current listener from every reference so status updates stop reaching
        // the adapter once it leaves the RecyclerView.
        if (this.statusListeners != null) {
            for(Query ref : statusListeners){
                ref.removeEventListener(statusListener);
            }
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Rebuilds both sections and renews the status subscriptions; includeOthers decides whether
     * machines not owned by the user are listed at all.
     */
    public void updateMachines(List<User2> userMachines, List<Machine> machines, final boolean includeOthers)
    {
        this.userMachines = userMachines;
        this.machines = machines;
        this.myMachines.clear();
        this.otherMachines.clear();

        // Keyed by machine id, so a repeated id keeps only the last machine; only machines passing
        // the washer/dryer filter enter the map.
        androidx.collection.SimpleArrayMap<String, Machine> machineMap = new androidx.collection.SimpleArrayMap<String, Machine>();
        if (machines != null) {
            for (Machine machineRes : machines) {
                MachineType filterType = machineRes.getMachineType();
                // With a filter active, a machine is kept only if it has a type that matches the
                // filter; typeless machines are dropped.
                if ((this.washersOnly || this.dryersOnly) && !(filterType != null && ((this.washersOnly && filterType.isWasher()) || (this.dryersOnly && filterType.isDryer()))))
                {
                    continue;
                }
                machineMap.put(machineRes.getId(), machineRes);
            }
        }

        if (userMachines != null) {
            for (User2 userMachine : userMachines) {
                // Removing from the map both finds the user's machine and keeps it out of
                // otherMachines; a second user record with the same id finds nothing, so no
                // duplicate row appears. Records whose machine was filtered out or absent are
                // skipped.
                Machine machine = machineMap.remove(userMachine.getMachineId());
                if (machine != null) {
                    machine.setMyMachine(true);
                    myMachines.add(machine);
                }
            }
        }

        if (includeOthers)
        {
            for (int i = 0; i < machineMap.size(); i++) {
                Machine m = machineMap.valueAt(i);
                // Other machines without a machine number are not listed.
                if (TextUtils.isEmpty(m.getMachineNumber())) {
                    continue;
                }
                otherMachines.add(m);
            }
        }

        // Sorting uses only the statuses received so far; later status changes re-sort
        // otherMachines but not myMachines.
        if (this.myMachines.size() > 0) {
            Collections.sort(myMachines, new MachineListAdapter.MachineComparator());
        }
        if (this.otherMachines.size() > 0) {
            Collections.sort(otherMachines, new MachineListAdapter.MachineComparator());
        }

        FirebaseDatabase database = FirebaseDatabase.getInstance("https://machine-status.example/");
        // Captured before statusListener is replaced so the old listener can still be removed from
        // the old references below.
        final ValueEventListener previousListener = this.statusListener;
        this.statusListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Any exception while mapping or applying the snapshot is logged and that update
                // is dropped.
                try {
                    CurrentStatus s = dataSnapshot.getValue(CurrentStatus.class);
                    if (s != null) {
                        // An own machine that becomes AVAILABLE or PARTIAL_VEND leaves the own
                        // section; it joins otherMachines only when includeOthers was true for the
                        // update that created this listener.
                        if (MachineListAdapter.this.myMachines != null && MachineListAdapter.this.myMachines.size() > 0 && (s.getStatusId().equals("AVAILABLE") || s.getStatusId().equals("PARTIAL_VEND"))) {
                            Machine movedMachine = null;
                            for (Machine m : MachineListAdapter.this.myMachines) {
                                if (m.getId().equals(s.getId())) {
                                    movedMachine = m;
                                    break;
                                }
                            }

                            if (movedMachine != null) {
                                MachineListAdapter.this.myMachines.remove(movedMachine);
                                MachineListAdapter.this.myMachineCount = MachineListAdapter.this.myMachines.size();

                                if (includeOthers)
                                {
                                    movedMachine.setMyMachine(false);
                                    MachineListAdapter.this.otherMachines.add(movedMachine);
                                    MachineListAdapter.this.otherMachineCount = MachineListAdapter.this.otherMachines.size();
                                }
                            }
                        }

                        // Stored before sorting so the comparator sees the new status.
                        MachineListAdapter.this.statuses.put(s.getId(), s);

                        Collections.sort(MachineListAdapter.this.otherMachines, new MachineListAdapter.MachineComparator());

                        MachineListAdapter.this.notifyDataSetChanged();
                    }
                }
                catch (Exception e) {
                    timber.log.Timber.e(e, "Error pulling machine status.");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                timber.log.Timber.w(databaseError.toException(), "MachineFragment Failed to read value.");
            }
        };

        // Old subscriptions are removed before new ones are added, so the previous listener stops
        // receiving status changes.
        if (this.statusListeners != null) {
            for (Query ref : this.statusListeners) {
                ref.removeEventListener(previousListener);
            }
            this.statusListeners = null;
        }

        if (machines != null) {
            // The listener is attached for every machine in the unfiltered list, one reference per
            // id under machineCurrentStatuses, not only for the rows being shown.
            this.statusListeners = new ArrayList<Query>(machines.size());
            for (Machine machine : machines) {
                DatabaseReference ref = database.getReference("machineCurrentStatuses/" + machine.getId());
                ref.addValueEventListener(this.statusListener);
                this.statusListeners.add(ref);
            }
        }

        // Counts are set last so the layout methods see the rebuilt lists when
        // notifyDataSetChanged runs.
        this.myMachineCount = this.myMachines != null ? this.myMachines.size() : 0;
        this.otherMachineCount = this.otherMachines.size();

        notifyDataSetChanged();
    }

    public void setHeaderListener(MachineListAdapter.HeaderClickListener listener)
    {
        this.headerListener = listener;
    }

    public void setBannerListener(MachineListAdapter.BannerClickListener listener)
    {
        this.bannerListener = listener;
    }

    public void setMachineListener(MachineListAdapter.MachineClickListener listener)
    {
        this.machineListener = listener;
    }

    /**
     * Row for one machine; the bound Machine travels in the item view's tag, set in
     * onBindViewHolder, and is handed to machineListener on click.
     */
    public class MachineViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        TextView typeView;
        TextView numberView;
        TextView statusView;

        public MachineViewHolder(ViewGroup container)
        {
            super(container);

            container.setOnClickListener(this);

            this.typeView = ((TextView)container.findViewById(R.id.machine_type));
            this.numberView = ((TextView)container.findViewById(R.id.machine_number));
            this.statusView = ((TextView)container.findViewById(R.id.machine_status));
        }

        @Override
        public void onClick(View v)
        {
            if (MachineListAdapter.this.machineListener != null)
            {
                Machine m = (Machine)v.getTag();
                MachineListAdapter.this.machineListener.onMachineClicked(m);
            }
        }
    }

    /**
     * Section header holding the All, Washers and Dryers filter buttons; tapping the header
     * outside them calls headerListener.
     */
    public class FilterHeaderViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        public FilterHeaderViewHolder(ViewGroup container)
        {
            super(container);
            container.setOnClickListener(this);

            final View filterAll = container.findViewById(R.id.filter_all);
            View filterWashers = container.findViewById(R.id.filter_washers);
            View filterDryers = container.findViewById(R.id.filter_dryers);
            final View divideOne = container.findViewById(R.id.divider_left);
            final View divideTwo = container.findViewById(R.id.divider_right);

            // Filters are hidden entirely when the adapter was built with showFilters false.
            container.findViewById(R.id.filter_container).setVisibility(MachineListAdapter.this.showFilters ? View.VISIBLE : View.GONE);

            // Each newly created header starts with All marked selected, whatever the current
            // filter flags are.
            filterAll.setSelected(true);

            filterAll.setOnClickListener(v -> {
                MachineListAdapter.this.washersOnly = false;
                MachineListAdapter.this.dryersOnly = false;
                // Each choice sets its own divider pair: All hides the left divider, Washers hides
                // both, Dryers hides the right one.
                divideOne.setVisibility(View.GONE);
                divideTwo.setVisibility(View.VISIBLE);
                selectFilter(v);
            });

            filterWashers.setOnClickListener(v -> {
                MachineListAdapter.this.washersOnly = true;
                MachineListAdapter.this.dryersOnly = false;
                divideOne.setVisibility(View.GONE);
                divideTwo.setVisibility(View.GONE);
                selectFilter(v);
            });

            filterDryers.setOnClickListener(v -> {
                MachineListAdapter.this.washersOnly = false;
                MachineListAdapter.this.dryersOnly = true;
                divideOne.setVisibility(View.VISIBLE);
                divideTwo.setVisibility(View.GONE);
                selectFilter(v);
            });
        }

        /**
         * Marks the tapped button selected and deselects its siblings, casting every child of the
         * parent to TextView, then rebuilds the list with the new flags, passing showFilters as
         * includeOthers.
         */
        private void selectFilter(View activeItem)
        {
            TextView filter = (TextView)activeItem;
            filter.setSelected(true);

            ViewGroup container = (ViewGroup)activeItem.getParent();
            for (int i = 0; i < container.getChildCount(); i++) {
                TextView childFilter = (TextView)container.getChildAt(i);
                if (childFilter != filter) {
                    childFilter.setSelected(false);
                }
            }

            MachineListAdapter.this.updateMachines(MachineListAdapter.this.userMachines, MachineListAdapter.this.machines, MachineListAdapter.this.showFilters);
        }

        @Override
        public void onClick(View v)
        {
            if (MachineListAdapter.this.headerListener != null) {
                MachineListAdapter.this.headerListener.onHeaderClicked();
            }
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        public BannerViewHolder(ViewGroup container)
        {
            super(container);

            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (MachineListAdapter.this.bannerListener != null) {
                MachineListAdapter.this.bannerListener.onBannerClicked();
            }
        }
    }

    public static abstract interface MachineClickListener
    {
        public abstract void onMachineClicked(Machine machine);
    }

    public static abstract interface BannerClickListener
    {
        public abstract void onBannerClicked();
    }

    public static abstract interface HeaderClickListener
    {
        public abstract void onHeaderClicked();
    }

    /**
     * Orders machines by ordinal value plus a status penalty: AVAILABLE or no stored status +0,
     * COMPLETE +1000, IN_USE or DOOR_OPEN +2000, UNAVAILABLE +3000, any other status +4000. For
     * example ordinal 5 IN_USE scores 2005 and ordinal 12 AVAILABLE scores 12, so the available
     * machine sorts first.
     */
    private class MachineComparator
            implements Comparator
    {
        MachineComparator()
        {
        }

        @Override
        public int compare(Object o1, Object o2)
        {
            int m1Ord = 0;
            int m2Ord = 0;


            Machine m1 = (Machine)o1;
            m1Ord = m1.getOrdinalValue();

            CurrentStatus statusOne = (CurrentStatus)MachineListAdapter.this.statuses.get(m1.getId());

            if (statusOne != null)
            {
                String statusId = statusOne.getStatusId();

                // s stays -1 for statuses not named here, which the default case turns into the
                // largest penalty.
                int s = -1;
                switch (statusId)
                {
                    case "UNAVAILABLE":
                        s = 4;
                        break;
                    case "DOOR_OPEN":
                        s = 3;
                        break;
                    case "COMPLETE":
                        s = 1;
                        break;
                    case "AVAILABLE":
                        s = 0;
                        break;
                    case "IN_USE":
                        s = 2;
                        break;
                }
                switch (s)
                {
                    case 0:
                        break;
                    case 1:
                        m1Ord += 1000;
                        break;
                    case 2:
                    case 3:
                        m1Ord += 2000;
                        break;
                    case 4:
                        m1Ord += 3000;
                        break;
                    default:
                        m1Ord += 4000;
                }
            }
            // The second machine is scored exactly the same way.
            Machine m2 = (Machine)o2;
            m2Ord = m2.getOrdinalValue();

            CurrentStatus statusTwo = (CurrentStatus)MachineListAdapter.this.statuses.get(m2.getId());
            if (statusTwo != null)
            {
                String statusId = statusTwo.getStatusId();

                int s = -1;
                switch (statusId)
                {
                    case "UNAVAILABLE":
                        s = 4;
                        break;
                    case "DOOR_OPEN":
                        s = 3;
                        break;
                    case "COMPLETE":
                        s = 1;
                        break;
                    case "AVAILABLE":
                        s = 0;
                        break;
                    case "IN_USE":
                        s = 2;
                        break;
                }
                switch (s)
                {
                    case 0:
                        break;
                    case 1:
                        m2Ord += 1000;
                        break;
                    case 2:
                    case 3:
                        m2Ord += 2000;
                        break;
                    case 4:
                        m2Ord += 3000;
                        break;
                    default:
                        m2Ord += 4000;
                }
            }


            // Returned as a plain difference of the two scores; a negative result puts m1 first.
            return m1Ord - m2Ord;
        }
    }
}
