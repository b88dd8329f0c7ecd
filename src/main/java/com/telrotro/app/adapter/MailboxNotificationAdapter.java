/*
 * Shows mailbox notifications as a list of rows, each with a subject and a sent-at date, and
 * reports row taps to a listener. setNotifications sorts the list newest first and refreshes the
 * view. onBindViewHolder colours the subject by read state, turns the UTC timestamp into a local
 * medium date, and stores the notification as the row's tag. NotificationViewHolder reads that tag
 * back on a click, so binding must happen before a row can report its notification.
 */
package com.telrotro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.model.MailboxNotification;
import com.telrotro.app.primus.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import outlined.code.view.helper.OutlineHelper;

public class MailboxNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MailboxNotification> notifications = new ArrayList<>();
    private OnNotificationClickListener clickListener;

    /**
     * The given list is kept by reference and sorted in place, so the caller's list is reordered
     * too; it must not be null, since isEmpty is called on it.
     */
    public void setNotifications(List<MailboxNotification> notifications) {
        this.notifications = notifications;

        if (!notifications.isEmpty()) {
            // Sorting calls getSentAt() on every item; notifications without a sentAt go last.
            Collections.sort(this.notifications, new SentAtComparator());
        }

        // A full refresh is used because the whole order may have changed after sorting.
        this.notifyDataSetChanged();
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }

    @Override
    public long getItemId(int position) {
            // The id is just the position, so it follows a row's place in the list, not its
            // notification.
            return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder viewHolder = (NotificationViewHolder)holder;
        MailboxNotification notification = this.notifications.get(position);
        // The click handler reads this tag to learn which notification was tapped.
        viewHolder.itemView.setTag(notification);
        viewHolder.subjectView.setText(notification.getSubject());

        // Read notifications get the black text colour and unread ones the primary colour.
        int colorResource = notification.isRead() ? R.color.textColorBlack : R.color.colorPrimary;
        Context context = holder.itemView.getContext();
        viewHolder.subjectView.setTextColor(context.getResources().getColor(colorResource));

        String sentAtString = notification.getSentAt();
        if (sentAtString != null) {
            // The pattern reads timestamps such as yyyy-MM-ddTHH:mm:ss, taken as UTC, then shows
            // them as a medium date in the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                Date sentAtDate = sdf.parse(sentAtString);
                sentAtString = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(sentAtDate);
            } catch (ParseException e) {
                // If parsing fails, sentAtString keeps its raw value and that text is shown as it
                // is.
                e.printStackTrace();
            }

            viewHolder.sentAtView.setText(sentAtString);
        } else {
            // The text is cleared so a recycled row does not keep the date of an earlier
            // notification.
            viewHolder.sentAtView.setText("");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup mailboxNotificationView = (ViewGroup) OutlineHelper.inflate(parent, R.layout.item_mailbox_notification_list, parent, false);

        return new MailboxNotificationAdapter.NotificationViewHolder(mailboxNotificationView);
    }

    // Newest notifications first
    private class SentAtComparator implements Comparator<MailboxNotification> {
        @Override
        public int compare(MailboxNotification a, MailboxNotification b) {
            // The timestamps are compared as strings, which matches time order for the fixed
            // zero-padded pattern, since its fields run from year down to second.
            String sentA = a.getSentAt();
            String sentB = b.getSentAt();
            if (sentA == null || sentB == null) {
                // If both are null they are equal; a null a returns 1 so it sorts after b, and a
                // null b returns -1.
                return sentA == sentB ? 0 : (sentA == null ? 1 : -1);
            }
            // The order is reversed, so the later timestamp compares as smaller and comes first.
            return sentB.compareTo(sentA);
        }
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView subjectView;
        TextView sentAtView;

        public NotificationViewHolder(@NonNull ViewGroup itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            subjectView = itemView.findViewById(R.id.subject);
            sentAtView = itemView.findViewById(R.id.sentAt);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so it may be set after rows are bound.
            if (clickListener != null) {
                MailboxNotification notification = (MailboxNotification)v.getTag();
                clickListener.onNotificationClick(notification);
            }
        }
    }

    public interface OnNotificationClickListener {
        void onNotificationClick(MailboxNotification notification);
    }
}
