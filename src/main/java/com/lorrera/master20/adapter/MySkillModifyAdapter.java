package com.lorrera.master20.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.SkillBean;

import java.util.List;

/**
 * Lists SkillDetailBeans as checkboxes and writes each user toggle back to that bean's checked
 * flag. As a result, the caller's list holds the current selection without any separate read-back.
 * Each bind first detaches the old listener, then sets the box from the bean, then attaches a
 * listener for the current position.
 */
public class MySkillModifyAdapter extends BaseAdapter {
    private List<SkillBean.SkillDetailBean> skills;
    private Context context;


    public MySkillModifyAdapter(Context context,List<SkillBean.SkillDetailBean> skills){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(context,R.layout.my_skill_modify_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean is read at bind time, so the checkbox always reflects its flag, including on
        // recycled rows.
        SkillBean.SkillDetailBean skillDetailBean = skills.get(position);
        holder.publishServiceText.setText(skillDetailBean.getJsName());

        // A recycled checkbox still carries the listener of the row it last showed. Calling
        // setChecked with that listener attached would write this row's state into the other row's
        // bean.
        holder.publishServiceText.setOnCheckedChangeListener(null);
        holder.publishServiceText.setChecked(skillDetailBean.isChecked());
        // position is final so the listener can capture it. Because each bind replaces the
        // listener, a toggle always updates the bean of the row currently shown.
        holder.publishServiceText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                skills.get(position).setChecked(isChecked);
            }
        });

        return convertView;
    }


    /**
     * Holds the row's CheckBox, which ButterKnife fills from the row view.
     */
    public  class ViewHolder {

        @InjectView(R.id.publish_service_text)
        CheckBox publishServiceText;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }


    }
}
