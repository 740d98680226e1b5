/*
 * Lays out one user's profile as text rows in a vertical LinearLayout inside a NestedScrollView,
 * all built in code. setDetail may arrive before or after createView; whichever comes second calls
 * bind, which clears and rebuilds every row from the stored DetailBean. addRow skips empty values,
 * so absent fields leave no blank rows.
 */
package com.cyteren.jy.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.DetailBean;

import utils.DisplayUtils;

/**
 * "资料" tab of a profile: the user's declaration, body data, job and, when present, the blind-date
 * data and what the user looks for in a partner.
 */
public class PersonalInfoFragment extends BaseFragment {

    public LinearLayout container;
    public DetailBean detailBean;

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // 16dp on the sides and bottom, half that on top.
        int pad = DisplayUtils.dp2px(16);
        container.setPadding(pad, pad / 2, pad, pad);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        scrollView.addView(container, new ScrollView.LayoutParams(-1, -2));
        if (detailBean != null) {
            bind();
        }
        return scrollView;
    }

    public void setDetail(DetailBean detailBean) {
        this.detailBean = detailBean;
        if (container != null) {
            bind();
        }
    }

    public final void bind() {
        // Clearing first lets setDetail run repeatedly without duplicating rows.
        container.removeAllViews();
        UserInfo userInfo = detailBean.getUserInfo();
        // Without user info nothing is shown, not even the city or partner rows.
        if (userInfo == null) {
            return;
        }
        addRow("恋爱宣言", userInfo.getSignature());
        // An age of 0 or less counts as unknown and passes null; 25 becomes "25岁".
        addRow("年龄", userInfo.getAge() > 0 ? userInfo.getAge() + "岁" : null);
        addRow("身高", userInfo.getHeight());
        addRow("体重", userInfo.getWeight());
        addRow("星座", userInfo.getConstellation());
        addRow("职业", userInfo.getProfession());
        if (detailBean.getHomeInfo() != null) {
            addRow("城市", detailBean.getHomeInfo().getCityName());
        }
        DetailBean.BlindDateInfoBean blind = detailBean.getBlindDateInfo();
        if (blind != null) {
            // A missing sub-object passes null, which addRow skips.
            addRow("收入", blind.getIncome() == null ? null : blind.getIncome().getName());
            addRow("学历", blind.getEducation() == null ? null : blind.getEducation().getName());
            addRow("婚姻状况", blind.getMarriage() == null ? null : blind.getMarriage().getName());
        }
        DetailBean.MateSelectionBean mate = detailBean.getMateSelection();
        if (mate != null) {
            // A range appears only when its max is positive; min 22 and max 30 give "22-30岁",
            // while a min of 0 is printed as it is.
            if (mate.getAgeMax() > 0) {
                addRow("期望年龄", mate.getAgeMin() + "-" + mate.getAgeMax() + "岁");
            }
            if (mate.getHeightMax() > 0) {
                addRow("期望身高", mate.getHeightMin() + "-" + mate.getHeightMax() + "cm");
            }
            addRow("期望城市", mate.getCity());
        }
    }

    public final void addRow(String label, String value) {
        // isEmpty is true for both null and "", so the nulls passed above also skip the row.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView tv = new TextView(getContext());
        // A full-width colon joins label and value, as in "职业：" followed by the job.
        tv.setText(label + "：" + value);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        int pad = DisplayUtils.dp2px(8);
        tv.setPadding(0, pad, 0, pad);
        container.addView(tv);
    }
}
