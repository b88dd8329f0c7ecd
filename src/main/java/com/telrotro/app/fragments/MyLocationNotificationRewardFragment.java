/*
 * Shows a room's reward progress and its list of mailbox notifications. onCreateView reads a
 * boundary id, a sub-account and a room from the arguments and puts the room name, points and
 * subtitle into RewardsViewModel. If Session has a rewards program for that boundary, it fills the
 * progress bar and shows the footer after a short delay; otherwise it hides both. It then loads
 * the notifications for the user and room through loadRewards and passes them to a
 * MailboxNotificationAdapter. A click on an item opens MailboxNotificationFragment through
 * MainActivity. The notifications field holds the latest list that loaded successfully.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.adapter.MailboxNotificationAdapter;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.binding.RewardBinding;
import com.telrotro.app.model.MailboxNotification;
import com.telrotro.app.model.RewardsProgram;
import com.telrotro.app.model.Room;
import com.telrotro.app.model.SubAccount;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.viewmodels.RewardsViewModel;
import com.telrotro.app.primus.R;

import common.text.log.util.HashUtil;

import java.util.List;

public class MyLocationNotificationRewardFragment extends androidx.fragment.app.Fragment {

    private RewardsViewModel viewModel;
    private MailboxNotificationAdapter adapter;
    private Room room;
    private Currency2 currency;
    private List<MailboxNotification> notifications;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared elements move into place with the platform move transition when this fragment
        // enters.
        setSharedElementEnterTransition(TransitionInflater.from(getContext())
                .inflateTransition(android.R.transition.move));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_location_notification_reward, container, false);

        viewModel = ViewModelProviders.of(this).get(RewardsViewModel.class);
        RewardBinding binding = RewardBinding.bind(root);
        binding.setViewModel(viewModel);

        getActivity().setTitle(R.string.rewards_and_notifications);

        // All three arguments must be present. A missing ROOM or SUB_ACCOUNT fails at its first
        // getter call below.
        Bundle bundle = getArguments();
        String boundaryId = bundle.getString("GEO_BOUNDARY_ID");
        SubAccount subAccount = (SubAccount) bundle.getSerializable("SUB_ACCOUNT");
        room =  (Room) bundle.getSerializable("ROOM");
        currency = Session.getReceipt(Session.getMachineId());

        viewModel.setUserName(room.getRoomName());
        viewModel.setBonusCredit(subAccount.getRewardsPoints());
        viewModel.setPointsSubtitle(getString(R.string.app_name));

        RewardsProgram subscription = Session.getSubscription(boundaryId);

        if (subscription != null) {
            viewModel.notifyPropertyChanged(108);
            // This is the number of points still needed. For example, a threshold of 200 with 50
            // points gives 150.
            viewModel.setRewardPoints(subscription.getPointsThreshold() - subAccount.getRewardsPoints());
            viewModel.setBonusText(currency, subscription.getPromotionalCreditEarned());
            viewModel.notifyPropertyChanged(104);

            // The bar counts in percent. Progress is points divided by the threshold, times 100,
            // truncated: 50 of 200 gives 25. ProgressBar clamps values above its maximum, so
            // points past the threshold show a full bar. The positive-threshold check keeps a
            // threshold of zero out of the divisor, and the bar then stays at its default.
            binding.progressBar.setMax(100);

            if (subscription.getPointsThreshold() > 0.0) {
                double fraction = 1.0 / subscription.getPointsThreshold();
                int progress = (int) (subAccount.getRewardsPoints() *100.0 * fraction);
                binding.progressBar.setProgress(progress);
            }

            // The footer is hidden first and shown 300 ms later by a Handler on the current
            // thread. The Runnable holds the binding directly, so it still runs if the view has
            // been torn down by then.
            binding.footerLayout.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.footerLayout.setVisibility(View.VISIBLE);
                }
            }, 300);
        } else {
            // With no program for this boundary there is nothing to measure progress against, so
            // both sections are removed from the layout.
            binding.progressLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
        }

        binding.rewardList.setHasFixedSize(true);
        binding.rewardList.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new MailboxNotificationAdapter();

        // A click pushes a MailboxNotificationFragment whose tag carries the notification id, for
        // example "MailboxNotification:42". Nothing happens while the fragment is detached and
        // getActivity returns null. The cast expects the host to be MainActivity.
        adapter.setOnNotificationClickListener((notification) -> {
            MainActivity activity = (MainActivity)getActivity();

            if (activity != null) {
                Fragment fragment = MailboxNotificationFragment.newInstance(notification);
                activity.showFragment(fragment,
                        true,
                        HashUtil.newStringBuilder("MailboxNotification:").append(notification.getId()).toString(),
                        true);
            }
        });

        binding.rewardList.setAdapter(adapter);

        String userId = Session.getUserId(getActivity());
        String accountId = room.getId();

        // Load the room's mailbox notifications
        LiveData<Resource2<List<MailboxNotification>>> promoCreditUpdate = viewModel.loadRewards(userId,accountId);

        // The observer is bound to the fragment's lifecycle, and a null resource is ignored.
        promoCreditUpdate.observe(this, (notifications) -> {

            if (notifications == null) {
                return;
            }

            switch (notifications.status) {
                case SUCCESS:
                    // Inside the lambda, this is the fragment. So this.notifications on the next
                    // line reads the field just assigned, not the lambda's resource parameter.
                    MyLocationNotificationRewardFragment.this.notifications = notifications.data;
                    boolean hasNotifications = (this.notifications != null && !this.notifications.isEmpty());
                    // Both views are looked up on the activity, not on root. A null or empty list
                    // shows the empty-state view and hides the list, and the adapter still
                    // receives that list.
                    getActivity().findViewById(R.id.no_notification_view).setVisibility(hasNotifications ? View.GONE : View.VISIBLE);
                    getActivity().findViewById(R.id.mailbox_notification_list).setVisibility(hasNotifications ? View.VISIBLE : View.GONE);

                    adapter.setNotifications(MyLocationNotificationRewardFragment.this.notifications);
                    break;
                case LOADING:
                    break;
                case ERROR:
                    // On a failed load, the error is logged with the room's account id.
                    HashUtil.logError(HashUtil.formatMessage("getMailboxNotifications(", accountId, "):"), notifications.message);
                    break;
            }
        });

        return root;
    }

}
