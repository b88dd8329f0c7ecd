/*
 * Shows geographic boundaries sorted by name in a RecyclerView, with a fixed "add location" row at
 * adapter position 0. The constructor and setLocations sort the given list in place by boundary
 * name. Every data position is the adapter position minus one, to skip the first row. Clicks go to
 * the LocationListener: the add row calls onAddLocationClicked, and a location row calls
 * onLocationSelected with the boundary id read from the view tag set during binding.
 */
package com.telrotro.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.params.GeoBoundaryData;
import com.telrotro.app.primus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept sorted by name. It is the caller's own list object, sorted in place, not a copy.
     */
    private ArrayList<GeoBoundaryData> locations;

    private LocationListener listener;

    public LocationAdapter(ArrayList<GeoBoundaryData> locations) {
        // Collections.sort reorders the caller's list itself, so the caller sees the new order
        // too.
        Collections.sort(locations, new LocationComparator());
        this.locations = locations;
    }

    public void setLocations(ArrayList<GeoBoundaryData> locations) {
        Collections.sort(locations, new LocationComparator());
        this.locations = locations;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the add item, so a null or empty list still yields a count of 1.
        return locations != null ? locations.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the add row, which has no data to bind.
        if (position == 0) {
            return;
        }
        // Shifts by one for the add row: adapter position 3 reads locations.get(2).
        GeoBoundaryData location = locations.get(position - 1);

        LocationViewHolder vh = (LocationViewHolder) holder;
        // The tag carries the id to onClick, so a recycled view reports the boundary it is
        // currently showing.
        vh.itemView.setTag(location.getGeoBoundaryId());
        vh.locationNameView.setText(location.getGeoBoundaryName());
        // The colour is set on every bind, not only for unread rows, so a recycled row does not
        // keep the highlight of an earlier location.
        int nameColor = R.color.textColorBlack;
        if (location.getHasUnreadNotification()) {
            nameColor = R.color.colorPrimary;
        }

        int color2 = holder.itemView.getResources().getColor(nameColor);
        vh.locationNameView.setTextColor(color2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (viewType == 0) {
            ViewGroup addLocationView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_add, parent, false);
            vh = new AddLocationViewHolder(addLocationView);
        } else {
            ViewGroup locationView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_list, parent, false);
            vh = new LocationViewHolder(locationView);
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the add row, and onCreateViewHolder uses it to choose the add layout.
        return position == 0 ? 0 : 1;
    }

    public interface LocationListener {
        void onLocationSelected(int position, String geoBoundaryId);

        void onAddLocationClicked();
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private TextView locationNameView;

        public LocationViewHolder(ViewGroup itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            locationNameView = itemView.findViewById(R.id.location);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition counts the add row, so the position passed on is one more
                // than the index into locations.
                String id = (String)view.getTag();
                // Rows whose tag is null or empty are not reported.
                if (!TextUtils.isEmpty(id))
                    listener.onLocationSelected(getAdapterPosition(), id);
            }
        }
    }

    public class AddLocationViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public AddLocationViewHolder(ViewGroup itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onAddLocationClicked();
            }
        }
    }

    /**
     * Orders by getGeoBoundaryName using String.compareTo, which is case-sensitive, so "Zeta"
     * sorts before "alpha".
     */
    public class LocationComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            GeoBoundaryData d1 = (GeoBoundaryData) o1;
            GeoBoundaryData d2 = (GeoBoundaryData) o2;
            return d1.getGeoBoundaryName().compareTo(d2.getGeoBoundaryName());
        }
    }
}
