/*
 * Lists the scoring rules for one level track. start packs the track type into an Intent, and
 * onCreate picks the title and two string arrays for that track, then pairs the arrays into
 * GradeBean rows for a vertical RecyclerView. Type 1 selects the growth track, and every other
 * value selects the wealth track.
 */
package com.cyteren.jy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.adapter.GradeRuleAdapter;
import com.cyteren.jy.bean.GradeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级成长体系 -- 规则
 */
public class GradeRuleActivity extends BaseActivity {

    @BindView(2131363731)
    public TextView mTxtTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public String[] contents;
    public String[] fractions;

    /**
     * type is expected to be 1 or 2, as sent from GradeActivity.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GradeRuleActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_rule);
        ButterKnife.bind(this);

        // The default is 1, so an Intent without the extra shows the growth rules.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mTxtTitle.setText(R.string.grade_rule_title_grow_up);
            contents = getResources().getStringArray(R.array.sentiment_rule_content);
            fractions = getResources().getStringArray(R.array.sentiment_rule_fraction);
        } else {
            mTxtTitle.setText(R.string.grade_rule_title_wealth);
            contents = getResources().getStringArray(R.array.wealth_rule_content);
            fractions = getResources().getStringArray(R.array.wealth_rule_fraction);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<GradeBean> list = new ArrayList<>();
        GradeBean bean;
        // contents sets the row count, so each fractions array needs at least as many entries as
        // its contents array or fractions[i] throws; extra fractions are ignored. For example,
        // three contents and three fractions give three rows, and row i pairs contents[i] with
        // fractions[i].
        for (int i = 0; i < contents.length; i++) {
            bean = new GradeBean();
            bean.setContent(contents[i]);
            bean.setFraction(fractions[i]);
            list.add(bean);
        }

        mRecyclerView.setAdapter(new GradeRuleAdapter(list));
    }

    @OnClick(2131362525)
    public void onViewClicked() {
        onBackPressed();
    }
}
