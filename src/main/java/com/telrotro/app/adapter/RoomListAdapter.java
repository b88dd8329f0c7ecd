/*
 * Lists either rooms or geographic locations by name and reports taps with the position and the
 * tapped item. The constructor decides which kind it holds by looking at the first element and
 * sorts that list by ordinal value, so exactly one of rooms and locations is set, or neither when
 * the input is null or empty. getItemCount and onBindViewHolder check rooms first and otherwise
 * use locations. Each row's tag holds its item, and RoomViewHolder passes that tag to the listener
 * on a click.
 */
package com.telrotro.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.model.GeoBoundary;
import com.telrotro.app.model.Room;
import com.telrotro.app.primus.R;

import java.util.Collections;
import java.util.List;

import outlined.code.view.helper.OutlineHelper;
import moe.banana.jsonapi2.Resource;

public class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Room> rooms;
    private List<GeoBoundary> locations;
    private OnRoomClickListener listener;

    // Items are either all rooms or all locations, decided by the first element
    public RoomListAdapter(List<? extends Resource> items) {
        if (items != null && items.size() > 0) {
            if (items.get(0) instanceof Room) {
                // The cast is unchecked, so the list is only assumed to hold Rooms because its
                // first element is one.
                this.rooms = (List<Room>) items;
                // The list is sorted in place by ascending ordinal: ordinals 2 and 5 give 2 - 5 =
                // -3, so 2 comes first.
                Collections.sort(this.rooms, (a, b) -> a.getOrdinalValue() - b.getOrdinalValue());
            } else {
                // Any first element that is not a Room sends the whole list down the locations
                // path.
                this.locations = (List<GeoBoundary>) items;
                Collections.sort(this.locations, (a, b) -> a.getOrdinalValue() - b.getOrdinalValue());
            }
        }
    }

    public List<GeoBoundary> getLocations() {
        return this.locations;
    }

    public List<Room> getRooms() {
        return this.rooms;
    }

    public void setListener(OnRoomClickListener listener) {
        this.listener =  listener;
    }

    @Override
    public int getItemCount() {
        if (this.rooms != null) {
            return this.rooms.size();
        } else if (this.locations != null) {
            return this.locations.size();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String roomName;
        boolean hasUnreadMessages;

        RoomViewHolder roomViewHolder = (RoomViewHolder)holder;

        if (this.rooms != null) {
            Room room = rooms.get(position);
            roomName = room.getRoomName();
            holder.itemView.setTag(room);
            hasUnreadMessages = room.hasUnreadMailboxNotification();
        } else {
            GeoBoundary location = locations.get(position);
            roomName = location.getDescription();
            holder.itemView.setTag(location);
            hasUnreadMessages = location.hasUnreadMailboxNotification();
        }

        roomViewHolder.roomNameView.setText(roomName);

        // Items with unread mailbox notifications are shown in the primary colour, others in
        // black.
        int color = holder.itemView.getResources().getColor(hasUnreadMessages ? R.color.colorPrimary : R.color.textColorBlack);
        roomViewHolder.roomNameView.setTextColor(color);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup roomView =  (ViewGroup) OutlineHelper.inflate(parent, R.layout.item_room_list, parent, false);
        return new RoomListAdapter.RoomViewHolder(roomView);
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView roomNameView;

        public RoomViewHolder(@NonNull ViewGroup itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            this.roomNameView =  itemView.findViewById(R.id.room_name);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The tag is a Room or a GeoBoundary, depending on which list the adapter holds.
                listener.onRoomClick(getAdapterPosition(), (Resource)v.getTag());
            }
        }
    }

    public interface OnRoomClickListener {
        void onRoomClick(int position, Resource resource);
    }
}
