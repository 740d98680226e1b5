/*
 * Shows a list of GiftBean entries, passed in through the fragment arguments, as a four-column
 * grid and toasts a gift's number when its cell is tapped. onCreateView inflates and binds the
 * layout once, reads the list, then hands it to initRecyclerView; later calls return the cached
 * view.
 */
package com.cyteren.jy.fragment;

import app.util.ToastUtils2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.DialogRewardAdapter;
import com.cyteren.jy.bean.GiftBean;

import java.util.ArrayList;

public class DialogRewardFragment extends BaseFragment {
    public View rootView;
    @BindView(R.id.rcv_dialog_reward_list) public RecyclerView rcvDialogRewardList;
    /**
     * The same list instance goes to the adapter, so adapter positions index it directly in the
     * click handler.
     */
    public ArrayList<GiftBean> gifts;
    /**
     * Bundle key under which callers must store the parcelable gift list.
     */
    public static String pageListArgKey = "DIALOG_PAGE_LIST";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so binding, argument reading and adapter setup happen
        // only on the first call.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_dialog_reward, null);
            ButterKnife.bind(this, rootView);
            // getArguments() must be non-null here, so a fragment created without arguments fails
            // on this line.
            gifts = getArguments().getParcelableArrayList(pageListArgKey);
            initRecyclerView();
        }
        return rootView;
    }

    public final void initRecyclerView() {
        BaseQuickAdapter mAdapter = new DialogRewardAdapter(mActivity, R.layout.item_dialog_reward, gifts);
        // Four spans per row; with vertical orientation rows stack downward, so eight gifts fill
        // two rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        ((GridLayoutManager) layoutManager).setSmoothScrollbarEnabled(true);
        rcvDialogRewardList.setLayoutManager(layoutManager);
        rcvDialogRewardList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Prefixing "" turns the number into a String for the toast.
                ToastUtils2.show(App.getInstance(), "" + gifts.get(position).getNum());
            }
        });

    }

    @Override
    public void initData() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
