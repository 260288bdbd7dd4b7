/*
 * Builds ListView rows for the order history, using the same item_order layout and tagged-holder
 * recycling as the task list. Each row shows the names of the jobs matching the order's id, the
 * trimmed area, the service time, the price and the required server gender. It also shows an
 * action label chosen from JO_MESSAGE_1 and JO_SCHEDULE. Price texts come from string resources,
 * while gender and action labels are literals.
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.Jo;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.utils.DateTimeUtils;

import java.util.List;

/**
 * 接单历史 adapter
 */

public class OrderHistoryAdapter extends BaseAdapter {

    private List<ListBean> orders;
    private List<Jo> jobs;

    private Context context;

    public OrderHistoryAdapter(Context context, List<ListBean> orders, List<Jo> jobs) {
        this.context = context;
        this.orders = orders;
        this.jobs = jobs;
    }

    /**
     * 连接服务名称
     */
    private String buildJobNames(int position) {
        // Concatenates the name of every job whose id equals this order's JO_ID, each followed by
        // two spaces. The result is empty when none match.
        String jobNames = "";

        for (Jo job : jobs) {
            if (job.getJoId().equals(orders.get(position).getJO_ID())) {
                jobNames += job.getJosName() + "  ";
            }
        }
        return jobNames;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than the orders
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHistoryViewHolder holder = null;
        // A fresh row inflates item_order and stores its holder as the tag. A recycled row reuses
        // that holder, so every field below is set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);

            holder = new OrderHistoryViewHolder();
            holder.addressView = (TextView) convertView.findViewById(R.id.item_orderAddress);
            holder.sexView = (TextView) convertView.findViewById(R.id.item_orderSex);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_orderTime);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_orderTitle);
            holder.commentView = (TextView) convertView.findViewById(R.id.item_orderToComment);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_order_price);
            convertView.setTag(holder);
        } else {
            holder = (OrderHistoryViewHolder) convertView.getTag();

        }
        holder.titleView.setText(buildJobNames(position));
        // The area is trimmed and shown without a label. A null area throws NullPointerException
        // here.
        holder.addressView.setText(orders.get(position).getJO_DOMAIN().trim());
        holder.timeView.setText("服务时间： " + DateTimeUtils.formatDate(DateTimeUtils.parseDate(orders.get(position).getJO_DATE()), "yyyy-MM-dd HH:mm"));

        double price = orders.get(position).getJO_PRICE();
        if (price <= 0) {
            // Non-positive prices show the service_price_discuss text. Positive ones append the
            // whole-number part to the service_price text, so 120.5 adds "120元".
            holder.priceView.setText(R.string.service_price_discuss);
        } else {
            holder.priceView.setText(context.getString(R.string.service_price) + (int) price + "元");
        }

        // Codes 1 to 3 mean male, female and either. Other codes leave the recycled row's previous
        // text in place.
        switch (orders.get(position).getJO_SEX()) {
            case "1":
                holder.sexView.setText("服务者性别： 男");
                break;
            case "2":
                holder.sexView.setText("服务者性别： 女");
                break;
            case "3":
                holder.sexView.setText("服务者性别： 不限");
                break;
        }

        // Any JO_MESSAGE_1 other than "1" shows 去完成 (go complete). When it is "1", schedule "2"
        // shows 未付款 (unpaid) and every other schedule shows 已完成 (done) in grey. The two unfinished
        // states share the highlighted roundtv background.
        if (!orders.get(position).getJO_MESSAGE_1().equals("1")) {
            holder.commentView.setText("去完成");
            holder.commentView.setBackgroundResource(R.drawable.roundtv);
        } else {
            if (orders.get(position).getJO_SCHEDULE().equals("2")) {
                holder.commentView.setText("未付款");
                holder.commentView.setBackgroundResource(R.drawable.roundtv);
            } else {
                holder.commentView.setText("已完成");
                holder.commentView.setBackgroundResource(R.drawable.grayroundtv);
            }
        }

        return convertView;
    }

    class OrderHistoryViewHolder {
        TextView titleView;
        TextView timeView;
        TextView sexView;
        TextView addressView;
        TextView commentView;
        TextView priceView;


    }
}
