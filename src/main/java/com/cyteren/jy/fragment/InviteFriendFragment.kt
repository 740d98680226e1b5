/*
 * Shows the invite-friend sharing page from a fixed layout and loads no data.
 */
package com.cyteren.jy.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyteren.jy.R

/**
 * 邀请好友分享
 */
class InviteFriendFragment : BaseFragment() {

    companion object {
        fun newInstance() = InviteFriendFragment()
    }

    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        // The view is inflated only on the first call, and later calls return the cached view.
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.fragment_invite_friend, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
    }
}
