package com.telrotro.app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.RewardsViewModel;
import com.dinuscxj.progressbar.CircleProgressBar;

/**
 * View binding for the rewards fragment
 */
public abstract class RewardBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RecyclerView rewardList;
    @NonNull
    public final TextView pointsText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final CircleProgressBar progressBar;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView footerText;
    // variables
    @Nullable
    protected RewardsViewModel mViewModel;
    /**
     * Construct core view binding components
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    protected RewardBinding(@NonNull Object component, @NonNull View view, int flag,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull RecyclerView rewardList,
            @NonNull TextView pointsText, @NonNull LinearLayout pointsLayout, @NonNull LinearLayout rewardLayout,
            @NonNull TextView levelText, @NonNull LinearLayout progressLayout, @NonNull CircleProgressBar progressBar,
            @NonNull LinearLayout footerLayout, @NonNull TextView footerText) {
        // flag goes unchanged to ViewDataBinding as the number of observed objects.
        super(component, view, flag);
        // Binding components
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rewardList = rewardList;
        this.pointsText = pointsText;
        this.levelText = levelText;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }
    /**
     * Bind an inflated view
     *
     * @param view view to convert to binding
     * @return the view binding
     */
    @NonNull
    public static RewardBinding bind(@NonNull View view) {
        // The layout id decides which binding class is created. The cast holds only for a view
        // inflated from fragment_my_location_notification_reward.
        return (RewardBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_my_location_notification_reward);
    }
    /**
     * Set view model for binding
     *
     * @param viewModel view model
     */
    public abstract void setViewModel(@Nullable RewardsViewModel viewModel);


}
