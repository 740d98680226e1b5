/*
 * Builds a RecyclerView in code and fills it with one user's posts from UserApi, one page per
 * request. The scroll listener, setUid and the request callbacks share uid, page, hasMore and
 * loading. A request sets loading, success or failure clears it, and an empty page turns hasMore
 * off. Nothing loads while uid is 0: createView loads if the uid came first, and setUid loads if
 * the view came first. Tapping a post that has plaza info opens its detail screen.
 */
package com.cyteren.jy.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.DynamicDetailActivity;
import com.cyteren.jy.adapter.PersonalDynamicAdapter;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.List;

import app.api.UserApi;
import app.util.ToastUtils2;
import callback.ApiCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * "动态" tab of a profile: the user's posts, page by page; the next page loads when the list
 * reaches its end.
 */
public class PersonalDynamicFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public PersonalDynamicAdapter adapter;
    public int uid;
    public int page = 1;
    /**
     * Recomputed by every successful response; false after an empty page, which stops the scroll
     * listener from asking for more.
     */
    public boolean hasMore = true;
    /**
     * True while a request is out, so further scrolling at the end does not send the same page
     * again.
     */
    public boolean loading;

    public static PersonalDynamicFragment newInstance() {
        return new PersonalDynamicFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new PersonalDynamicAdapter();
        adapter.setEmptyView(R.layout.item_nodata_tips, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Posts without plaza info are not opened, since the detail screen needs the plaza id
            // and type.
            AppointmentInfo info = adapter.getData().get(position);
            if (info.getPlazaInfo() != null) {
                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                intent.putExtra("plazaId", info.getPlazaInfo().getPlazaId());
                intent.putExtra("type", info.getPlazaInfo().getType());
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) false means
                // the last row is on screen. Example: at page 2 this sends page 3; if that fails,
                // page returns to 2.
                if (dy > 0 && !rv.canScrollVertically(1) && hasMore && !loading) {
                    page++;
                    loadList();
                }
            }
        });
        // uid 0 means setUid has not run yet, so there is no user to ask about.
        if (uid != 0) {
            loadList();
        }
        return recyclerView;
    }

    public void setUid(int uid) {
        // Setting the same uid again does not reload. Before the view exists, the uid is only
        // stored, and createView loads it.
        boolean changed = this.uid != uid;
        this.uid = uid;
        if (changed && adapter != null) {
            // Back to page 1, so the new user's first page replaces the previous user's rows.
            page = 1;
            loadList();
        }
    }

    public final void loadList() {
        loading = true;
        Disposable disposable = UserApi.getInstance().fetchAppointmentList(page, uid, 2)
                .subscribe(new ListConsumer(this), new ApiCallback("/p3/qmld/zeaha-aee-eumj") {
                    @Override
                    public void onError(ForestException e) {
                        loading = false;
                        if (page > 1) {
                            page--;
                        }
                        ToastUtils2.show(App.getInstance(), e.getMessage());
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void onListLoaded(List<AppointmentInfo> list) {
        loading = false;
        // An empty page ends paging; an empty page 1 leaves the empty view set in createView
        // showing.
        hasMore = !list.isEmpty();
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    public static class ListConsumer implements Consumer<List<AppointmentInfo>> {
        public WeakReference<PersonalDynamicFragment> fragmentRef;

        public ListConsumer(PersonalDynamicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(List<AppointmentInfo> list) {
            PersonalDynamicFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.adapter != null) {
                fragment.onListLoaded(list);
            }
        }
    }
}
