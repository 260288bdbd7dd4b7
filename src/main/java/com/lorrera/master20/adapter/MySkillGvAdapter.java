/*
 * Shows skill names as grid cells whose selected state and text colour follow each ListOne's check
 * flag: red when it is set, black otherwise. The adapter only reads the flag, so whatever code
 * changes the flags must notify the grid before the cells update.
 */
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

public class MySkillGvAdapter extends BaseAdapter {
    private List<ListOne> skills;
    private Context context;
    /**
     * Overwritten on every getView call, so it only refers to the holder bound most recently.
     */
    ViewHolder holder;

    public MySkillGvAdapter(List<ListOne> skills, Context context) {
        this.skills = skills;
        this.context = context;
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Object getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Row views are reused through the tag, so only a newly inflated cell pays for the
            // view lookup.
            convertView = View.inflate(context, R.layout.publish_service_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selected state lets the cell's state-dependent background follow the flag. The
        // colour is set in both branches because a recycled cell would otherwise keep the colour
        // of the row it last showed.
        holder.publishServiceText.setSelected(skills.get(position).isCheck());
        holder.publishServiceText.setText(skills.get(position).getJsName());
        if (skills.get(position).isCheck()) {
            holder.publishServiceText.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.publishServiceText.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
        }
        return convertView;
    }


    /**
     * Holds the cell's TextView, which ButterKnife fills from the cell view.
     */
    static class ViewHolder {

        @InjectView(R.id.publish_service_text)
        TextView publishServiceText;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
