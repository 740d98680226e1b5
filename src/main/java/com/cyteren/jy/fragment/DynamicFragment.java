/*
 * Shows a post list in a RecyclerView, fetched from UserApi one page at a time, and opens a post's
 * detail screen on tap. loadData sends the request, and AppointmentListConsumer hands the response
 * to onAppointmentsLoaded. That method merges the rows into the adapter and stops the square's
 * refresh or load-more spinner. The tapped post's id, type and position stay in fields until the
 * detail screen returns; the post's row is then dropped or re-fetched and replaced in place. Every
 * request's Disposable goes into the inherited compositeDisposable.
 */
package com.cyteren.jy.fragment;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.cyteren.jy.bean.respond.AppointmentRespondBean;
import com.cyteren.jy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import callback.ApiCallback;

/**
 * One page of the square: the posts of one plaza type, in the city the square has chosen. The
 * square's refresh layout drives refresh (loadData(true)) and load-more (loadData(false)).
 */
public class DynamicFragment extends BaseFragment {
    @BindView(R.id.prl_appointment_list)
    public RecyclerView mPrlAppointmentList;
    @BindView(R.id.nodata_view)
    public LinearLayout nodataView;

    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_PLAZA_ID = "plazaId";

    public View rootView;
    /**
     * Gives loadData the city name and gives finishRefresh the refresh layout whose spinners it
     * stops; may be null, and every use checks it.
     */
    public SquareFragment squareFragment;
    public DynamicAdapter adapter;
    public int listType;//0 广场
    public int plazaId;//广场分类，0为全部
    /**
     * 1-based page of the latest request; a failed later page steps it back by one, so the next
     * load-more asks for the same page again.
     */
    public int page = 1;
    /**
     * Type of the tapped post, sent to the detail screen and turned into the flag in
     * loadAppointmentDetail.
     */
    public int plazaType;
    public int selectedPlazaId;
    /**
     * -1 means no post is open; onActivityResult acts on a result only while this is set and still
     * inside the list.
     */
    public int selectedPosition = -1;

    /**
     * The SquareFragment goes into a field, not the Bundle, so a fragment rebuilt by the system
     * gets it from getParentFragment in onCreateView instead.
     */
    public static DynamicFragment newInstance(int type, int plazaId, SquareFragment squareFragment) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_PLAZA_ID, plazaId);
        fragment.setArguments(args);
        fragment.squareFragment = squareFragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // rootView survives view destruction, so coming back to this page reuses it without
        // binding or loading again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
            ButterKnife.bind(this, rootView);
            // Missing arguments fall back to list type 0 and plaza id 0.
            listType = getArguments() != null ? getArguments().getInt(ARG_TYPE, 0) : 0;
            plazaId = getArguments() != null ? getArguments().getInt(ARG_PLAZA_ID, 0) : 0;
            if (squareFragment == null && getParentFragment() instanceof SquareFragment) {
                squareFragment = (SquareFragment) getParentFragment();
            }
            initRecyclerView();
            loadData(true);
        }
        return rootView;
    }

    public final void initRecyclerView() {
        ((SimpleItemAnimator) mPrlAppointmentList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is only created here, so adapter == null anywhere else means the view was
        // never built.
        adapter = new DynamicAdapter(mActivity, this, R.layout.item_dynamic, listType);
        mPrlAppointmentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPrlAppointmentList.setAdapter(adapter);
        adapter.setItemActionListener(new DynamicAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int itemPlazaId, int position) {
                selectedPlazaId = itemPlazaId;
                selectedPosition = position;
                // Position -1 records the id only and opens nothing.
                if (position != -1) {
                    plazaType = adapter.getData().get(position).getPlazaInfo().getType();
                    Intent intent = new Intent(mActivity, DynamicDetailActivity.class);
                    intent.putExtra("plazaId", itemPlazaId);
                    intent.putExtra("type", plazaType);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * Reloads from page 1, e.g. after the square picked another city.
     */
    public void reload() {
        if (adapter == null) {
            return;
        }
        loadData(true);
    }

    /**
     * true: page 1 again; false: the next page.
     */
    public void loadData(boolean refresh) {
        // Without a view there is nothing to fill, but the square's spinner must still stop.
        if (adapter == null) {
            finishRefresh();
            return;
        }
        if (refresh) {
            page = 1;
        } else {
            // Example: from page 2, load-more asks for page 3; if that fails, onError puts page
            // back to 2.
            page++;
        }
        // With no square the city is null, and the request is still sent.
        String cityName = squareFragment != null ? squareFragment.cityName : null;
        Disposable disposable = UserApi.getInstance().fetchAppointments(2, page, plazaId, cityName, 2)
                .subscribe(new AppointmentListConsumer(this), new ApiCallback("/p3/zeaha/zeaha-eumj") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastUtils2.show(App.getInstance(), exception.getMessage());
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                    }
                });
        compositeDisposable.add(disposable);
    }

    public final void finishRefresh() {
        if (squareFragment != null && squareFragment.swipeRefreshLayout != null) {
            squareFragment.swipeRefreshLayout.finishRefresh();
            squareFragment.swipeRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Page 1 shows the caller's own posts first, then the others; later pages add only new posts.
     */
    public void onAppointmentsLoaded(AppointmentRespondBean bean) {
        // Notices get type 3, own posts 1 and the rest 2. Notices and own posts are taken only on
        // page 1, in that order, before the general list; a null response yields an empty list.
        List<AppointmentInfo> list = new ArrayList<>();
        if (bean != null) {
            if (page == 1 && bean.getNoticeList() != null) {
                for (AppointmentInfo info : bean.getNoticeList()) {
                    info.setType(3);
                    list.add(info);
                }
            }
            if (page == 1 && bean.getSelfList() != null) {
                for (AppointmentInfo info : bean.getSelfList()) {
                    info.setType(1);
                    list.add(info);
                }
            }
            if (bean.getList() != null) {
                for (AppointmentInfo info : bean.getList()) {
                    info.setType(2);
                    list.add(info);
                }
            }
        }
        // Page 1 replaces everything, so a refresh drops rows the server no longer returns.
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            List<AppointmentInfo> shown = adapter.getData();
            // Walking backwards lets list.remove(i) drop a row without skipping the next one.
            // Example: the new page is [A,B,C] and B's plazaId is already shown; i=2 keeps C, i=1
            // removes B, and i=0 checks A. Rows without plaza info never count as duplicates.
            for (int i = list.size() - 1; i >= 0; i--) {
                for (AppointmentInfo info : shown) {
                    if (info.getPlazaInfo() != null && list.get(i).getPlazaInfo() != null
                            && info.getPlazaInfo().getPlazaId() == list.get(i).getPlazaInfo().getPlazaId()) {
                        list.remove(i);
                        break;
                    }
                }
            }
            adapter.addData(list);
        }
        // The empty view follows the adapter's whole list, so an empty later page leaves the list
        // showing.
        nodataView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        if (squareFragment != null && squareFragment.swipeRefreshLayout != null) {
            // Load-more stays on only while the response's next is nonzero; a null response turns
            // it off.
            squareFragment.swipeRefreshLayout.setEnableLoadMore(bean != null && bean.getNext() != 0);
        }
        finishRefresh();
    }

    public static class AppointmentListConsumer implements Consumer<AppointmentRespondBean> {
        public WeakReference<DynamicFragment> fragmentRef;

        public AppointmentListConsumer(DynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(AppointmentRespondBean bean) throws Exception {
            DynamicFragment fragment = fragmentRef.get();
            // A null adapter means onCreateView never ran, so there is no list to fill.
            if (fragment != null && fragment.adapter != null) {
                fragment.onAppointmentsLoaded(bean);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            // Runs on each return to the foreground, so the adapter sees the current user even
            // after changes made on other screens.
            adapter.refreshCurrentUser();
        }
    }

    /**
     * From the detail page: 3 removes the opened post, anything else fetches it again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The bounds check matters because the list may have shrunk since the tap, leaving the
        // saved position past its end.
        if (requestCode == 100 && selectedPosition != -1 && selectedPosition < adapter.getData().size()) {
            if (resultCode == 3) {
                adapter.remove(selectedPosition);
                // Clearing the selection makes any later result for this request do nothing.
                selectedPosition = -1;
            } else {
                loadAppointmentDetail();
            }
        }
        // This class only ever starts request 100; codes 108 and 373 refresh the current user as
        // well, but only on RESULT_OK.
        if ((requestCode == 108 || requestCode == 373 || requestCode == 100) && resultCode == Activity.RESULT_OK) {
            adapter.refreshCurrentUser();
        }
    }

    public final void loadAppointmentDetail() {
        // The position is copied now because selectedPosition can change before the response
        // arrives; the callback still checks it against the list size.
        final int position = selectedPosition;
        // The second argument is 1 for posts of type 3 and 0 for every other type.
        Disposable disposable = UserApi.getInstance().fetchAppointment(selectedPlazaId, plazaType == 3 ? 1 : 0)
                .subscribe(new Consumer<AppointmentInfo>() {
                    @Override
                    public void accept(AppointmentInfo appointmentInfo) throws Exception {
                        if (appointmentInfo == null || adapter == null || position < 0 || position >= adapter.getData().size()) {
                            return;
                        }
                        // The fetched post takes over the old row's type, so it keeps the same
                        // notice, own or other marking.
                        appointmentInfo.setType(adapter.getData().get(position).getType());
                        adapter.getData().set(position, appointmentInfo);
                        adapter.notifyItemChanged(position);
                    }
                }, new ApiCallback("/p3/zeaha/vljaue") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastUtils2.show(App.getInstance(), exception.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }
}
