package com.cyteren.jy.fragment;

import app.api.UserApi;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.DynamicDetailActivity;
import com.cyteren.jy.adapter.DynamicAdapter;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.exception.ForestException;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import callback.ApiCallback;

/**
 * A list of one user's posts (listType 1: the signed-in user's own, as on "my moments"), with
 * pull-to-refresh and load-more. It reloads when it comes back to the front, so a post just
 * published or deleted shows at once.
 */
public class PiazzaFragment extends BaseFragment {
    @BindView(R.id.prl_appointment_list)
    public RecyclerView mPrlAppointmentList;
    @BindView(R.id.swipeRefreshLayout)
    public SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    public Banner mBanner;

    public static final String ARG_TYPE = "ARG_TYPE";

    public View rootView;
    public DynamicAdapter adapter;
    public int listType;
    public long uid;
    public int page = 1;
    public boolean loaded;

    public static PiazzaFragment newInstance(int type) {
        PiazzaFragment fragment = new PiazzaFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dynamic1, container, false);
            ButterKnife.bind(this, rootView);
            appBarLayout.setVisibility(View.GONE);
            mBanner.setVisibility(View.GONE);
            listType = getArguments() != null ? getArguments().getInt(ARG_TYPE, 1) : 1;
            uid = SpUtils.getLong("uid", 0L);
            ((SimpleItemAnimator) mPrlAppointmentList.getItemAnimator()).setSupportsChangeAnimations(false);
            adapter = new DynamicAdapter(mActivity, this, R.layout.item_dynamic, listType);
            mPrlAppointmentList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mPrlAppointmentList.setAdapter(adapter);
            adapter.setEmptyView(R.layout.item_nodata_tips, mPrlAppointmentList);
            adapter.setItemActionListener(new DynamicAdapter.OnItemActionListener() {
                @Override
                public void onItemAction(int plazaId, int position) {
                    if (position != -1 && position < adapter.getData().size()) {
                        Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                        intent.putExtra("plazaId", plazaId);
                        intent.putExtra("type", adapter.getData().get(position).getPlazaInfo().getType());
                        startActivityForResult(intent, 100);
                    }
                }
            });
            swipeRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
            swipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                page++;
                loadList();
            });
            refresh();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from publishing or from a post's detail: show the list as it is now.
        if (loaded) {
            refresh();
        }
    }

    public final void refresh() {
        page = 1;
        loadList();
    }

    public final void loadList() {
        Disposable disposable = UserApi.getInstance().fetchAppointmentList(page, listType == 1 ? (int) uid : 0, 2)
                .subscribe(new ListConsumer(this), new ApiCallback("/p3/qmld/zeaha-aee-eumj") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastUtils2.show(App.getInstance(), exception.getMessage());
                        if (page > 1) {
                            page--;
                        }
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadMore();
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void onListLoaded(List<AppointmentInfo> list) {
        loaded = true;
        for (AppointmentInfo info : list) {
            info.setType(listType == 1 ? 1 : 2);
        }
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        swipeRefreshLayout.setEnableLoadMore(!list.isEmpty());
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadMore();
    }

    public static class ListConsumer implements Consumer<List<AppointmentInfo>> {
        public WeakReference<PiazzaFragment> fragmentRef;

        public ListConsumer(PiazzaFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<AppointmentInfo> list) throws Exception {
            PiazzaFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.adapter != null && list != null) {
                fragment.onListLoaded(list);
            }
        }
    }
}
