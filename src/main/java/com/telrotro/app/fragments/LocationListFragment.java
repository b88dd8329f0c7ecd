/*
 * Lists the user's locations, and for a location with several rooms, its rooms, by swapping the
 * RecyclerView's adapter between LocationAdapter and a new RoomListAdapter. The field
 * roomsOfGeoBoundaryId records which of the two lists is shown. showRooms sets it, showLocations
 * clears it, and onRoomClick, isBackAllowed and refreshLocations read it. Selecting a location
 * calls loadMachine and then reads the location back from Session, so that call must fill the
 * session before its SUCCESS is handled.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.adapter.LocationAdapter;
import com.telrotro.app.adapter.RoomListAdapter;
import com.telrotro.app.binding.LocationListBinding;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.GeoBoundary;
import com.telrotro.app.model.Room;
import com.telrotro.app.model.User2;
import com.telrotro.app.params.GeoBoundaryData;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.MachineViewModel;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Resource;

/**
 * The user's locations (first screen after log-in), with an "add location" row first. Choosing a
 * location loads it (organization, rooms, currency into the session) and opens its room; a
 * location with several rooms first lists them.
 */
public class LocationListFragment extends BackPolicyFragment
        implements LocationAdapter.LocationListener, RoomListAdapter.OnRoomClickListener {

    private LocationListBinding binding;
    private MachineViewModel viewModel;
    private LocationAdapter locationAdapter;
    /** The location whose rooms are listed, null while the locations are listed. */
    private String roomsOfGeoBoundaryId;

    /**
     * A non-empty geoBoundaryId opens that location at once.
     */
    public static LocationListFragment newInstance(String geoBoundaryId) {
        LocationListFragment fragment = new LocationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GEO_BOUNDARY_ID", geoBoundaryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_list, container, false);
        viewModel = ViewModelProviders.of(this).get(MachineViewModel.class);
        binding = LocationListBinding.bind(view);
        binding.setViewModel(viewModel);
        getActivity().setTitle(R.string.my_locations);

        binding.locationList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets a copy of the session's list, so later session changes reach it only
        // through setLocations in refreshLocations.
        locationAdapter = new LocationAdapter(new ArrayList<>(Session.getGeoBoundaryItems()));
        locationAdapter.setListener(this);
        // The cached locations are shown before the customer check, so the list appears at once
        // and the network refresh only updates it.
        showLocations();

        User2 customer = Session.getCustomer();
        if (customer == null) {
            // Without a customer, nothing is loaded and no location is opened.
            CommonUtils.handleInvalidSession(getActivity());
            return view;
        }
        refreshLocations();

        String geoBoundaryId = getArguments() != null ? getArguments().getString("GEO_BOUNDARY_ID") : null;
        // The direct open runs only on first creation; a view recreated with saved state, for
        // example after rotation, doesn't load the location again.
        if (savedInstanceState == null && !TextUtils.isEmpty(geoBoundaryId)) {
            onLocationSelected(0, geoBoundaryId);
        }
        return view;
    }

    private void showLocations() {
        roomsOfGeoBoundaryId = null;
        getActivity().setTitle(R.string.my_locations);
        binding.locationList.setAdapter(locationAdapter);
        // The welcome text shows while the user has no location.
        viewModel.setSelectedIndex(Session.getGeoBoundaryItems().size());
    }

    /**
     * Reloads the user, whose customer geo boundaries are the locations (and their unread flags).
     */
    private void refreshLocations() {
        // No wait dialog is shown here, and only SUCCESS and ERROR are handled; an error only
        // logs, leaving the cached list as it was.
        viewModel.loadUser(Session.getUserId(getActivity())).observe(getViewLifecycleOwner(), res -> {
            if (res == null) {
                return;
            }
            switch (res.status) {
                case SUCCESS:
                    if (res.data != null) {
                        Session.setCustomer(res.data);
                        locationAdapter.setLocations(new ArrayList<>(Session.getGeoBoundaryItems()));
                        locationAdapter.notifyDataSetChanged();
                        // The selected index is updated only while the locations are shown, so a
                        // refresh that lands during the room list doesn't change that view's
                        // index.
                        if (roomsOfGeoBoundaryId == null) {
                            viewModel.setSelectedIndex(Session.getGeoBoundaryItems().size());
                        }
                    }
                    break;
                case ERROR:
                    CommonUtils.logError("loadUser: " + res.message);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onLocationSelected(int position, String geoBoundaryId) {
        // After SUCCESS, the rooms are read from Session by geoBoundaryId, not from res.data.
        viewModel.loadMachine(geoBoundaryId).observe(getViewLifecycleOwner(), res -> {
            if (res == null) {
                return;
            }
            switch (res.status) {
                case LOADING:
                    LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                    break;
                case SUCCESS:
                    LoadingDialog.dismissIfShowing();
                    GeoBoundary location = Session.getGeoBoundary(geoBoundaryId);
                    List<Room> rooms = location != null ? location.getRooms() : null;
                    // A location missing from the session, or one with no rooms, counts as an
                    // error and is not saved as the last location.
                    if (rooms == null || rooms.isEmpty()) {
                        showError(getString(R.string.error));
                        return;
                    }
                    Session.setLastGeoBoundaryId(getContext(), geoBoundaryId);
                    // A single room opens directly; with, say, three rooms the room list is shown
                    // and the selected index becomes 3.
                    if (rooms.size() == 1) {
                        openRoom(geoBoundaryId, rooms.get(0));
                    } else {
                        showRooms(geoBoundaryId, rooms);
                    }
                    break;
                case ERROR:
                    LoadingDialog.dismissIfShowing();
                    showError(CommonUtils.getErrorMessage(res.message, getString(R.string.error)));
                    break;
            }
        });
    }

    private void showRooms(String geoBoundaryId, List<Room> rooms) {
        roomsOfGeoBoundaryId = geoBoundaryId;
        getActivity().setTitle(R.string.choose_room);
        // A room adapter is built anew for each location from a copy of its rooms, while the
        // location adapter is kept for the way back.
        RoomListAdapter roomAdapter = new RoomListAdapter(new ArrayList<>(rooms));
        roomAdapter.setListener(this);
        binding.locationList.setAdapter(roomAdapter);
        viewModel.setSelectedIndex(rooms.size());
    }

    @Override
    public void onRoomClick(int position, Resource resource) {
        // Clicks count only while a room list is shown and only for Room items; any other resource
        // is ignored.
        if (roomsOfGeoBoundaryId != null && resource instanceof Room) {
            openRoom(roomsOfGeoBoundaryId, (Room) resource);
        }
    }

    private void openRoom(String geoBoundaryId, Room room) {
        MainActivity activity = (MainActivity) getActivity();
        // The activity is null once the fragment is detached, for example when a load finishes
        // after the user has left.
        if (activity != null) {
            activity.showFragment(RoomFragment.newInstance(geoBoundaryId, room), true, "Room", true);
        }
    }

    @Override
    public void onAddLocationClicked() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showFragment(new AddLocationFragment(), true, "AddLocation", true);
        }
    }

    /**
     * Back from a location's rooms returns to the locations.
     */
    @Override
    public boolean isBackAllowed() {
        // Returns true after switching from the rooms back to the locations, and false when the
        // locations are already shown.
        if (roomsOfGeoBoundaryId != null) {
            showLocations();
            return true;
        }
        return false;
    }

    private void showError(String message) {
        FragmentActivity activity = getActivity();
        // The same detach check applies here, so an error that arrives late shows no dialog.
        if (activity != null) {
            MessageDialogFragment.newInstance(getString(R.string.error), message, getString(android.R.string.ok))
                    .showFromActivity(activity, "LOCATIONS");
        }
    }
}
