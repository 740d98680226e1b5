/*
 * Shows one of two paged lists, chosen by the list type argument: type 0 lists invite earnings,
 * and any other value lists invited friends. initData picks and attaches the matching adapter,
 * then requests page 1. Pull-to-refresh resets pageNo to 1, while load-more raises pageNo before
 * calling requestData. Results arrive in weakly held callbacks, which end the loading state
 * through handleData and then replace or append adapter data depending on pageNo. Errors show a
 * toast, step pageNo back and end the loading indicator after a delay.
 */
package com.cyteren.jy.fragment

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.UserApi
import org.greenrobot.eventbus.EventBus
import callback.ApiCallback
import com.cyteren.jy.App
import com.cyteren.jy.R
import com.cyteren.jy.adapter.InviteFriendListAdapter
import com.cyteren.jy.adapter.InviteFriendProfitListAdapter
import com.cyteren.jy.bean.respond.ShareListBean
import com.cyteren.jy.bean.respond.ShareProfitListBean
import com.cyteren.jy.exception.ForestException
import com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import app.util.ToastUtils2
import java.lang.ref.WeakReference

/**
 * 邀请好友分享列表
 */
class InviteFriendListFragment : BaseFragment(), PullLoadMoreRecyclerView.OnPullLoadMoreListener {

    companion object {
        const val listTypeKey = "list_type"

        /**
         * The type is stored in the arguments bundle, which the framework restores with the
         * fragment, and initData reads it back from there.
         */
        fun newInstance(listType: Int) = InviteFriendListFragment().apply { arguments = android.os.Bundle().apply { putInt(listTypeKey, listType) } }
    }

    private lateinit var mInviteFriendProfitListAdapter: InviteFriendProfitListAdapter
    private lateinit var mInviteFriendListAdapter: InviteFriendListAdapter
    private var rootView: View? = null
    var listType = 0
    var requestUrl = ""
    //页号
    private var pageNo = 1

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.fragment_invite_friend_list, container, false)
        }
        return rootView
    }

    /**
     * Both adapters are created only here, so requestData and the callbacks must not run before
     * this method. requireView also needs the view to exist already.
     */
    override fun initData() {
        listType = arguments?.getInt(listTypeKey, 0)!!
        var footerView = LayoutInflater.from(mContext).inflate(R.layout.item_invite_friend_footer, null)
        var emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_invite_friend_empty, null)
        if (listType == 0) {
            mInviteFriendProfitListAdapter = InviteFriendProfitListAdapter(R.layout.item_invite_earnings_list)
            mInviteFriendProfitListAdapter.addFooterView(footerView)
            mInviteFriendProfitListAdapter.emptyView = emptyView
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler)
                .recyclerView.adapter = mInviteFriendProfitListAdapter
        } else {
            mInviteFriendListAdapter = InviteFriendListAdapter(R.layout.item_invite_invite_list)
            (emptyView.findViewById(R.id.tv_content) as TextView).text = getString(R.string.invite_friends_invite_list_empty)
            mInviteFriendListAdapter.addFooterView(footerView)
            mInviteFriendListAdapter.emptyView = emptyView
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler)
                .recyclerView.adapter = mInviteFriendListAdapter
        }
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).setRefreshing(true)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).setPullRefreshEnable(true)
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).initLayout()
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).setOnPullLoadMoreListener(this)
        // The first load runs with pageNo 1, so its result replaces any adapter data rather than
        // appending to it.
        requestData()
    }

    fun requestData() {
        var disposable: Disposable
        if (listType == 0) {
            requestUrl = "/p3/mwadl/mwadl-zdocuj-eumj"
            // Both branches send errors to the shared requestCallback. Successful results go to a
            // callback that holds the fragment weakly.
            disposable = UserApi.getInstance().fetchShareProfit(
                pageNo
            ).subscribe(
                ProfitListCallback(
                    this
                ),
                requestCallback
            )
        } else {
            requestUrl = "/p3/mwadl/mwadl-eumj"
            disposable = UserApi.getInstance().fetchShareList(
                pageNo
            ).subscribe(
                ListCallback(this),
                requestCallback
            )
        }
        mDisposables.add(disposable)

    }

    private val requestCallback = object : ApiCallback(requestUrl) {
        override fun onError(exception: ForestException?) {
            ToastUtils2.show(App.getInstance(), exception?.message)
            // Rolls back the page that a failed load-more advanced. If loading page 3 fails,
            // pageNo returns to 2, so the next load-more asks for page 3 again. Page 1 is never
            // lowered.
            if (pageNo > 1) {
                pageNo -= 1
            }
            // completeLoading runs 1500 ms later on the Looper of the thread that created this
            // Handler.
            Handler().postDelayed(
                Runnable { finishRefresh() },
                1500)
        }

        private fun finishRefresh() {
            // Does nothing if the fragment's view no longer exists by the time it runs.
            this@InviteFriendListFragment.view?.findViewById<PullLoadMoreRecyclerView>(R.id.recycler)?.completeLoading()
        }
    }

    class ProfitListCallback(activity: InviteFriendListFragment) : Consumer<ShareProfitListBean> {
        /**
         * Because the reference is weak, a pending request does not keep the fragment reachable.
         * If the fragment has already been collected, the result is dropped.
         */
        val activityRef = WeakReference(activity)
        override fun accept(bean: ShareProfitListBean) {
            val activity: InviteFriendListFragment? = activityRef.get()
            if (activity != null) {
                activity.handleData(bean.shareList)
                // The whole bean, not just its list, is posted to the default EventBus for any
                // subscribers.
                EventBus.getDefault().post(bean)
                // Page 1 replaces the rows and later pages append to them. handleData has already
                // ended the loading state before either happens.
                if (activity.pageNo == 1) {
                    activity.mInviteFriendProfitListAdapter.setNewData(bean.shareList)
                } else {
                    activity.mInviteFriendProfitListAdapter.addData(bean.shareList)
                }
            }
        }
    }

    class ListCallback(activity: InviteFriendListFragment) : Consumer<List<ShareListBean>> {
        val activityRef = WeakReference(activity)
        override fun accept(cityForestObjectBean: List<ShareListBean>) {
            val activity: InviteFriendListFragment? = activityRef.get()
            if (activity != null) {
                activity.handleData(cityForestObjectBean)
                if (activity.pageNo == 1) {
                    activity.mInviteFriendListAdapter.setNewData(cityForestObjectBean)
                } else {
                    activity.mInviteFriendListAdapter.addData(cityForestObjectBean)
                }
            }
        }
    }

    /**
     * Load-more stays enabled only when exactly 20 items came back. A page of 20 keeps it on,
     * while a page of 13 turns it off.
     */
    fun handleData(dataList: List<Any>) {
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).setPushRefreshEnable(
            dataList.size == 20
        )
        if (dataList.size >= 0) {
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).completeLoading()
            // Only a first page scrolls the list back to the top; appended pages keep the current
            // scroll position.
            if (pageNo == 1) {
                requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).scrollToTop()
            }
        } else {
            requireView().findViewById<PullLoadMoreRecyclerView>(R.id.recycler).completeLoading()
        }
    }

    override fun onLoadMore() {
        // The page number is advanced before the request, and onError steps it back if the request
        // fails.
        pageNo += 1
        requestData()
    }

    override fun onRefresh() {
        // Refresh always restarts from page 1, which makes the callbacks replace the data rather
        // than append to it.
        pageNo = 1
        requestData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
