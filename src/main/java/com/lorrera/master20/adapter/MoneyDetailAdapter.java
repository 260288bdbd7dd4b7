/*
 * Feeds a list of balance-detail records to a list widget, one row per record. getView reuses row
 * views through a ViewHolder kept in each view's tag. It then writes a direction label and a
 * signed amount chosen by the state code, the creation date as yyyy-MM-dd, and a fixed "成功"
 * result. The constructor keeps the caller's list itself, so the rows follow later changes to it
 * once the widget is notified.
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.MoneyDetailBean;
import com.lorrera.master20.utils.DateTimeUtils;

import java.util.List;

public class MoneyDetailAdapter extends BaseAdapter {
    private List<MoneyDetailBean.DataBean.JBalanceDetailsListBean> details;
    private Context context;
    /**
     * A single field shared by every getView call; the state switch sets it just before the amount
     * is written.
     */
    private String sign;//设置正负号的标记

    public MoneyDetailAdapter(Context context,List<MoneyDetailBean.DataBean.JBalanceDetailsListBean> details){
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // A fresh row gets a new holder stored as its tag; a recycled row gets its holder back
            // from the tag, with no further lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_money,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // State 1 gives "收入" with "+", and state 2 gives "提现" with "-". For example, state 2 with
        // amount 50 shows "-50". Other states leave the title and sign as they were.
        switch (details.get(position).getJSWD_STATE()){//资金流向状态
            case 1:
                holder.title.setText("收入");
                sign = "+";
                break;
            case 2:
                holder.title.setText("提现");
                sign = "-";
                break;
        }
        Log.i("tag","-==moneyAdapter===="+details.get(position).getJSWD_MONEY());
        holder.money.setText(sign+details.get(position).getJSWD_MONEY());
        // The raw creation time is parsed and then cut to date precision.
        holder.time.setText(DateTimeUtils.formatDate(DateTimeUtils.parseDate(details.get(position).getJSWD_CREATE_TIME()),"yyyy-MM-dd"));
        holder.result.setText("成功");
        return convertView;
    }

    /**
     * Holds the row's four TextViews, which the constructor fills through ButterKnife from the
     * given row view.
     */
    static class ViewHolder{
       @InjectView(R.id.title) TextView title;
       @InjectView(R.id.money) TextView money;
       @InjectView(R.id.time) TextView time;
       @InjectView(R.id.result) TextView result;
        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
