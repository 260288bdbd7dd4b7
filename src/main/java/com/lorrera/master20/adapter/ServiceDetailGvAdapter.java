package com.lorrera.master20.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.ListOne;

import java.util.List;

/**
 * Shows ListOne services as grid cells and marks the services whose jsId appears in selectedIds.
 * While binding a cell, it sets the check flag on a matching bean, so the mark persists in the
 * service list. Selection and text colour then follow that flag: red when checked, black
 * otherwise. Nothing here clears a flag, so a bean checked once stays checked.
 */
public class ServiceDetailGvAdapter extends BaseAdapter {
    private List<ListOne> services;
    private Context context;
    /**
     * Public and overwritten on every getView call, so it refers to the holder bound most
     * recently.
     */
    public ViewHolder holder = null;
    private List<String> selectedIds;

    public ServiceDetailGvAdapter(List<ListOne> services, Context context, List<String> selectedIds) {
        this.services = services;
        this.context = context;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.publish_service_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each cell scans selectedIds in full. For example, with selectedIds ["3","7"] and a
        // service whose jsId is "7", the bean's check flag becomes true.
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i).equals(services.get(position).getJsId())) {
                services.get(position).setCheck(true);
                holder.publishServiceText.setSelected(true);
            }
        }
        // The final selected state and colour come from the bean's flag, so previously checked
        // beans stay marked even when their id is not in selectedIds.
        holder.publishServiceText.setSelected(services.get(position).isCheck());
        holder.publishServiceText.setText(services.get(position).getJsName());
        if (services.get(position).isCheck()) {
            holder.publishServiceText.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.publishServiceText.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
        }
        return convertView;
    }

    /**
     * Its public field lets code outside the adapter reach the cell's TextView through the holder
     * field.
     */
    public static class ViewHolder {

        @InjectView(R.id.publish_service_text)
        public TextView publishServiceText;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
