/*
 * Shows one mailbox notification that newInstance stores in the fragment arguments under
 * "NOTIFICATION". onCreateView reads it back and fills the subject, sent-time and body views,
 * reformatting the sent time for the device locale. If the notification is not yet read, it calls
 * ItemViewModel.loadItems with its id and true. It observes that result only to log errors, so
 * success and loading change nothing on screen.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.model.MailboxNotification;
import com.telrotro.app.viewmodels.ItemViewModel;
import com.telrotro.app.primus.R;

import common.text.log.util.HashUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MailboxNotificationFragment extends Fragment {

    private ItemViewModel viewModel;
    private MailboxNotification notification;

    /**
     * The notification goes in the arguments, so that a fragment the system recreates has it too.
     */
    public static MailboxNotificationFragment newInstance(@NonNull MailboxNotification notification) {
        MailboxNotificationFragment fragment = new MailboxNotificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("NOTIFICATION", notification);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mailbox_notification, container, false);

        viewModel = ViewModelProviders.of(this).get(ItemViewModel.class);
        // Needs the arguments that newInstance sets. A fragment created any other way has no
        // "NOTIFICATION" entry, so the cast yields null and getSubject below fails.
        notification = (MailboxNotification) requireArguments().getSerializable("NOTIFICATION");

        TextView text = root.findViewById(R.id.subject);
        text.setText(notification.getSubject());

        text = root.findViewById(R.id.sentAt);
        String sentAt = notification.getSentAt();

        // The server value is read as UTC, with no zone suffix and with US digits, so the device's
        // zone and locale cannot change how it is parsed.
        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        apiFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = apiFormat.parse(sentAt);
            // The date is shown in MEDIUM style and the time in SHORT style for the device locale.
            // On a ParseException, sentAt keeps the raw server string, so the view still shows
            // something.
            DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
            sentAt = formatter.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        text.setText(sentAt);

        text = root.findViewById(R.id.body);
        text.setText(notification.getBody());

        // Update notification status
        if (!notification.isRead()) {
            String notificationId = notification.getId();
            LiveData<Resource2<MailboxNotification>> statusSubmission = viewModel.loadItems(notificationId, true);

            // The observer is bound to this fragment's lifecycle. A null resource is skipped, and
            // only ERROR is acted on: it logs the notification id with the server message.
            statusSubmission.observe(this, (status) -> {

                if (status == null) {
                    return;
                }

                switch (status.status) {
                    case SUCCESS:
                        break;
                    case LOADING:
                        break;
                    case ERROR:
                        HashUtil.logError(HashUtil.formatMessage("setMailboxNotificationStatus(", notificationId, "):"), status.message);
                        break;
                }
            });
        }

        return root;
    }
}
