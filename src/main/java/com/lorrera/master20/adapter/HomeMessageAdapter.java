/*
 * Feeds a RecyclerView whose first row summarises order count and income and whose remaining rows
 * are system messages. Position 0 is always typeTop and every later position is typeMessage.
 * onCreateViewHolder uses that type to inflate the matching layout, and onBindViewHolder uses it
 * to cast the holder. The two summary strings are set from outside and reach the screen only when
 * the first row is bound again.
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;

import java.util.List;

/**
 * 首页 系统信息
 */

public class HomeMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Placeholder summary texts, shown until the setters replace them.
     */
    private String orderCountText = "接单：0";
    private String incomeText = "收入：0元";

    private Context context;
    /**
     * Each entry packs one message as fields separated by "##": field 1 is the message text and
     * field 2 its time.
     */
    private List<String> messages;
    private final int typeTop = 0;
    private final int typeMessage = 1;

    public HomeMessageAdapter(Context context, List<String> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the summary row, so an empty message list still shows that row.
        return messages.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Message rows are shifted back by one to skip the summary row. For "x##Paid##10:00" the
        // split gives [x, Paid, 10:00], so the info view shows "Paid" and the time view "10:00".
        // An entry with fewer than three fields throws ArrayIndexOutOfBoundsException.
        if (getItemViewType(position) == typeTop) {
            ((TopViewHolder) holder).orderNumView.setText(orderCountText);
            ((TopViewHolder) holder).moneyView.setText(incomeText);
        } else {
            ((MessageViewHolder) holder).timeView.setText(messages.get(position - 1).split("##")[2]);
            ((MessageViewHolder) holder).infoView.setText(messages.get(position - 1).split("##")[1]);
        }

    }

    /**
     * Only stores the text; it appears when position 0 is next bound.
     */
    public void setOrderCountText(String orderCount) {
        this.orderCountText = orderCount;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? typeTop : typeMessage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == typeTop) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_system_top, parent, false);
            holder = new TopViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_system_message, parent, false);
            holder = new MessageViewHolder(view);
        }
        return holder;
    }

    public void setIncomeText(String income) {
        this.incomeText = income;
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        TextView orderNumView;
        TextView moneyView;

        public TopViewHolder(View view) {
            super(view);
            orderNumView = (TextView) view.findViewById(R.id.homeFragNew_orderNum);
            moneyView = (TextView) view.findViewById(R.id.homeFragNew_money);
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView cancelIconView;
        TextView infoView;
        TextView timeView;

        public MessageViewHolder(View view) {
            super(view);
            cancelIconView = (ImageView) view.findViewById(R.id.item_homeIvCancel);
            infoView = (TextView) view.findViewById(R.id.item_homeTvInfo);
            timeView = (TextView) view.findViewById(R.id.item_homeTvTime);
        }
    }
}
