/*
 * Builds ListView rows for a list of orders, pairing each order with the names of the jobs that
 * share its id. getView reuses recycled rows through a holder stored as the view's tag. It fills
 * the title, price, area, service time, required server gender and action button from the order at
 * that position. The order list drives the row count, and the job list is only searched to build
 * titles.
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
import com.lorrera.master20.utils.LogUtil;

import java.util.List;

/**
 * 首页 更多 adapter
 */

public class MoreTaskAdapter extends BaseAdapter {

    /**
     * One entry per row; getCount, getItem and getView all index into it by position.
     */
    private List<ListBean> orders;


    private Context context;
    /**
     * Searched in full for every row built, matching each job's id against the order's JO_ID.
     */
    private List<Jo> jobs;
    private String logTag = "MoreTaskLvAdapter";

    public MoreTaskAdapter(Context context, List<Jo> jobs, List<ListBean> orders) {
        this.context = context;
        this.jobs = jobs;
        this.orders = orders;
    }

    /**
     * 连接服务名称
     */
    private String buildJobNames(int position) {
        // The name of every matching job is appended with two trailing spaces, so matches "A" and
        // "B" give "A  B  ". With no match the title is empty.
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
        // The position doubles as the id, so an id refers to a different order once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreTaskViewHolder holder = null;
        // A new row inflates item_order and caches its six TextViews in a holder set as the tag. A
        // recycled row takes the holder back from the tag and still shows the previous order's
        // values until each field below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);

            holder = new MoreTaskViewHolder();
            holder.addressView = (TextView) convertView.findViewById(R.id.item_orderAddress);
            holder.sexView = (TextView) convertView.findViewById(R.id.item_orderSex);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_orderTime);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_orderTitle);
            holder.commentView = (TextView) convertView.findViewById(R.id.item_orderToComment);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_order_price);
            convertView.setTag(holder);
        } else {
            holder = (MoreTaskViewHolder) convertView.getTag();
        }

        holder.titleView.setSelected(true); //保持滚动

        holder.titleView.setText(buildJobNames(position));
        double price = orders.get(position).getJO_PRICE();
        // A zero or negative price shows as 面议 (negotiable). Otherwise the int cast drops the
        // fraction, so 99.9 shows as 99元.
        if (price <= 0) {
            holder.priceView.setText("服务价格： 面议");
        } else {
            holder.priceView.setText("服务价格： " + (int) price + "元");
        }
        holder.addressView.setText("地区：" + orders.get(position).getJO_DOMAIN());

        // The raw date is logged, then parsed and re-formatted by DateTimeUtils with the
        // yyyy-MM-dd HH:mm pattern.
        String date = orders.get(position).getJO_DATE();
        LogUtil.log(logTag, "jo_date: " + date);

        holder.timeView.setText("服务时间：" + DateTimeUtils.formatDate(DateTimeUtils.parseDate(orders.get(position).getJO_DATE()), "yyyy-MM-dd HH:mm"));

        // Codes 1, 2 and 3 mean male, female and either. Any other code leaves whatever text the
        // recycled row last had, and a null code throws NullPointerException in the string switch.
        switch (orders.get(position).getJO_SEX()) {
            case "1":
                holder.sexView.setText("服务者性别：男");
                break;
            case "2":
                holder.sexView.setText("服务者性别：女");
                break;
            case "3":
                holder.sexView.setText("服务者性别：不限");
                break;
        }


        // Only schedule "1" shows the highlighted 接单 (take order) button. Every other value shows
        // the grey 已接单 (taken) state.
        switch (orders.get(position).getJO_SCHEDULE()) {
            case "1":
                holder.commentView.setBackgroundResource(R.drawable.roundtv);
                holder.commentView.setText("接单");
                break;
            default:
                holder.commentView.setBackgroundResource(R.drawable.grayroundtv);
                holder.commentView.setText("已接单");
                break;
        }

        return convertView;
    }

    class MoreTaskViewHolder {
        TextView titleView;
        TextView timeView;
        TextView sexView;
        TextView addressView;
        TextView commentView;
        TextView priceView;
    }
}
