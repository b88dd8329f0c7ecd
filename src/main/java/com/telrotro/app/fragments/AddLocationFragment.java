/*
 * Lets the user type a six-character location pin, look it up, preview the result and then attach
 * that location to the signed-in customer. onCreateView wires the input: a text watcher
 * upper-cases the text and enables the add button only at length six, and the keyboard's done
 * action runs lookupLocationByPin. A successful lookup stores the first geo boundary of the
 * returned organization in the location field and shows either its room banner or its map
 * position. addLocation later reads that field, so it depends on a lookup having found a boundary.
 * The embedded MapView is driven by the fragment's lifecycle callbacks, and isBackAllowed resets
 * the form when a pin or result is present.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.telrotro.app.Session;
import com.telrotro.app.binding.AddLocationBinding;
import com.telrotro.app.callbacks.AddLocationNavigator;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.GeoBoundary;
import com.telrotro.app.model.GeoBoundaryUnreadMailboxNotification;
import com.telrotro.app.model.Organization;
import com.telrotro.app.model.RoomBanner;
import com.telrotro.app.model.Room;
import com.telrotro.app.model.User2;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.ProfileViewModel;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AddLocationFragment extends BackPolicyFragment implements AddLocationNavigator {

    private ProfileViewModel viewModel;
    private AddLocationBinding binding;
    private GoogleMap googleMap;
    private MapView mapView;
    /**
     * Set only in the SUCCESS branch of lookupLocationByPin: the first geo boundary with the
     * organization id copied onto it, or null when none came back. addLocation and its observer
     * read it.
     */
    private GeoBoundary location;

    @Override public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                                       @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add_location, container, false);
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        viewModel.setView(this);
        binding = AddLocationBinding.bind(view);
        binding.setViewModel(viewModel);
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(0);
        }
        // The button starts disabled and grey; only the text watcher below enables it.
        binding.addButtonCard.setEnabled(false);
        if (getContext() != null) {
            binding.addButtonCard.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.textColorProfile));
        }
        binding.addressInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The add button is only enabled for a complete six-character pin
                if (s.length() == 6) {
                    binding.addButtonCard.setEnabled(true);
                    if (getContext() != null) {
                        binding.addButtonCard
                                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    }
                } else {
                    // Any other length, including an empty field after isBackAllowed clears it,
                    // disables the button and turns it grey again.
                    binding.addButtonCard.setEnabled(false);
                    if (getContext() != null) {
                        binding.addButtonCard
                                .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.textColorProfile));
                    }
                }
            }

            @Override public void afterTextChanged(Editable s) {
                // The watcher removes itself while rewriting the text, because replace would
                // otherwise fire this same watcher again and recurse without end.
                binding.addressInput.removeTextChangedListener(this);
                // Replaces the whole content with its upper-case form, so 'ab12cd' becomes
                // 'AB12CD'; the subSequence cut keeps the original length, because upper-casing
                // can lengthen some characters.
                s.replace(0, s.length(), s.toString().toUpperCase().subSequence(0, s.length()));
                binding.addressInput.addTextChangedListener(this);
            }
        });
        binding.addressInput.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = false;
            // Done only triggers a lookup while the button is enabled, that is, with exactly six
            // characters; returning false leaves the keyboard's default handling in place.
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.addButtonCard.isEnabled()) {
                lookupLocationByPin();
                handled = true;
            }
            return handled;
        });
        binding.addressInput.requestFocus();
        CommonUtils.showKeyboard(getActivity());
        viewModel.setPinEntryActive(true);

        mapView = binding.mapView;
        // MapView must get onCreate with the saved state before getMapAsync; the lifecycle
        // overrides below forward the remaining callbacks in step with the fragment.
        mapView.onCreate(savedInstanceState);

        // The map arrives asynchronously, so googleMap stays null until this callback runs; a
        // lookup that finishes earlier finds it null.
        mapView.getMapAsync(loadedMap -> {
            googleMap = loadedMap;

            // A bottom padding of 70 dp, converted to pixels for the screen density, shifts the
            // region the camera centers on upward by that amount.
            googleMap.setPadding(0, 0, 0, CommonUtils.dpToPx(getResources(), 70));
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);

        });
        mapView.setClickable(false);

        // Slides the map container in from the top edge on its next layout change.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.TOP);
        TransitionManager.beginDelayedTransition(binding.mapContainer, slide);

        return view;
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            // A NullPointerException thrown inside MapView.onDestroy is logged and reported but
            // swallowed, so super.onDestroy still runs.
            try {
                mapView.onDestroy();

            } catch (final NullPointerException e) {
                Timber.e(e, "Error while attempting MapView.onDestroy(), ignoring exception");
                CommonUtils.reportError("Error while attempting MapView.onDestroy(), ignoring exception");

            }
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mapView != null) {
            mapView.onLowMemory();
        }

    }

    @Override
    public void onPause() {

        // The map is paused before the fragment and resumed after it, the reverse of each other.
        if (mapView != null) {
            mapView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }

    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }

    }

    @Override
    public boolean isBackAllowed() {
        // Resets the screen when a result is shown or a pin is typed, and returns true; it returns
        // false when there is nothing to reset. Clearing the text also fires the watcher, which
        // disables the add button again.
        if (viewModel.isLocationFound() || viewModel.hasPin()) {
            binding.addressInput.setText("");
            if (getActivity() != null) {
                CommonUtils.showKeyboard(getActivity());
            }
            viewModel.setLoading(false);
            viewModel.setLocationFound(false);
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard and, for a non-empty pin, observes the view model's lookup with this
     * fragment's lifecycle, reacting to LOADING, SUCCESS and ERROR.
     */
    public void lookupLocationByPin() {

        if (getActivity() != null) {
            CommonUtils.hideKeyboard(getActivity());
        }

        String pin = viewModel.getPin();
        if (!TextUtils.isEmpty(pin)) {
            // The pin is sent upper-cased, so 'ab12cd' is queried as 'AB12CD'.
            viewModel.lookupGeoBoundaryByPin(pin.toUpperCase()).observe(this, resource -> {
                if (resource != null) {
                    switch (resource.status) {
                        case SUCCESS:
                            final Organization organization = (Organization) resource.data;
                            List<GeoBoundary> geoBoundaries = null;
                            if(organization != null)
                                geoBoundaries = organization.getGeoBoundaries();

                            if(geoBoundaries != null && !geoBoundaries.isEmpty()) {
                                // Only the first boundary of the organization is used; the
                                // organization id is copied onto it because addLocation caches the
                                // boundary under that id.
                                location = geoBoundaries.get(0);
                                location.setOrganizationId(organization.getId());
                            } else {
                                location = null;
                            }

                            if (location == null) {
                                MessageDialogFragment msg = MessageDialogFragment.newInstance(getString(R.string.error), getString(R.string.invalid_location_pin), getString(android.R.string.ok));
                                // Dismissing the error dialog runs isBackAllowed, which clears the
                                // input so the user can type a new pin.
                                msg.setDismissListener(this::isBackAllowed);
                                msg.show(getActivity().getSupportFragmentManager(), "ADD LOCATION");
                            } else {
                                viewModel.setLocationName(location.getDescription());
                                viewModel.setGeomName(location.getGeomName());

                                RoomBanner roomBanner = null;

                                // A banner on the first room takes precedence; the map is only
                                // positioned when there is no banner.
                                List<Room> rooms = location.getRooms();
                                if (rooms != null && rooms.size() > 0)
                                    roomBanner = rooms.get(0).getRoomBanner();
                                if (roomBanner != null) {
                                    viewModel.setRoomBanner(roomBanner);
                                } else {
                                    String latitude = location.getLatitude();
                                    String longitude = location.getLongitude();
                                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                        // Coordinates arrive as strings, and an unparsable value
                                        // makes Double.valueOf throw NumberFormatException.
                                        final LatLng latLng = new LatLng(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
                                        // If the map has not finished loading, no marker is placed
                                        // and the camera stays where it was; zoom 17 is close
                                        // street level.
                                        if (googleMap != null) {
                                            MarkerOptions markerOptions = new MarkerOptions();
                                            markerOptions.position(latLng);
                                            markerOptions.title(location.getDescription());
                                            googleMap.addMarker(markerOptions);
                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                                        }
                                    } else {
                                        // Without a point of its own, the camera centers on the
                                        // bounds of the boundary's child boundaries.
                                        List<GeoBoundary> marks = location != null ? location.getGeoBoundaries() : new ArrayList<>();
                                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                        CommonUtils.includeLocations(builder, marks);
                                        // builder.build() throws IllegalStateException when no
                                        // point was included, for example for an empty list; that
                                        // or any other exception is reported and the map view is
                                        // hidden.
                                        try {
                                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(builder.build().getCenter(), 17));
                                        } catch (Exception e) {
                                            CommonUtils.reportError("map.moveCamera");
                                            binding.mapView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // From here on isBackAllowed takes the reset path on back.
                                viewModel.setLocationFound(true);
                            }
                            break;
                        case LOADING:
                            viewModel.setLoading(true);
                            break;
                        case ERROR:
                            final MessageDialogFragment msg = MessageDialogFragment
                                    .newInstance(getString(R.string.error),
                                            CommonUtils.getErrorMessage(resource.message, getString(R.string.invalid_location_pin)), getString(android.R.string.ok));
                            msg.setDismissListener(this::isBackAllowed);
                            msg.show(getActivity().getSupportFragmentManager(), "ADD LOCATION");
                            // The report carries the pin as typed, before upper-casing.
                            CommonUtils.reportError("getGeoBoundaryByLocationNumber(" + pin + "):" + resource.message);
                            break;
                    }
                }
            });
        }
    }

    public void addLocation() {
        // When the session already holds a name for this boundary, the screen is simply popped and
        // no server request is made.
        if (!TextUtils.isEmpty(Session.getGeoBoundaryName(location.getId()))) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
            return;
        }
        // The location is cached before the server request; a failed request takes its list
        // entry out again, so that a retry reaches the server.
        Session.cacheGeoBoundary(location, location.getOrganizationId());

        String geoBoundaryId = location.getId();
        String description = location.getDescription();

        String userId = location.getId();
        User2 user = Session.getCustomer();
        // The location is new when it has unread mailbox notifications
        boolean isNew = false;
        // A null notification list leaves isNew false.
        if (user.getMailboxNotifications() != null) {
            for (GeoBoundaryUnreadMailboxNotification notification : user.getMailboxNotifications()) {
                // Notifications are matched by id against the boundary id held in userId; for
                // example a match with count 3 sets isNew, while count 0 keeps it false.
                if (notification.getId().equals(userId) && notification.getCount() > 0) {
                    isNew = true;
                    break;
                }
            }
        }
        Session.addGeoBoundaryItem(geoBoundaryId, description, isNew);

        // Remove and detach the current location list fragment
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
            // Only a LocationListFragment in the main container is dropped; any other fragment
            // there is left in place.
            if (fragment instanceof LocationListFragment) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.detach(fragment);
                ft.commit();
            }
        }

        // The session user id fills both the second and third arguments; the observer is bound to
        // this fragment's lifecycle.
        viewModel.addCustomerGeoBoundary(location.getId(), Session.getUserId(getActivity()), Session.getUserId(getActivity()))
                .observe(this,
                         resource -> {
                             if (resource != null) {
                                 switch (resource.status) {
                                     case SUCCESS:
                                         LoadingDialog.dismissIfShowing();
                                         getActivity().getSupportFragmentManager().popBackStack();
                                         break;
                                     case LOADING:
                                         // The loading dialog stays up until SUCCESS or ERROR
                                         // dismisses it.
                                         LoadingDialog.showWithMessage(getContext(), R.string.please_wait);
                                         break;
                                     case ERROR:
                                         LoadingDialog.dismissIfShowing();
                                         Session.removeGeoBoundaryItem(location.getId());
                                         Toast.makeText(getActivity(),
                                                 resource.message == null ? "ERROR: addCustomerGeoBoundary" : resource.message,
                                                 Toast.LENGTH_LONG
                                         ).show();
                                         // The report carries the boundary id and the server
                                         // message, which may be null.
                                         CommonUtils.reportError("addCustomerGeoBoundary(" + location.getId() + "):"
                                                 + resource.message
                                         );
                                         break;
                                 }
                             }
                         }
                );
    }
}
