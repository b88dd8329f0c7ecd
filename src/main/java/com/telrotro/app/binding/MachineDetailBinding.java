/*
 * Binds the views of a machine detail screen to a MachineViewModel2. The constructor finds the
 * views, setViewModel observes a model and schedules a pass, and executeBindings reads getters
 * into text, visibility, enabled, checked, image, background and click-listener properties. Change
 * tracking runs through one bit word, mDirtyFlags, changed only under the object's lock. Bit 0x1
 * marks a new model or a whole-model change, bits 0x2 to 0x200000000 each mark one property
 * reported to onFieldChange, and 0x400000000 forces a full write. Nine nested listener classes
 * forward clicks to the bound model, and onItemClick clears its error text.
 */
package com.telrotro.app.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.listeners.PositionClickListener;
import com.telrotro.app.viewmodels.MachineViewModel2;

public class MachineDetailBinding extends MachineBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Maps the layout ids of seven views that have no binding tag to fixed slots 39 to 45 in the
     * array that mapBindings returns. The private constructor reads these slots by index, for
     * example slot 40 as a SeekBar, so a slot changed here must be changed in the matching cast as
     * well.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.telrotro.app.primus.R.id.dryer_time_slider_container, 39);
        sViewsWithIds.put(com.telrotro.app.primus.R.id.dryer_time_slider, 40);
        sViewsWithIds.put(com.telrotro.app.primus.R.id.machine_cycles, 41);
        sViewsWithIds.put(com.telrotro.app.primus.R.id.machine_temperatures, 42);
        sViewsWithIds.put(com.telrotro.app.primus.R.id.machine_advanced, 43);
        sViewsWithIds.put(com.telrotro.app.primus.R.id.machine_modifiers, 44);
        sViewsWithIds.put(com.telrotro.app.primus.R.id.use_rewards_subtitle, 45);
    }

    /**
     * Listener caches, created lazily in executeBindings the first time a non-null view model is
     * bound. Later binds reuse them and point them at the current model through setValue, so
     * swapping models allocates no new listeners.
     */
    private SecondSwitchClickListener mSecondSwitchClickListener;
    private TapActionClickListener mTapActionClickListener;
    private RefreshClickListener mRefreshClickListener;
    private FirstSwitchClickListener mFirstSwitchClickListener;
    private CancelClickListener mCancelClickListener;
    private StartClickListener mStartClickListener;
    private DoneClickListener mDoneClickListener;
    private HelpClickListener mHelpClickListener;
    private CloseClickListener mCloseClickListener;
    /**
     * After construction, every read and write of these words happens inside synchronized(this),
     * in setViewModel, executeBindings, hasPendingBindings, onFieldChange and invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private long mDirtyFlags_1 = -1L;
    /**
     * The numeric suffixes of these fields do not match their array slots: mboundView1 comes from
     * slot 10 and mboundView2 from slot 12. Go by the index in the constructor when matching a
     * field to the layout.
     */
    private final ConstraintLayout mboundView0;
    private final TextView mboundView1;
    private final ImageButton mboundView2;
    private final ImageButton mboundView3;
    private final LinearLayout mboundView4;
    private final View mboundView5;
    private final RelativeLayout mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    private final TextView mboundView10;
    private final TextView extrasTextView;
    private final TextView secondaryTextView;
    private final TextView summaryTextView;
    private final LinearLayout headerDetailLayout;
    /**
     * Built once in the constructor with this binding as its ItemClickCallback. It is attached to
     * extrasLayout only on passes that carry the full-rebind bit.
     */
    private final View.OnClickListener mCallback1;

    public MachineDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills 46 slots, indices 0 to 45. The tagged views fill
        // the lower slots and the seven ids from sViewsWithIds fill 39 to 45.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, null, sViewsWithIds));
    }

    private MachineDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives the superclass one observed slot. Slot 0 is filled by updateRegistration in
        // setViewModel and is the only slot onFieldChange accepts. The remaining arguments hand
        // the superclass its view fields by slot index, so the order of the casts must match the
        // superclass constructor.
        super(bindingComponent, root, 1
                , (SwitchCompat) bindings[20]
                , (SwitchCompat) bindings[19]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[11]
                , (SeekBar) bindings[40]
                , (LinearLayout) bindings[39]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[25]
                , (ImageView) bindings[35]
                , (RecyclerView) bindings[43]
                , (RecyclerView) bindings[41]
                , (ImageView) bindings[21]
                , (RecyclerView) bindings[44]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (RecyclerView) bindings[42]
                , (LinearLayout) bindings[36]
                , (TextView) bindings[37]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[45]
                , (Switch) bindings[24]
                , (TextView) bindings[23]
                , (LinearLayout) bindings[28]
                , (ImageView) bindings[1]
        );
        // Tags are cleared once mapBindings has used them to find the views, so no view keeps a
        // stale lookup tag. These first fields belong to the superclass; fields local to this
        // class start with mboundView0.
        this.powerSwitch.setTag(null);
        this.notifySwitch.setTag(null);
        this.statusText.setTag(null);
        this.detailsLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.timeText.setTag(null);
        this.optionsLayout.setTag(null);
        this.extrasLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.iconImage.setTag(null);
        this.badgeImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.headerLayout.setTag(null);
        this.priceText.setTag(null);
        this.durationText.setTag(null);
        // Slot 0 is the root ConstraintLayout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[10];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageButton) bindings[12];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageButton) bindings[13];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[17];
        this.mboundView4.setTag(null);
        this.mboundView5 = (View) bindings[18];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RelativeLayout) bindings[22];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[26];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[27];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[29];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[30];
        this.mboundView10.setTag(null);
        this.extrasTextView = (TextView) bindings[33];
        this.extrasTextView.setTag(null);
        this.secondaryTextView = (TextView) bindings[34];
        this.secondaryTextView.setTag(null);
        this.summaryTextView = (TextView) bindings[38];
        this.summaryTextView.setTag(null);
        this.headerDetailLayout = (LinearLayout) bindings[7];
        this.headerDetailLayout.setTag(null);
        this.optionsStatusTextView.setTag(null);
        this.subtitleLayout.setTag(null);
        this.summaryLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.footnoteLayout.setTag(null);
        this.titleTextView.setTag(null);
        this.subtitleTextView.setTag(null);
        this.extrasLoadingView.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, where the data binding library
        // looks to get the binding back from the view.
        root.setTag(com.telrotro.app.primus.R.id.dataBinding, this);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // Every mask tested in executeBindings() includes bit 0x400000000, so starting with only that bit makes
        // the first pass write every bound view whatever the view model is. The -1L field
        // initialisers are replaced here before this object is returned.
        synchronized (this) {
            // only the initial full-rebind bit
            mDirtyFlags = 0x400000000L;
            mDirtyFlags_1 = 0L;
        }
        // Schedules the first executeBindings pass rather than running it at once. If setViewModel
        // has not been called by then, the pass runs with a null model. Traced through the
        // branches, that leaves every text null and hides statusText, priceText and footerLayout
        // with GONE. durationText and iconImage become INVISIBLE, headerLayout becomes GONE and
        // extrasLoadingView becomes VISIBLE.
        requestRebind();
    }

    /**
     * updateRegistration runs before the field is assigned. Observation moves to the new model in
     * slot 0 and the old model is dropped, and passing null stops observation altogether.
     */
    @Override
    public void setViewModel(MachineViewModel2 ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every mask in executeBindings(), so a new view model, including null, refreshes
            // every bound view.
            mDirtyFlags |= 0x1L;
        }
        // 76 is the same variable id that setVariable accepts, so setVariable(76, model) and this
        // setter behave alike.
        notifyPropertyChanged(76);
        // Schedules the pass that consumes bit 0x1. Several calls made before it runs merge into
        // one pass, because they only OR in the same bit.
        super.requestRebind();
    }

    /**
     * Neither the id nor the view is read. Any call made while a model is bound runs
     * updateErrorText(false), and with no model bound it does nothing.
     */
    @Override
    public final void onItemClick(int id, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MachineViewModel2 viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.updateErrorText(false);
        }
    }

    /**
     * Works in two phases. It first derives a local value for each property whose mask hits the
     * copied flags, then writes each view under the same mask. A property's getter and its view
     * write are therefore gated by one condition.
     */
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step. A bit raised by onFieldChange() or setViewModel
        // while the views are being written lands in the cleared field and triggers another pass
        // instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            mDirtyFlags_1 = 0L;
        }
        // The model is read once into a local after the lock is released, so the whole pass works
        // against one object. A concurrent setViewModel raises bit 0x1 again and gets its own
        // pass.
        MachineViewModel2 viewModel = mViewModel;
        // These two locals get their starting values here because the branches below do not assign
        // them on every path. footerSubtextVisibility stays 0 (View.VISIBLE) unless the
        // earn-points text turns out empty.
        String extrasText = null;
        int footerSubtextVisibility = 0;
        SecondSwitchClickListener secondSwitchListener;
        TapActionClickListener tapActionListener;
        RefreshClickListener refreshListener;
        FirstSwitchClickListener firstSwitchListener;
        CancelClickListener cancelListener;
        StartClickListener startListener;
        DoneClickListener doneListener;
        HelpClickListener helpListener;
        CloseClickListener closeListener;
        int toggleRowVisibility;
        String title;
        int optionsVisibility;
        String footerSubtext;
        int optionsStatusVisibility;
        int statusVisibility;
        String status;
        int priceVisibility;
        String price;
        boolean powerEnabled;
        String time;
        boolean subtitleEnabled;
        boolean powerChecked;
        int badgeImageResource;
        String caption;
        int footerVisibility;
        String footerText;
        int extrasVisibility;
        int priceTextColor;
        int summaryVisibility;
        String action;
        String summary;
        int extrasLoadingVisibility;
        String titleLabel;
        String subtitle;
        int subtitleLayoutVisibility;
        int dividerRowVisibility;
        int subtitleTextViewVisibility;
        String subtitleLabel;
        int durationVisibility;
        String duration;
        int iconVisibility;
        String subtitleDetail;
        int extrasLoadingImageResource;
        String secondaryText;
        Drawable footerBackground;
        boolean notifyChecked;
        boolean notifyEnabled;
        int notifyVisibility;
        int headerVisibility;
        // 0x7ffffffffL covers bits 0 to 34: the view model bit 0x1, the 33 per-field bits raised
        // in onFieldChange(), and the initial bit 0x400000000. If none is set, every branch below takes its
        // default and no view is written, because every later mask is a subset of this one.
        if ((0x7ffffffffL & dirtyFlags) != 0L) {
            // Mask 0x400000201 is the full-rebind bit, 0x200 (fieldId 79) and 0x1. With a null
            // model the title is null, and the write further down then clears titleText.
            title = (dirtyFlags & 0x400000201L) != 0L && viewModel != null ? viewModel.getInstructionLabel() : null;
            long optionsStatusFlags = dirtyFlags & 0x480000001L;
            if (optionsStatusFlags != 0L) {
                // safeUnbox turns a null Boolean into false. A missing model or a null
                // isPayEnabled() therefore hides optionsStatusTextView with 8 (View.GONE). Bit
                // 0x80000000 in this mask comes from fieldId 136.
                boolean optionsStatusShown = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.isPayEnabled() : null);
                if (optionsStatusFlags != 0L) {
                    dirtyFlags |= optionsStatusShown ? 1125899906842624L : 562949953421312L;
                }
                if (!optionsStatusShown) {
                    optionsStatusVisibility = 8;
                } else {
                    optionsStatusVisibility = 0;
                }
            } else {
                optionsStatusVisibility = 0;
            }
            // Listeners are rebuilt only on a full rebind, a new model or a whole-model change
            // (mask 0x400000001), never on a single-property change. With a null model all nine
            // stay null, and the setOnClickListener calls further down detach any earlier
            // listeners.
            if ((dirtyFlags & 0x400000001L) != 0L && viewModel != null) {
                SecondSwitchClickListener secondSwitchCache = this.mSecondSwitchClickListener;
                if (secondSwitchCache == null) {
                    secondSwitchCache = new SecondSwitchClickListener();
                    this.mSecondSwitchClickListener = secondSwitchCache;
                }
                secondSwitchListener = secondSwitchCache.setValue(viewModel);
                TapActionClickListener tapActionCache = this.mTapActionClickListener;
                if (tapActionCache == null) {
                    tapActionCache = new TapActionClickListener();
                    this.mTapActionClickListener = tapActionCache;
                }
                tapActionListener = tapActionCache.setValue(viewModel);
                RefreshClickListener refreshCache = this.mRefreshClickListener;
                if (refreshCache == null) {
                    refreshCache = new RefreshClickListener();
                    this.mRefreshClickListener = refreshCache;
                }
                refreshListener = refreshCache.setValue(viewModel);
                FirstSwitchClickListener firstSwitchCache = this.mFirstSwitchClickListener;
                if (firstSwitchCache == null) {
                    firstSwitchCache = new FirstSwitchClickListener();
                    this.mFirstSwitchClickListener = firstSwitchCache;
                }
                firstSwitchListener = firstSwitchCache.setValue(viewModel);
                CancelClickListener cancelCache = this.mCancelClickListener;
                if (cancelCache == null) {
                    cancelCache = new CancelClickListener();
                    this.mCancelClickListener = cancelCache;
                }
                cancelListener = cancelCache.setValue(viewModel);
                StartClickListener startCache = this.mStartClickListener;
                if (startCache == null) {
                    startCache = new StartClickListener();
                    this.mStartClickListener = startCache;
                }
                startListener = startCache.setValue(viewModel);
                DoneClickListener doneCache = this.mDoneClickListener;
                if (doneCache == null) {
                    doneCache = new DoneClickListener();
                    this.mDoneClickListener = doneCache;
                }
                doneListener = doneCache.setValue(viewModel);
                HelpClickListener helpCache = this.mHelpClickListener;
                if (helpCache == null) {
                    helpCache = new HelpClickListener();
                    this.mHelpClickListener = helpCache;
                }
                helpListener = helpCache.setValue(viewModel);
                CloseClickListener closeCache = this.mCloseClickListener;
                if (closeCache == null) {
                    closeCache = new CloseClickListener();
                    this.mCloseClickListener = closeCache;
                }
                closeListener = closeCache.setValue(viewModel);
            } else {
                secondSwitchListener = null;
                tapActionListener = null;
                cancelListener = null;
                startListener = null;
                doneListener = null;
                helpListener = null;
                refreshListener = null;
                firstSwitchListener = null;
                closeListener = null;
            }
            // isRedeemMode() picks the footer background and is tracked by bit 0x200000 (fieldId
            // 57). A false value or a null model selects background_button_disabled.
            long footerBackgroundFlags = dirtyFlags & 0x400200001L;
            if (footerBackgroundFlags != 0L) {
                boolean footerEnabled;
                if (viewModel != null) {
                    footerEnabled = viewModel.isRedeemMode();
                } else {
                    footerEnabled = false;
                }
                if (footerBackgroundFlags != 0L) {
                    dirtyFlags |= footerEnabled ? 72057594037927936L : 36028797018963968L;
                }
                // The drawable is resolved through footerLayout's own context, so theme attributes
                // inside it follow that view's theme.
                footerBackground = AppCompatResources.getDrawable(this.footerLayout.getContext(),
                        footerEnabled ? com.telrotro.app.primus.R.drawable.background_button
                        : com.telrotro.app.primus.R.drawable.background_button_disabled);
            } else {
                footerBackground = null;
            }
            // getHasPromoCredit() is tracked by bit 0x80000 (fieldId 127) and drives the
            // visibility of mboundView6 (slot 22): true shows it, false or a null model gives
            // GONE.
            long toggleRowFlags = dirtyFlags & 0x400080001L;
            if (toggleRowFlags != 0L) {
                boolean toggleRowShown;
                if (viewModel != null) {
                    toggleRowShown = viewModel.getHasPromoCredit();
                } else {
                    toggleRowShown = false;
                }
                if (toggleRowFlags != 0L) {
                    dirtyFlags |= toggleRowShown ? 1152921504606846976L : 576460752303423488L;
                }
                if (!toggleRowShown) {
                    toggleRowVisibility = 8;
                } else {
                    toggleRowVisibility = 0;
                }
            } else {
                toggleRowVisibility = 0;
            }
            // Traced: isCanTopOff() false gives !false, which is true, so 8 (GONE); true gives 0
            // (VISIBLE); a null model takes the true branch and gives GONE. The 0 used when the
            // mask misses is never written, because the write for optionsLayout needs the same
            // mask.
            optionsVisibility = (dirtyFlags & 0x408000001L) != 0L
                    && (viewModel != null ? !viewModel.isCanTopOff() : true) ? 8 : 0;
            // Worked mask: onFieldChange() maps fieldId 37 to 0x10, and 0x400000011 = 0x400000000 | 0x10 |
            // 0x1. Status is recomputed on the initial pass, when a new view model is set, or when
            // only that field changes. Each other property follows the same pattern with its own
            // bit.
            long statusFlags = dirtyFlags & 0x400000011L;
            // getTitle() feeds statusText. Text and visibility share one mask, so a change to
            // fieldId 37 updates both together.
            if (statusFlags != 0L) {
                if (viewModel != null) {
                    status = viewModel.getTitle();
                } else {
                    status = null;
                }
                // TextUtils.isEmpty is true for both null and "", so a missing model and an empty
                // title both hide statusText.
                boolean empty = TextUtils.isEmpty(status);
                if (statusFlags != 0L) {
                    dirtyFlags |= empty ? 1099511627776L : 549755813888L;
                }
                if (empty) {
                    statusVisibility = 8;
                } else {
                    statusVisibility = 0;
                }
            } else {
                status = null;
                statusVisibility = 0;
            }
            // getStatusLineValue() feeds priceText's text and visibility through bit 0x20 (fieldId
            // 81). Its colour has a separate bit, 0x40 (fieldId 82), so a colour change does not
            // rewrite the text.
            long priceFlags = dirtyFlags & 0x400000021L;
            if (priceFlags != 0L) {
                if (viewModel != null) {
                    price = viewModel.getStatusLineValue();
                } else {
                    price = null;
                }
                boolean empty = TextUtils.isEmpty(price);
                if (priceFlags != 0L) {
                    dirtyFlags |= empty ? 68719476736L : 34359738368L;
                }
                if (empty) {
                    priceVisibility = 8;
                } else {
                    priceVisibility = 0;
                }
            } else {
                price = null;
                priceVisibility = 0;
            }
            // Each of these single-line getters yields the model's value only when its mask hits
            // and the model is non-null. Otherwise it falls back to null, false or 0, and that
            // fallback reaches a view only when the model is null, since the write uses the same
            // mask. For example, mask 0x400020001 (fieldId 44) feeds isTimerRunning() into
            // powerSwitch.setEnabled.
            powerEnabled = (dirtyFlags & 0x400020001L) != 0L && viewModel != null ? viewModel.isTimerRunning() : false;
            time = (dirtyFlags & 0x400000801L) != 0L && viewModel != null ? viewModel.getTimeLeftText() : null;
            subtitleEnabled = (dirtyFlags & 0x401000001L) != 0L && viewModel != null ? viewModel.isCycleChanged() : false;
            notifyEnabled = (dirtyFlags & 0x400008001L) != 0L && viewModel != null ? viewModel.isTimerVisible() : false;
            powerChecked = (dirtyFlags & 0x400010001L) != 0L && viewModel != null ? viewModel.isFirstSwitchChecked() : false;
            badgeImageResource = (dirtyFlags & 0x400040001L) != 0L && viewModel != null ? viewModel.getIconRes() : 0;
            caption = (dirtyFlags & 0x400000401L) != 0L && viewModel != null ? viewModel.getPriceText() : null;
            // getDetailText() is tracked by bit 0x400000 (fieldId 49). Empty text hides the whole
            // footerLayout, and the text itself goes into mboundView7 (slot 26).
            if ((dirtyFlags & 0x400400001L) != 0L) {
                if (viewModel != null) {
                    footerText = viewModel.getDetailText();
                } else {
                    footerText = null;
                }
                if (TextUtils.isEmpty(footerText)) {
                    footerVisibility = 8;
                } else {
                    footerVisibility = 0;
                }
            } else {
                footerText = null;
                footerVisibility = 0;
            }
            // getErrorTitle() is tracked by bit 0x10000000 (fieldId 48). extrasLayout is shown
            // only when the title is non-empty, and the title is written into extrasTextView (slot
            // 33).
            long extrasFlags = dirtyFlags & 0x410000001L;
            if (extrasFlags != 0L) {
                if (viewModel != null) {
                    extrasText = viewModel.getErrorTitle();
                } else {
                    extrasText = null;
                }
                boolean empty = TextUtils.isEmpty(extrasText);
                if (extrasFlags != 0L && !empty) {
                    dirtyFlags |= 0x8000000000000000L;
                }
                if (empty) {
                    extrasVisibility = 8;
                } else {
                    extrasVisibility = 0;
                }
            } else {
                extrasText = null;
                extrasVisibility = 0;
            }
            // getColorRes() is passed unchanged to priceText.setTextColor, and 0 is used for a
            // null model.
            priceTextColor = (dirtyFlags & 0x400000041L) != 0L && viewModel != null ? viewModel.getColorRes() : 0;
            // getRewardsBanner() is tracked by bit 0x8 (fieldId 109). It sets the visibility of
            // summaryLayout and the text of actionLayout, and both are written together.
            long actionFlags = dirtyFlags & 0x400000009L;
            if (actionFlags != 0L) {
                if (viewModel != null) {
                    action = viewModel.getRewardsBanner();
                } else {
                    action = null;
                }
                boolean empty = TextUtils.isEmpty(action);
                if (actionFlags != 0L) {
                    dirtyFlags |= empty ? 17592186044416L : 8796093022208L;
                }
                if (empty) {
                    summaryVisibility = 8;
                } else {
                    summaryVisibility = 0;
                }
            } else {
                action = null;
                summaryVisibility = 0;
            }
            // Mask 0x600000001 is the full-rebind bit, 0x200000000 (fieldId 115) and 0x1. It feeds
            // getSetupMessage() into summaryTextView.
            summary = (dirtyFlags & 0x600000001L) != 0L && viewModel != null ? viewModel.getSetupMessage() : null;
            // isBusy() is tracked by bit 0x4 (fieldId 121). When true, headerLayout and
            // headerDetailLayout are VISIBLE and extrasLoadingView is GONE; false or a null model
            // gives the reverse. All three are written under the same mask.
            long headerFlags = dirtyFlags & 0x400000005L;
            if (headerFlags != 0L) {
                boolean headerShown;
                if (viewModel != null) {
                    headerShown = viewModel.isBusy();
                } else {
                    headerShown = false;
                }
                if (headerFlags != 0L) {
                    long withVisibilityFlag;
                    long withLoadingFlag;
                    if (headerShown) {
                        withVisibilityFlag = dirtyFlags | 0x1000000000000L;
                        withLoadingFlag = 4611686018427387904L;
                    } else {
                        withVisibilityFlag = dirtyFlags | 0x800000000000L;
                        withLoadingFlag = 2305843009213693952L;
                    }
                    dirtyFlags = withVisibilityFlag | withLoadingFlag;
                }
                extrasLoadingVisibility = headerShown ? 8 : 0;
                headerVisibility = headerShown ? 0 : 8;
            } else {
                extrasLoadingVisibility = 0;
                headerVisibility = 0;
            }
            // getBalanceLabel() is tracked by bit 0x100000 (fieldId 138) and is written into
            // titleTextView.
            titleLabel = (dirtyFlags & 0x400100001L) != 0L && viewModel != null ? viewModel.getBalanceLabel() : null;
            notifyChecked = (dirtyFlags & 0x400004001L) != 0L && viewModel != null ? viewModel.isSecondSwitchChecked() : false;
            subtitle = (dirtyFlags & 0x400000101L) != 0L && viewModel != null ? viewModel.getPriceLabel() : null;
            // getButtonEnabled() returns a boxed value, unboxed by safeUnbox with null read as
            // false. A null model or a null result therefore hides subtitleLayout. Bit 0x100000000
            // comes from fieldId 97.
            long subtitleLayoutFlags = dirtyFlags & 0x500000001L;
            if (subtitleLayoutFlags != 0L) {
                boolean subtitleLayoutShown = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.getButtonEnabled() : null);
                if (subtitleLayoutFlags != 0L) {
                    dirtyFlags |= subtitleLayoutShown ? 288230376151711744L : 144115188075855872L;
                }
                if (!subtitleLayoutShown) {
                    subtitleLayoutVisibility = 8;
                } else {
                    subtitleLayoutVisibility = 0;
                }
            } else {
                subtitleLayoutVisibility = 0;
            }
            // isStatusIconShown() is tracked by bit 0x1000 (fieldId 131) and shows or hides
            // mboundView4 (slot 17) with GONE.
            long dividerRowFlags = dirtyFlags & 0x400001001L;
            if (dividerRowFlags != 0L) {
                boolean dividerRowShown;
                if (viewModel != null) {
                    dividerRowShown = viewModel.isStatusIconShown();
                } else {
                    dividerRowShown = false;
                }
                if (dividerRowFlags != 0L) {
                    dirtyFlags |= dividerRowShown ? 4398046511104L : 2199023255552L;
                }
                if (!dividerRowShown) {
                    dividerRowVisibility = 8;
                } else {
                    dividerRowVisibility = 0;
                }
            } else {
                dividerRowVisibility = 0;
            }
            // getFooterText() is tracked by bit 0x2000000 (fieldId 145). Its text goes into
            // mboundView9 (slot 29), but its emptiness sets the visibility of subtitleTextView;
            // both are written in the same block.
            long subtitleLabelFlags = dirtyFlags & 0x402000001L;
            if (subtitleLabelFlags != 0L) {
                if (viewModel != null) {
                    subtitleLabel = viewModel.getFooterText();
                } else {
                    subtitleLabel = null;
                }
                boolean empty = TextUtils.isEmpty(subtitleLabel);
                if (subtitleLabelFlags != 0L) {
                    dirtyFlags |= empty ? 18014398509481984L : 9007199254740992L;
                }
                if (empty) {
                    subtitleTextViewVisibility = 8;
                } else {
                    subtitleTextViewVisibility = 0;
                }
            } else {
                subtitleLabel = null;
                subtitleTextViewVisibility = 0;
            }
            // getCaption() is tracked by bit 0x80 (fieldId 83). An empty caption uses 4
            // (View.INVISIBLE) rather than GONE, so durationText keeps its layout space.
            long durationFlags = dirtyFlags & 0x400000081L;
            if (durationFlags != 0L) {
                if (viewModel != null) {
                    duration = viewModel.getCaption();
                } else {
                    duration = null;
                }
                boolean empty = TextUtils.isEmpty(duration);
                if (durationFlags != 0L) {
                    dirtyFlags |= empty ? 70368744177664L : 35184372088832L;
                }
                if (empty) {
                    durationVisibility = 4;
                } else {
                    durationVisibility = 0;
                }
            } else {
                duration = null;
                durationVisibility = 0;
            }
            // isOverlayVisible() is tracked by bit 0x40000000 (fieldId 67). False or a null model
            // makes iconImage INVISIBLE, keeping its space.
            long iconFlags = dirtyFlags & 0x440000001L;
            if (iconFlags != 0L) {
                boolean iconShown;
                if (viewModel != null) {
                    iconShown = viewModel.isOverlayVisible();
                } else {
                    iconShown = false;
                }
                if (iconFlags != 0L) {
                    dirtyFlags |= iconShown ? 4503599627370496L : 2251799813685248L;
                }
                if (!iconShown) {
                    iconVisibility = 4;
                } else {
                    iconVisibility = 0;
                }
            } else {
                iconVisibility = 0;
            }
            // getPayCycleMessage() is tracked by bit 0x4000000 (fieldId 146) and is written into
            // mboundView10 (slot 30).
            subtitleDetail = (dirtyFlags & 0x404000001L) != 0L && viewModel != null ? viewModel.getPayCycleMessage() : null;
            // isCountdownStarted() is tracked by bit 0x2000 (fieldId 132). The single result sets
            // the visibility of both notifySwitch and mboundView5 (slot 18).
            long notifyFlags = dirtyFlags & 0x400002001L;
            if (notifyFlags != 0L) {
                boolean notifyShown;
                if (viewModel != null) {
                    notifyShown = viewModel.isCountdownStarted();
                } else {
                    notifyShown = false;
                }
                if (notifyFlags != 0L) {
                    dirtyFlags |= notifyShown ? 274877906944L : 137438953472L;
                }
                if (!notifyShown) {
                    notifyVisibility = 8;
                } else {
                    notifyVisibility = 0;
                }
            } else {
                notifyVisibility = 0;
            }
            // getBackgroundRes() is tracked by bit 0x2 (fieldId 15) and supplies
            // extrasLoadingView's image. That view's visibility comes separately from isBusy().
            extrasLoadingImageResource = (dirtyFlags & 0x400000003L) != 0L && viewModel != null ? viewModel.getBackgroundRes() : 0;
            // getErrorMessage() is tracked by bit 0x20000000 (fieldId 47) and is written into
            // secondaryTextView.
            secondaryText = (dirtyFlags & 0x420000001L) != 0L && viewModel != null ? viewModel.getErrorMessage() : null;
            // footerSubtext starts at null, so a null model leaves it null. isEmpty then sets
            // mboundView8 to GONE. getEarnPointsText() is tracked by bit 0x800000 (fieldId 50).
            footerSubtext = null;
            if ((dirtyFlags & 0x400800001L) != 0L) {
                if (viewModel != null) {
                    footerSubtext = viewModel.getEarnPointsText();
                }
                if (TextUtils.isEmpty(footerSubtext)) {
                    footerSubtextVisibility = 8;
                }
            }
        } else {
            // These placeholders satisfy Java's definite-assignment rule. No write below reads
            // them, because every write mask needs a bit that is clear in this branch.
            secondSwitchListener = null;
            tapActionListener = null;
            cancelListener = null;
            startListener = null;
            doneListener = null;
            helpListener = null;
            refreshListener = null;
            firstSwitchListener = null;
            closeListener = null;
            footerBackground = null;
            status = null;
            footerText = null;
            title = null;
            subtitle = null;
            price = null;
            duration = null;
            caption = null;
            footerSubtext = null;
            subtitleLabel = null;
            subtitleDetail = null;
            secondaryText = null;
            summary = null;
            action = null;
            titleLabel = null;
            notifyEnabled = false;
            notifyChecked = false;
            powerEnabled = false;
            powerChecked = false;
            notifyVisibility = 0;
            statusVisibility = 0;
            optionsVisibility = 0;
            extrasVisibility = 0;
            footerVisibility = 0;
            iconVisibility = 0;
            badgeImageResource = 0;
            headerVisibility = 0;
            extrasLoadingVisibility = 0;
            priceVisibility = 0;
            priceTextColor = 0;
            durationVisibility = 0;
            dividerRowVisibility = 0;
            toggleRowVisibility = 0;
            footerSubtextVisibility = 0;
            subtitleTextViewVisibility = 0;
            optionsStatusVisibility = 0;
            subtitleLayoutVisibility = 0;
            summaryVisibility = 0;
            subtitleEnabled = false;
            extrasLoadingImageResource = 0;
            time = null;
        }
        // CompoundButtonBindingAdapter.setChecked changes the switch only when the new state
        // differs from its current one, so a rebind with an unchanged value leaves the switch
        // untouched.
        if ((dirtyFlags & 0x400010001L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(powerSwitch, powerChecked);
        }
        if ((dirtyFlags & 0x400020001L) != 0L) {
            powerSwitch.setEnabled(powerEnabled);
        }
        // All nine click listeners are set together. FirstSwitch goes to powerSwitch, Refresh to
        // notifySwitch, Close to optionsLayout, Done to footerLayout, TapAction to mboundView2,
        // Start to mboundView3, SecondSwitch to optionsStatusTextView, Help to footnoteLayout and
        // Cancel to subtitleTextView.
        if ((dirtyFlags & 0x400000001L) != 0L) {
            powerSwitch.setOnClickListener(firstSwitchListener);
            notifySwitch.setOnClickListener(refreshListener);
            optionsLayout.setOnClickListener(closeListener);
            footerLayout.setOnClickListener(doneListener);
            mboundView2.setOnClickListener(tapActionListener);
            mboundView3.setOnClickListener(startListener);
            optionsStatusTextView.setOnClickListener(secondSwitchListener);
            footnoteLayout.setOnClickListener(helpListener);
            subtitleTextView.setOnClickListener(cancelListener);
        }
        if ((dirtyFlags & 0x400004001L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(notifySwitch, notifyChecked);
        }
        if ((dirtyFlags & 0x400008001L) != 0L) {
            notifySwitch.setEnabled(notifyEnabled);
        }
        if ((dirtyFlags & 0x400002001L) != 0L) {
            // One visibility value drives two views, so notifySwitch and mboundView5 always appear
            // and disappear together.
            notifySwitch.setVisibility(notifyVisibility);
            mboundView5.setVisibility(notifyVisibility);
        }
        if ((dirtyFlags & 0x400000011L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one, which avoids needless relayout when a field is re-reported unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(statusText, status);
            statusText.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x400000801L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(timeText, time);
        }
        if ((dirtyFlags & 0x408000001L) != 0L) {
            optionsLayout.setVisibility(optionsVisibility);
        }
        if ((0x410000001L & dirtyFlags) != 0L) {
            extrasLayout.setVisibility(extrasVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(extrasTextView, extrasText);
        }
        // bit 0x400000000 is only set by the initial full rebind
        if ((0x400000000L & dirtyFlags) != 0L) {
            // invalidateAll also sets bit 0x400000000, so mCallback1 is re-attached after an
            // invalidateAll as well as on the first pass.
            extrasLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x400200001L) != 0L) {
            // The background is replaced whenever isRedeemMode() is re-reported, even if its value
            // is unchanged, because each pass loads a new drawable.
            footerLayout.setBackground(footerBackground);
        }
        if ((0x400400001L & dirtyFlags) != 0L) {
            footerLayout.setVisibility(footerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView7, footerText);
        }
        if ((0x440000001L & dirtyFlags) != 0L) {
            iconImage.setVisibility(iconVisibility);
        }
        if ((0x400040001L & dirtyFlags) != 0L) {
            badgeImage.setImageResource(badgeImageResource);
        }
        if ((dirtyFlags & 0x400000201L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
        }
        if ((0x400000101L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, subtitle);
        }
        // The two header layouts and extrasLoadingView share one mask, so they always switch
        // together as a busy or idle pair.
        if ((0x400000005L & dirtyFlags) != 0L) {
            headerLayout.setVisibility(headerVisibility);
            headerDetailLayout.setVisibility(headerVisibility);
            extrasLoadingView.setVisibility(extrasLoadingVisibility);
        }
        if ((0x400000021L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(priceText, price);
            priceText.setVisibility(priceVisibility);
        }
        if ((0x400000041L & dirtyFlags) != 0L) {
            // The colour bit is separate from the price text bit, so priceText can change colour
            // without its text being rewritten.
            priceText.setTextColor(priceTextColor);
        }
        if ((0x400000081L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(durationText, duration);
            durationText.setVisibility(durationVisibility);
        }
        if ((0x400000401L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView1, caption);
        }
        if ((0x400001001L & dirtyFlags) != 0L) {
            mboundView4.setVisibility(dividerRowVisibility);
        }
        if ((dirtyFlags & 0x400080001L) != 0L) {
            mboundView6.setVisibility(toggleRowVisibility);
        }
        if ((0x400800001L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView8, footerSubtext);
            // Visibility and text update in one block, so an empty earn-points text never leaves a
            // visible blank row.
            mboundView8.setVisibility(footerSubtextVisibility);
        }
        if ((0x402000001L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView9, subtitleLabel);
            // The visibility of subtitleTextView is taken from getFooterText(). Its enabled state
            // comes from isCycleChanged() and its click listener is CancelClickListener, so three
            // model inputs govern this one view.
            subtitleTextView.setVisibility(subtitleTextViewVisibility);
        }
        if ((0x404000001L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView10, subtitleDetail);
        }
        if ((0x420000001L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(secondaryTextView, secondaryText);
        }
        if ((0x600000001L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(summaryTextView, summary);
        }
        if ((dirtyFlags & 0x480000001L) != 0L) {
            optionsStatusTextView.setVisibility(optionsStatusVisibility);
        }
        if ((0x500000001L & dirtyFlags) != 0L) {
            subtitleLayout.setVisibility(subtitleLayoutVisibility);
        }
        if ((0x400000009L & dirtyFlags) != 0L) {
            summaryLayout.setVisibility(summaryVisibility);
            // actionLayout receives text through TextViewBindingAdapter, so the view in this slot
            // must be a TextView despite its name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(actionLayout, action);
        }
        if ((0x400100001L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleTextView, titleLabel);
        }
        if ((0x401000001L & dirtyFlags) != 0L) {
            // Bit 0x1000000 (fieldId 46) links isCycleChanged() to whether subtitleTextView
            // accepts clicks.
            subtitleTextView.setEnabled(subtitleEnabled);
        }
        if ((dirtyFlags & 0x400000003L) != 0L) {
            // Mask 0x400000003 adds bit 0x2 (fieldId 15), so only a background-resource change, a
            // new model or a full rebind reloads this image.
            extrasLoadingView.setImageResource(extrasLoadingImageResource);
        }
    }

    /**
     * ViewDataBinding uses this to decide whether executePendingBindings has work to do.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both dirty words are read under the same lock that setViewModel, onFieldChange() and executeBindings() use.
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        // Reached only when both dirty words are zero, meaning no pass is owed.
        return false;
    }

    /**
     * Turns a property-change notice from the observed model into one dirty bit. The boolean
     * result tells ViewDataBinding whether to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 0 is the only observed slot. Any other slot is rejected with false and marks
        // nothing.
        if (localFieldId != 0) {
            return false;
        }
        MachineViewModel2 viewModel = (MachineViewModel2) object;
        // fieldId 0 marks bit 0x1, the same bit a new model sets, so a whole-model change notice
        // refreshes every view on the next pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        } else if (fieldId == 121) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
        } else if (fieldId == 109) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
        } else if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        } else if (fieldId == 81) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
        } else if (fieldId == 82) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
        } else if (fieldId == 83) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
        } else if (fieldId == 80) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
        } else if (fieldId == 79) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
        } else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
        } else if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
        } else if (fieldId == 131) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
        } else if (fieldId == 132) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
        } else if (fieldId == 45) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
        } else if (fieldId == 44) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
        } else if (fieldId == 25) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
        } else if (fieldId == 127) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
        } else if (fieldId == 138) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
        } else if (fieldId == 57) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
        } else if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
        } else if (fieldId == 50) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
        } else if (fieldId == 46) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
        } else if (fieldId == 145) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
        } else if (fieldId == 146) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
            }
        } else if (fieldId == 118) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
            }
        } else if (fieldId == 48) {
            synchronized (this) {
                mDirtyFlags |= 0x10000000L;
            }
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 0x20000000L;
            }
        } else if (fieldId == 67) {
            synchronized (this) {
                mDirtyFlags |= 0x40000000L;
            }
        } else if (fieldId == 136) {
            synchronized (this) {
                mDirtyFlags |= 0x80000000L;
            }
        } else if (fieldId == 97) {
            synchronized (this) {
                mDirtyFlags |= 0x100000000L;
            }
        } else {
            // An unrecognised fieldId returns false with no bit set, so the library schedules no
            // rebind for it.
            if (fieldId != 115) {
                return changed;
            }
            synchronized (this) {
                mDirtyFlags |= 0x200000000L;
            }
        }
        // Returned for every recognised fieldId, which tells ViewDataBinding to request a rebind.
        return true;
    }

    // Listener Stub Implementations
    public static class CloseClickListener implements View.OnClickListener {
        /**
         * The model this listener forwards to. It is set through setValue, which returns this so
         * that executeBindings can fetch and re-point the cached listener in one expression.
         */
        private MachineViewModel2 value;

        public CloseClickListener setValue(MachineViewModel2 value) {
            this.value = value;
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // There is no null check here. In this class, setValue is only reached inside the
            // viewModel != null branch of executeBindings, and views get a null listener instead
            // when no model is bound.
            value.onCloseClicked(arg0);
        }
    }

    /**
     * Attached to footnoteLayout and forwards its clicks to onHelpClicked on the bound model.
     */
    public static class HelpClickListener implements View.OnClickListener {
        private MachineViewModel2 value;

        public HelpClickListener setValue(MachineViewModel2 value) {
            this.value = value;
            return this;
        }

        @Override
        public void onClick(View arg0) {
            value.onHelpClicked(arg0);
        }
    }

    /**
     * Attached to footerLayout and forwards its clicks to onDoneClicked. The footer's background
     * also changes with isRedeemMode().
     */
    public static class DoneClickListener implements View.OnClickListener {
        private MachineViewModel2 value;

        public DoneClickListener setValue(MachineViewModel2 value) {
            this.value = value;
            return this;
        }

        @Override
        public void onClick(View arg0) {
            value.onDoneClicked(arg0);
        }
    }

    /**
     * Attached to mboundView3 (slot 13) and forwards its clicks to onStartClicked.
     */
    public static class StartClickListener implements View.OnClickListener {
        private MachineViewModel2 value;

        public StartClickListener setValue(MachineViewModel2 value) {
            this.value = value;
            return this;
        }

        @Override
        public void onClick(View arg0) {
            value.onStartClicked(arg0);
        }
    }

    /**
     * Attached to subtitleTextView and forwards its clicks to onCancelClicked. Whether that view
     * accepts clicks depends on isCycleChanged().
     */
    public static class CancelClickListener implements View.OnClickListener {
        private MachineViewModel2 value;

        public CancelClickListener setValue(MachineViewModel2 value) {
            this.value = value;
            return this;
        }

        @Override
        public void onClick(View arg0) {
            value.onCancelClicked(arg0);
        }
    }

    /**
     * Attached to powerSwitch and forwards clicks, rather than checked-state changes, to
     * onFirstSwitchChanged. The switch's checked state itself is set from isFirstSwitchChecked().
     */
    public static class FirstSwitchClickListener implements View.OnClickListener {
        private MachineViewModel2 value;

        public FirstSwitchClickListener setValue(MachineViewModel2 value) {
            this.value = value;
            return this;
        }

        @Override
        public void onClick(View arg0) {
            value.onFirstSwitchChanged(arg0);
        }
    }

    /**
     * Attached to notifySwitch and forwards its clicks to onRefreshClicked.
     */
    public static class RefreshClickListener implements View.OnClickListener {
        private MachineViewModel2 value;

        public RefreshClickListener setValue(MachineViewModel2 value) {
            this.value = value;
            return this;
        }

        @Override
        public void onClick(View arg0) {
            value.onRefreshClicked(arg0);
        }
    }

    /**
     * Attached to mboundView2 (slot 12) and forwards its clicks to onVendClicked.
     */
    public static class TapActionClickListener implements View.OnClickListener {
        private MachineViewModel2 value;

        public TapActionClickListener setValue(MachineViewModel2 value) {
            this.value = value;
            return this;
        }

        @Override
        public void onClick(View arg0) {
            value.onVendClicked(arg0);
        }
    }

    /**
     * Attached to optionsStatusTextView and forwards its clicks to onSecondSwitchChanged.
     */
    public static class SecondSwitchClickListener implements View.OnClickListener {
        private MachineViewModel2 value;

        public SecondSwitchClickListener setValue(MachineViewModel2 value) {
            this.value = value;
            return this;
        }

        @Override
        public void onClick(View arg0) {
            value.onSecondSwitchChanged(arg0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces, rather than ORs, any pending per-field bits with the full-rebind bit.
            // Nothing is lost, because 0x400000000 is part of every write mask and so rewrites
            // every view.
            mDirtyFlags = 0x400000000L;
            mDirtyFlags_1 = 0L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 76 is accepted, and it goes through setViewModel so that registration
        // and dirty bits are handled. Any other id returns false, and an object of the wrong type
        // makes the cast throw ClassCastException.
        if (76 == variableId) {
            setViewModel((MachineViewModel2) variable);
            return true;
        }
        return false;
    }
}
