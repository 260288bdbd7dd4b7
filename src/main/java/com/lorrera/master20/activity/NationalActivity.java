/*
 * Shows the nation names from a string array resource as a single-choice list, ticks the one
 * passed in under "data", and returns the tapped name to the caller. The choice is made only by
 * tapping a row; the back button finishes without setting any result.
 */
package com.lorrera.master20.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;

/**
 * 描述：选择民族，结果码1，选中的民族放在"data"中返回
 */
public class NationalActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.national_lv)
    ListView nationalLv;

    private String[] nations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national);
        ButterKnife.inject(this);
        itemTopTv.setText("选择民族");
        // Loaded once, and the item listener indexes this same array by list position, so the
        // adapter and the array must stay in step.
        nations = getResources().getStringArray(R.array.nations);
        nationalLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, nations));
        nationalLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 标出当前的民族
        String nation = getIntent().getStringExtra("data");
        // Compares every entry instead of stopping at the first match; when the extra is absent,
        // nation is null, equals never matches, and no row is ticked.
        for (int i = 0; i < nations.length; i++) {
            if (nations[i].equals(nation)) {
                nationalLv.setItemChecked(i, true);
            }
        }
        nationalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller must test for result code 1, not RESULT_OK; for example, tapping row
                // 2 returns nations[2] under "data".
                setResult(1, new Intent().putExtra("data", nations[position]));
                finish();
            }
        });
    }

    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        // Finishing here sets no result, so the caller receives RESULT_CANCELED with a null
        // intent.
        finish();
    }
}
