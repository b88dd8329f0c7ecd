/*
 * Shows a user's account transactions, keeping only those whose type lookup key is one of fourteen
 * fixed values. Each row shows the date, title, subtitle and amount. The type key then picks the
 * amount colour, whether the amount is shown and what the rewards line says. Only the two deposit
 * types get an email-receipt button, which carries the transaction id as its tag and passes it to
 * the registered listener. The Context, account and user name given to the constructor are used on
 * every bind to format the text.
 */
package com.telrotro.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.fragments.AccountTransactionsFragment;
import com.telrotro.app.model.AccountTransaction;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.primus.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resource lookups and passed to the transaction's formatting methods on every bind.
     */
    private Context context;
    private List<AccountTransaction> transactions;
    private TransactionClickListener listener;
    private Currency2 account;
    private String userName;

    public TransactionAdapter(Context context, List<AccountTransaction> transactions, Currency2 account, String userName) {
        this.context = context;
        // Must exist before setTransactions runs, because that method clears and refills this list
        // rather than replacing it.
        this.transactions = new ArrayList<>();
        // Runs before account and userName are assigned, which is fine because they are only read
        // later, during binding.
        setTransactions(transactions);
        this.account = account;
        this.userName = userName;
    }

    /**
     * Copies the matching items into the adapter's own list and leaves the caller's list as it is.
     * A null argument leaves the list empty.
     */
    public void setTransactions(List<AccountTransaction> transactions) {
        this.transactions.clear();
        if (transactions != null) {
            for (AccountTransaction trx : transactions) {
                // Keys are compared exactly, so any difference in case or spelling drops the
                // transaction. Types not in the set are left out.
                if (trx.getUserAccountTransactionTypeLookupKey().equals("MACHINE_PAYMENT") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("ATRIUM_MACHINE_PAYMENT") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("DEPOSIT_FUNDS") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("PAYMENT_CENTER_DEPOSIT_CASH") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("PAYMENT_CENTER_DEPOSIT_CREDIT") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("METERED_LAUNDRY_AMT_SET") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("VTM_DEPOSIT_FUNDS") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("ORGANIZATION_BALANCE_ADJUSTMENT") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("MACHINE_PAYMENT_REFUND") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("REWARDS_POINTS_PROMO_REDEEMED") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("REWARDS_CREDIT_PROMO_REDEEMED") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("IN_STORE_PURCHASE") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("MACHINE_PAYMENT_DISCONNECTED") ||
                        trx.getUserAccountTransactionTypeLookupKey().equals("SIGN_UP_BONUS")){
                    // The input order is kept, because filtering does not sort.
                    this.transactions.add(trx);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setTransactionClickListener(TransactionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return transactions != null ? transactions.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder vh = (TransactionViewHolder) holder;
        AccountTransaction transaction = transactions.get(position);
        vh.transactionDateView.setText(transaction.getTransactionDate());
        vh.titleView.setText(transaction.getTitle(context));
        vh.subTitleView.setText(transaction.getSubTitle(context, userName));
        transaction.getPaymentTransactionNonce();
        // Visibility is reset here because some types below hide the amount, and holders are
        // reused.
        vh.amountView.setText(transaction.getAppliedAmount(account));
        vh.amountView.setVisibility(View.VISIBLE);
        // The default rewards text comes from the deposit. Two branches below replace it.
        String rewardsCreditEarned = transaction.getDepositRewardsEarned(account);
        // Restores the layout's label, because the two rewards branches overwrite it and holders
        // are reused.
        vh.rewardsAmountLabel.setText(vh.defaultRewardsLabel);

        switch (transaction.getUserAccountTransactionTypeLookupKey()) {
            case "MACHINE_PAYMENT":
            case "MACHINE_PAYMENT_DISCONNECTED":
            case "ATRIUM_MACHINE_PAYMENT":
                vh.amountView.setTextColor(context.getResources().getColor(R.color.tomato));
                break;
            case "REWARDS_POINTS_PROMO_REDEEMED":
                vh.rewardsAmountLabel.setText(R.string.reward_points_earned);
                // The points value is formatted without an account and then padded: "25" becomes
                // "25.00", while "25.5" already has a dot and stays as it is.
                rewardsCreditEarned = transaction.getAppliedAmount(null);
                if (!rewardsCreditEarned.contains(".")) {
                    rewardsCreditEarned = rewardsCreditEarned + ".00";
                }

                // For points, the rewards line carries the value, so the main amount is hidden.
                vh.amountView.setVisibility(View.GONE);

                break;
            case "IN_STORE_PURCHASE":
                vh.amountView.setTextColor(context.getResources().getColor(R.color.tomato));

                break;
            case "ORGANIZATION_BALANCE_ADJUSTMENT":
                // Credits use the bonus-credit colour and debits use tomato.
                int cl = transaction.getCredit() ? R.color.banner_bonus_credit : R.color.tomato;
                vh.amountView.setTextColor(context.getResources().getColor(cl));

                break;
            case "SIGN_UP_BONUS":
                vh.rewardsAmountLabel.setText(R.string.rewards_credit_earned_2);
                // The sign-up bonus amount moves into the rewards line, as points do.
                rewardsCreditEarned = transaction.getAppliedAmount(account);

                vh.amountView.setVisibility(View.GONE);

                break;
            default:
                vh.amountView.setTextColor(context.getResources().getColor(R.color.banner_bonus_credit));
                break;
        }

        // Null or empty rewards text hides the whole rewards row.
        if (TextUtils.isEmpty(rewardsCreditEarned)) {
            vh.rewardsCreditView.setVisibility(View.GONE);
        } else {
            vh.rewardsCreditView.setVisibility(View.VISIBLE);
            vh.rewardsCreditAmountView.setText(rewardsCreditEarned);
        }

        switch (transaction.getUserAccountTransactionTypeLookupKey()) {
            case "DEPOSIT_FUNDS":
            case "VTM_DEPOSIT_FUNDS":
                // onClick sends the id stored in this tag. The button shows only for the two
                // deposit types.
                vh.emailReceiptView.setTag(transaction.getId());
                vh.emailReceiptView.setVisibility(View.VISIBLE);
                break;
            default:
                vh.emailReceiptView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View transactionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_transaction, parent, false);
        return new TransactionViewHolder(transactionView);
    }

    public interface TransactionClickListener {
        void sendTransactionEmail(String transactionId);
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView transactionDateView;
        private TextView titleView;
        private TextView subTitleView;
        private TextView amountView;

        private View rewardsCreditView;
        private TextView rewardsAmountLabel;
        private TextView rewardsCreditAmountView;
        /**
         * The label text is read once from the inflated layout, so onBindViewHolder can restore it
         * on each bind.
         */
        private CharSequence defaultRewardsLabel;

        private TextView emailReceiptView;

        TransactionViewHolder(View view) {
            super(view);

            transactionDateView = view.findViewById(R.id.transaction_date);
            titleView = view.findViewById(R.id.title);
            subTitleView = view.findViewById(R.id.sub_title);
            amountView = view.findViewById(R.id.amount);

            rewardsCreditView = view.findViewById(R.id.rewards_credit_view);
            rewardsAmountLabel = view.findViewById(R.id.rewards_amount_label);
            rewardsCreditAmountView = view.findViewById(R.id.rewards_credit_amount);
            defaultRewardsLabel = rewardsAmountLabel.getText();

            emailReceiptView = view.findViewById(R.id.email_receipt);
            // Only the email button is clickable; the row itself has no click handler.
            emailReceiptView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                String tag = (String) v.getTag();
                // The listener is cast to AccountTransactionsFragment, so the listener that is set
                // must be that fragment. An empty tag sends nothing.
                if (!TextUtils.isEmpty(tag))
                    ((AccountTransactionsFragment) listener).sendTransactionEmail(tag);
            }
        }
    }
}
