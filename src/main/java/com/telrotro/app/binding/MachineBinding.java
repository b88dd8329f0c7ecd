/*
 * Exposes typed, final references to the views of the fragment_machine layout, plus a
 * MachineViewModel2 slot, mViewModel, which a concrete subclass fills through the abstract
 * setViewModel. A subclass first resolves every view from the inflated layout and then hands them
 * to the protected constructor, which copies them into the public fields in the order they arrive.
 * The static bind wraps a view that is already inflated: it asks the data binding library for the
 * binding registered against the fragment_machine layout id and casts it to this type.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.MachineViewModel2;

/**
 * View binding for the machine fragment
 */
public abstract class MachineBinding extends ViewDataBinding {
    // views
    @NonNull
    public final SwitchCompat powerSwitch;
    /**
     * Both switches here are SwitchCompat, while subtitleTextView is the platform Switch. A view
     * declared with the other type in the layout fails the cast when the binding is built.
     */
    @NonNull
    public final SwitchCompat notifySwitch;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView timeText;
    /**
     * Typed as SeekBar, so callers can read its progress or attach a change listener without
     * casting.
     */
    @NonNull
    public final SeekBar brightnessSeekBar;
    @NonNull
    public final LinearLayout cycleLayout;
    @NonNull
    public final LinearLayout optionsLayout;
    @NonNull
    public final LinearLayout extrasLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ImageView iconImage;
    /**
     * This field and the other RecyclerView fields (secondaryList, tertiaryList, historyList) are
     * only stored here; this class sets no adapter or layout manager on them.
     */
    @NonNull
    public final RecyclerView primaryList;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final RecyclerView tertiaryList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final RecyclerView historyList;
    @NonNull
    public final LinearLayout summaryLayout;
    /**
     * Despite its name this field is declared as a TextView, and the constructor takes it as one,
     * so the layout view in that slot must be a TextView.
     */
    @NonNull
    public final TextView actionLayout;
    @NonNull
    public final LinearLayout footnoteLayout;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final Switch subtitleTextView;
    @NonNull
    public final TextView optionsStatusTextView;
    @NonNull
    public final LinearLayout subtitleLayout;
    @NonNull
    public final ImageView extrasLoadingView;
    // variables
    @Nullable
    protected MachineViewModel2 mViewModel;
    /**
     * Construct core view binding components
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    protected MachineBinding(@NonNull Object component, @NonNull View view, int flag,
            @NonNull SwitchCompat powerSwitch, @NonNull SwitchCompat notifySwitch, @NonNull TextView statusText,
            @NonNull LinearLayout detailsLayout, @NonNull LinearLayout infoLayout, @NonNull TextView timeText,
            @NonNull SeekBar brightnessSeekBar, @NonNull LinearLayout cycleLayout,
            @NonNull LinearLayout optionsLayout,
            @NonNull LinearLayout extrasLayout, @NonNull LinearLayout footerLayout, @NonNull ImageView iconImage,
            @NonNull RecyclerView primaryList,
            @NonNull RecyclerView secondaryList, @NonNull ImageView badgeImage, @NonNull RecyclerView tertiaryList,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull LinearLayout headerLayout, @NonNull TextView priceText,
            @NonNull TextView durationText,
            @NonNull RecyclerView historyList, @NonNull LinearLayout summaryLayout, @NonNull TextView actionLayout,
            @NonNull LinearLayout footnoteLayout,
            @NonNull TextView noteText, @NonNull TextView spacerText, @NonNull Switch enabledSwitch,
            @NonNull TextView statusLabel,
            @NonNull LinearLayout bottomLayout, @NonNull ImageView bottomIcon) {
        // The component, root view and flag go unchanged to the base binding before any view field
        // is assigned.
        super(component, view, flag);
        // Binding components
        this.powerSwitch = powerSwitch;
        this.notifySwitch = notifySwitch;
        this.statusText = statusText;
        this.detailsLayout = detailsLayout;
        this.infoLayout = infoLayout;
        this.timeText = timeText;
        this.brightnessSeekBar = brightnessSeekBar;
        this.cycleLayout = cycleLayout;
        this.optionsLayout = optionsLayout;
        this.extrasLayout = extrasLayout;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.badgeImage = badgeImage;
        this.tertiaryList = tertiaryList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.priceText = priceText;
        this.durationText = durationText;
        this.historyList = historyList;
        this.summaryLayout = summaryLayout;
        this.actionLayout = actionLayout;
        this.footnoteLayout = footnoteLayout;
        // From here on the field names differ from the parameter names: titleTextView takes
        // noteText, subtitleTextView takes enabledSwitch, optionsStatusTextView takes statusLabel,
        // subtitleLayout takes bottomLayout and extrasLoadingView takes bottomIcon, so a caller
        // matching views by name must follow this mapping.
        this.titleTextView = noteText;
        this.subtitleTextView = enabledSwitch;
        this.optionsStatusTextView = statusLabel;
        this.subtitleLayout = bottomLayout;
        this.extrasLoadingView = bottomIcon;
    }
    /**
     * Bind an inflated view
     *
     * @param view view to convert to binding
     * @return the view binding
     */
    @NonNull
    public static MachineBinding bind(@NonNull View view) {
        // The layout id selects the binding class the library builds for the view; the cast holds
        // only when that class extends MachineBinding.
        return (MachineBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_machine);
    }
    /**
     * Set view model for binding
     *
     * @param viewModel view model
     */
    public abstract void setViewModel(@Nullable MachineViewModel2 viewModel);


}
