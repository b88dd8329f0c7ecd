/*
 * Binds a checkout model, held as the room, to the home screen's views. The constructor maps 26
 * views, hands 21 of them to the super constructor and keeps five more itself, then flags a full
 * refresh. setRoom, or setVariable with id 110, registers the model in observable slot 0, and
 * onChangeRoom turns each of its property ids into one dirty bit. executeBindings takes and clears
 * those bits under the lock, calls only the getters whose bits are set and then writes the
 * results. Bits 0x1 (new model) and 0x400 (invalidate all) are in every mask, so either one
 * refreshes every view.
 */
package com.telrotro.app.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;
import com.telrotro.app.views.ActionCard;
import com.telrotro.app.viewmodels.CheckoutViewModel;
import com.google.android.gms.maps.MapView;

public class HomeFragmentBinding extends com.telrotro.app.binding.RoomBinding  {

    /**
     * Ids are looked up only for slots 16 to 25; slots 0 to 15 are the views whose tags the
     * private constructor clears after mapping.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.map_layout, 16);
        VIEWS_WITH_IDS.put(R.id.map_view, 17);
        VIEWS_WITH_IDS.put(R.id.settings_card, 18);
        VIEWS_WITH_IDS.put(R.id.white_text_frame, 19);
        VIEWS_WITH_IDS.put(R.id.notification_title, 20);
        VIEWS_WITH_IDS.put(R.id.your_account_balance_title, 21);
        VIEWS_WITH_IDS.put(R.id.add_credit, 22);
        VIEWS_WITH_IDS.put(R.id.rewardsDetails, 23);
        VIEWS_WITH_IDS.put(R.id.my_machine_list, 24);
        VIEWS_WITH_IDS.put(R.id.indeterminate_spinner, 25);
    }
    // variables
    private com.telrotro.app.binding.HomeFragmentBinding.MachineClickListener mMachineClickListener;
    /**
     * The five listener fields are created lazily on the first pass that has a model and then
     * reused, with each later pass only re-pointing them at the current model.
     */
    private com.telrotro.app.binding.HomeFragmentBinding.RewardsClickListener mRewardsClickListener;
    private com.telrotro.app.binding.HomeFragmentBinding.NotificationClickListener mNotificationClickListener;
    private com.telrotro.app.binding.HomeFragmentBinding.AccountClickListener mAccountClickListener;
    private com.telrotro.app.binding.HomeFragmentBinding.SettingsClickListener mSettingsClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView13;
    @NonNull
    private final FrameLayout mboundView15;
    @NonNull
    private final ImageButton mboundView3;
    @NonNull
    private final LinearLayout mboundView7;

    public HomeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has one slot for each index 0 to 25, and the same array feeds both the super
        // constructor and the five view fields kept here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, VIEWS_WITH_IDS));
    }

    // the views are mapped once and handed on to the super constructor
    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the single observable slot, id 0, that setRoom registers the
        // model in.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[22]
                , (ConstraintLayout) bindings[10]
                , (TextView) bindings[11]
                , (ImageView) bindings[1]
                , (ImageView) bindings[25]
                , (TextView) bindings[6]
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[16]
                , (MapView) bindings[17]
                , (TextView) bindings[9]
                , (RecyclerView) bindings[24]
                , (ActionCard) bindings[14]
                , (LinearLayout) bindings[20]
                , (TextView) bindings[23]
                , (TextView) bindings[5]
                , (ImageButton) bindings[2]
                , (CardView) bindings[18]
                , (LinearLayout) bindings[19]
                , (TextView) bindings[21]
        );
        // Each view taken from slots 0 to 15 has its tag cleared once it has been mapped.
        this.headerLayout.setTag(null);
        this.nameText.setTag(null);
        this.detailsLayout.setTag(null);
        this.dateText.setTag(null);
        this.iconImage.setTag(null);
        this.statusText.setTag(null);
        this.mailboxIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.capacityText.setTag(null);
        this.nfcPanel.setTag(null);
        this.noteText.setTag(null);
        this.backButton.setTag(null);
        // Storing this binding under the dataBinding key on the root lets the library find it
        // again from the view, and it is done before the first rebind is requested.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x400 is the invalidate-all bit and is in every mask in executeBindings, so the
            // first pass writes every view even before a model is set, using the null-model
            // defaults.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRoom(@Nullable com.telrotro.app.viewmodels.CheckoutViewModel Room) {
        // updateRegistration moves the slot 0 observer from any earlier model to this one, so only
        // the current model's property changes reach onFieldChange, and a null model simply drops
        // the registration.
        updateRegistration(0, Room);
        this.mRoom = Room;
        synchronized(this) {
            // Bit 0x1 is in every mask in executeBindings, so a new model refreshes every view and
            // re-points all five click listeners.
            mDirtyFlags |= 0x1L;
        }
        // 110 is the same id that setVariable routes to this method, so callbacks registered on
        // this binding learn the room was replaced.
        notifyPropertyChanged(110);
        // This only asks for a later executeBindings pass; no view is written inside this method.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRoom((com.telrotro.app.viewmodels.CheckoutViewModel) object, fieldId);
        }
        return false;
    }
    // each property id of the room marks its own dirty flag; id 0 means every property
    private boolean onChangeRoom(com.telrotro.app.viewmodels.CheckoutViewModel Room, int fieldId) {
        // Id 0 sets the same bit as setRoom, so a change reported for every property refreshes
        // every view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 138) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags together under the lock means a change arriving while
        // views are being written sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every getter in this pass uses the same model
        // even if setRoom runs meanwhile.
        com.telrotro.app.viewmodels.CheckoutViewModel Room = mRoom;
        // These defaults are what the views get when the model is null: null texts, cleared click
        // listeners, details visibility 0 (View.VISIBLE) and background colour 0, which is fully
        // transparent.
        java.lang.String roomDateText = null;
        int roomDetailsHiddenVisibility = 0;
        MachineClickListener machineClickListener = null;
        RewardsClickListener rewardsClickListener = null;
        NotificationClickListener notificationClickListener = null;
        AccountClickListener accountClickListener = null;
        SettingsClickListener settingsClickListener = null;
        int roomDetailsVisibility = 0;
        java.lang.String roomIconUrl = null;
        java.lang.String roomStatusText = null;
        java.lang.String roomCapacityText = null;
        int roomBackgroundColor = 0;
        java.lang.String roomName = null;
        int nfcConnectedVisibility = 0;
        int nfcDisconnectedVisibility = 0;
        java.lang.String roomNoteText = null;

        // 0x7ff covers bits 0x1 through 0x400, so all getters are skipped when none of them is
        // set.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Example: a date change (id 138) sets only 0x80, and 0x80 & 0x481 is nonzero, so this
            // getter runs, while a mask such as 0x441 gives zero and skips its getter.
            if ((dirtyFlags & 0x481L) != 0 && Room != null) {
                roomDateText = Room.getDateText();
            }
            // This block runs even without a model, so the hidden flag falls back to false and the
            // two dependent views stay visible.
            if ((dirtyFlags & 0x421L) != 0) {
                boolean roomDetailsHidden = false;
                if (Room != null) {
                    roomDetailsHidden = Room.isDetailsHidden();
                }
                if (roomDetailsHidden) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
                // Hidden maps to GONE rather than INVISIBLE, so the two views also give up their
                // layout space.
                roomDetailsHiddenVisibility = roomDetailsHidden ? View.GONE : View.VISIBLE;
            }
            // No property id maps to bit 0x401 alone, so the listeners and detailsVisibility are
            // refreshed only for a new model or a full invalidation; setViewModel returns the same
            // instance, so the same listener objects stay attached.
            if ((dirtyFlags & 0x401L) != 0 && Room != null) {
                if (mMachineClickListener == null) {
                    mMachineClickListener = new MachineClickListener();
                }
                machineClickListener = mMachineClickListener.setViewModel(Room);
                if (mRewardsClickListener == null) {
                    mRewardsClickListener = new RewardsClickListener();
                }
                rewardsClickListener = mRewardsClickListener.setViewModel(Room);
                // The model's value is applied to detailsLayout unchanged through setVisibility.
                roomDetailsVisibility = Room.getDetailsVisibility();
                if (mNotificationClickListener == null) {
                    mNotificationClickListener = new NotificationClickListener();
                }
                notificationClickListener = mNotificationClickListener.setViewModel(Room);
                if (mAccountClickListener == null) {
                    mAccountClickListener = new AccountClickListener();
                }
                accountClickListener = mAccountClickListener.setViewModel(Room);
                if (mSettingsClickListener == null) {
                    mSettingsClickListener = new SettingsClickListener();
                }
                settingsClickListener = mSettingsClickListener.setViewModel(Room);
            }
            if ((dirtyFlags & 0x405L) != 0 && Room != null) {
                roomIconUrl = Room.getIconUrl();
            }
            if ((dirtyFlags & 0x411L) != 0 && Room != null) {
                roomStatusText = Room.getStatusText();
            }
            if ((dirtyFlags & 0x441L) != 0 && Room != null) {
                roomCapacityText = Room.getCapacityText();
            }
            if ((dirtyFlags & 0x403L) != 0 && Room != null) {
                roomBackgroundColor = Room.getBackgroundColor();
            }
            if ((dirtyFlags & 0x501L) != 0 && Room != null) {
                roomName = Room.getName();
            }
            // Only the exact string NFC_DISCONNECTED counts as disconnected, so a null model, a
            // null state or any other value shows the connected frame and hides the NFC panel.
            if ((dirtyFlags & 0x601L) != 0) {
                java.lang.String roomConnectionState = null;
                if (Room != null) {
                    roomConnectionState = Room.getConnectionState();
                }
                boolean roomNfcDisconnected = false;
                if (roomConnectionState != null) {
                    roomNfcDisconnected = roomConnectionState.equals("NFC_DISCONNECTED");
                }
                if (roomNfcDisconnected) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                // Both values come from the same boolean and are always opposite, so exactly one
                // of the two views shows.
                nfcConnectedVisibility = roomNfcDisconnected ? View.GONE : View.VISIBLE;
                nfcDisconnectedVisibility = roomNfcDisconnected ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x409L) != 0 && Room != null) {
                roomNoteText = Room.getNoteText();
            }
        }
            // Writes are grouped by the same masks used above, so a view is set only when a value
            // it depends on was recomputed in this pass.
            if ((dirtyFlags & 0x401L) != 0) {
                this.headerLayout.setOnClickListener(notificationClickListener);
                this.detailsLayout.setOnClickListener(settingsClickListener);
                this.detailsLayout.setVisibility(roomDetailsVisibility);
                this.mailboxIcon.setOnClickListener(rewardsClickListener);
                this.mboundView3.setOnClickListener(machineClickListener);
                this.backButton.setOnClickListener(accountClickListener);
            }
            if ((dirtyFlags & 0x501L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, roomName);
            }
            if ((dirtyFlags & 0x481L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, roomDateText);
            }
            if ((dirtyFlags & 0x403L) != 0) {
                // The colour and the image load share bit 0x1 but use different property bits, so
                // a colour change alone (0x2) does not reload the image.
                this.iconImage.setBackground(new ColorDrawable(roomBackgroundColor));
            }
            if ((dirtyFlags & 0x405L) != 0) {
                // loadImage is static on the model class, so it is still called when the model is
                // null, with a null url.
                CheckoutViewModel.loadImage(this.iconImage, roomIconUrl);
            }
            if ((dirtyFlags & 0x411L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, roomStatusText);
            }
            if ((dirtyFlags & 0x421L) != 0) {
                // Both views take the same details-hidden value, so they always show or hide
                // together.
                this.mboundView13.setVisibility(roomDetailsHiddenVisibility);
                this.mboundView7.setVisibility(roomDetailsHiddenVisibility);
            }
            if ((dirtyFlags & 0x601L) != 0) {
                this.mboundView15.setVisibility(nfcConnectedVisibility);
                this.nfcPanel.setVisibility(nfcDisconnectedVisibility);
            }
            if ((dirtyFlags & 0x441L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.capacityText, roomCapacityText);
            }
            if ((dirtyFlags & 0x409L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, roomNoteText);
            }
    }
    // Listener Stub Implementations
    public static class MachineClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.CheckoutViewModel value;
        /**
         * Returning this lets the caller re-point and assign the listener in one expression,
         * keeping one object across passes.
         */
        public com.telrotro.app.binding.HomeFragmentBinding.MachineClickListener setViewModel(com.telrotro.app.viewmodels.CheckoutViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            // executeBindings attaches this listener only after setViewModel has given it a
            // non-null model, so value is set whenever a view bound here calls it.
            this.value.onMachineClick();
        }
    }
    /**
     * Works like MachineClickListener but forwards the click to the model's rewards handler.
     */
    public static class RewardsClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.CheckoutViewModel value;
        public com.telrotro.app.binding.HomeFragmentBinding.RewardsClickListener setViewModel(com.telrotro.app.viewmodels.CheckoutViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onRewardsClick();
        }
    }
    public static class NotificationClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.CheckoutViewModel value;
        public com.telrotro.app.binding.HomeFragmentBinding.NotificationClickListener setViewModel(com.telrotro.app.viewmodels.CheckoutViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onNotificationClick();
        }
    }
    public static class AccountClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.CheckoutViewModel value;
        public com.telrotro.app.binding.HomeFragmentBinding.AccountClickListener setViewModel(com.telrotro.app.viewmodels.CheckoutViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onAccountClick();
        }
    }
    public static class SettingsClickListener implements android.view.View.OnClickListener{
        private com.telrotro.app.viewmodels.CheckoutViewModel value;
        public com.telrotro.app.binding.HomeFragmentBinding.SettingsClickListener setViewModel(com.telrotro.app.viewmodels.CheckoutViewModel value) {
            this.value = value;
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSettingsClick();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets to the invalidate-all bit alone, dropping any pending property bits; that is
            // enough because 0x400 is in every mask.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 110 is the room variable id, and any other id is refused with false while the value is
        // ignored.
        if (110 == variableId) {
            // The cast throws ClassCastException if a non-null value of another type comes with id
            // 110.
            setRoom((com.telrotro.app.viewmodels.CheckoutViewModel) variable);
            return true;
        }
        return false;
    }
}
