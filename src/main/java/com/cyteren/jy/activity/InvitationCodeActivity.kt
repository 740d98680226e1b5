/*
 * Runs the invite-code gate that stands before registration. Confirm trims the typed code and
 * sends it to UserApi.checkInviteCode. On success it opens the register page through MainActivity
 * and calls App.finishOtherActivities. Two side routes can feed that path. One opens
 * InvitationCodeActivity2, whose returned code is written into the input field. The other opens
 * MemberCenterActivity, and a RESULT_OK return triggers a user-center reload that lets VIP users
 * through. Each request's Disposable goes into compositeDisposable, and loading is shown before a
 * request and dismissed in its callbacks.
 */
package com.cyteren.jy.activity

import analytics.Analytics
import app.api.UserApi
import callback.ApiCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.cyteren.jy.App
import com.cyteren.jy.R
import com.cyteren.jy.activity.juyuan.InvitationCodeActivity2
import com.cyteren.jy.bean.ResultObject
import com.cyteren.jy.bean.UserCenter
import com.cyteren.jy.bean.respond.ReceiveFreeCodeBean
import com.cyteren.jy.exception.ForestException
import com.cyteren.jy.widget.ApplyInvitaionCodeDialog
import com.cyteren.jy.widget.MainDialog
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.functions.Consumer
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import listener.ClickListener
import listener.SimpleTextWatcher
import app.login.PollingTask
import io.reactivex.disposables.Disposable
import utils.FeatureToggle
import utils.SpUtils
import app.util.ToastUtils2
import java.lang.ref.WeakReference
import java.util.TreeMap

class InvitationCodeActivity : BaseActivity(), View.OnClickListener  {
    /**
     * Request codes tell onActivityResult which child screen answered, so the two values must stay
     * distinct.
     */
    private val memberRequestCode = 0x31;
    private val freeCodeRequestCode = 0x59;
    private var inviteCode = "";
    private val et_code: EditText by lazy { findViewById<EditText>(R.id.et_code)!! }
    private val btn_confirm: Button by lazy { findViewById<Button>(R.id.btn_confirm)!! }
    private val iv_apple: ImageView by lazy { findViewById<ImageView>(R.id.iv_apple)!! }
    private val iv_open: ImageView by lazy { findViewById<ImageView>(R.id.iv_open)!! }
    /**
     * Created lazily; onDestroy dismisses it, which also instantiates it if nothing touched it
     * earlier.
     */
    private val loadingDialog: PollingTask by lazy{
        PollingTask()
    }
    private val applyDialog:ApplyInvitaionCodeDialog by lazy{
        ApplyInvitaionCodeDialog(this)
    }

    private val successDialog:MainDialog by lazy{
        MainDialog(this).apply {
            showTitle("已成功提交")
            showContent("我们会尽快处理你的申请，若通过审核，你可以在当前页面查收")
        }
    }

    companion object {
        fun launch(context: Context) {
            // A missing "registerPay" preference reads as 0 and opens this screen; any other
            // stored value sends the user to RegisterPayActivity instead.
            val clz = if (SpUtils.getInt("registerPay", 0) == 0)
                InvitationCodeActivity::class.java
            else RegisterPayActivity::class.java
            val intent = Intent(context, clz)
            context.startActivity(intent)
        }

        @JvmStatic
        fun onUserCenterLoaded(activity: InvitationCodeActivity, result: UserCenter?) {
            activity.handleUserCenter(result);
        }

        @JvmStatic
        fun submitCode(activity: InvitationCodeActivity,  code: String) {
            activity.submitInviteCode(code);
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(true)
                .navigationBarColor(R.color.white).navigationBarDarkIcon(true).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitationcode1)
        Analytics.trackEvent("输入邀请码页",120)
        bindViews()

        FeatureToggle.setEnabled(this, 3)

        Analytics.track(this, "perfect_info_view_two", mapOf("gender" to "男"))
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismiss()

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens are ignored, leaving the field and the current state
        // unchanged.
        if ( resultCode == RESULT_OK) {
            if (requestCode == memberRequestCode) {
                fetchUserCenter();
            } else if (requestCode == freeCodeRequestCode) {
                // The free-code screen returns its code under "free_invite_code"; the user still
                // has to press confirm after it is written into the field.
                val code = data?.getStringExtra("free_invite_code")
                et_code.setText(SpannableStringBuilder(code))
            }
        }

    }

    override fun onClick(v: View?) {
        // Click sources are told apart by comparing identity with the lazily found views.
        if (v == iv_apple) {
            Analytics.trackEvent("邀请码-免费申请-点击马上申请",1017)
            val intent = Intent(this,InvitationCodeActivity2::class.java);
            startActivityForResult(intent, freeCodeRequestCode);
        } else if (v == iv_open) {
            Analytics.trackEvent("邀请码-开通会员",1019)
            val intent = Intent(this, MemberCenterActivity::class.java);
            intent.putExtra("eventCode",6);
            startActivityForResult(intent, memberRequestCode);
        }
    }

    private fun bindViews() {
        btn_confirm.setOnClickListener(object: ClickListener() {
            override fun onSingleClick(view: View) {
                Analytics.trackEvent("填入邀请码",4);
                Analytics.trackEvent("邀请码-确认",1016)
                // Trimming makes whitespace-only input count as empty, so it is rejected before
                // any loading dialog or request.
                val code: String = et_code.text.toString().trim()
                if (TextUtils.isEmpty(code)) {
                    ToastUtils2.show(this@InvitationCodeActivity, "请输入邀请码")
                    return
                }
                // Loading shown here is dismissed in both the success and the error branch of
                // submitInviteCode.
                showLoading(null)
                submitCode(this@InvitationCodeActivity,code);
            }

        })
        iv_apple.setOnClickListener(this)
        iv_open.setOnClickListener(this)

        et_code.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                if(p1?.action == MotionEvent.ACTION_DOWN){
                    Analytics.trackEvent("邀请码-他人邀请码输入框",1014)
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor behave normally.
                return false
            }
        })
        et_code.addTextChangedListener(object: SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                // Fires on every change while the length is at least 16, so typing 18 characters
                // records the event at 16, 17 and 18.
                if(s.toString().length >= 16){
                    Analytics.trackEvent("邀请码-他人邀请码输入框输入",1015)
                }

            }
        });

        applyDialog.setListener { city, channel ->
            val infoMap: TreeMap<String, String> = TreeMap<String,String>({p0, p1 -> p0.compareTo(p1) })
            infoMap["cityName"] = city;
            infoMap["chnnelType"] = channel;
            infoMap["type"] = "0";
            val disposable: Disposable = UserApi.getInstance()
                .fetchRawData(infoMap)
                .subscribe({
                    // A successful submission chains straight into fetching a free code, which
                    // then auto-confirms.
                    this.requestFreeInviteCode();
                },
                    object : ApiCallback("/p3/qmld/azzen-cdll-rovl") {
                        override fun onError(e: ForestException){
                            val msg = e.message;
                            ToastUtils2.show(this@InvitationCodeActivity,  if (TextUtils.isEmpty(msg)) "提交失败!" else msg);
                        }
                    })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Both branches dismiss loading. The error branch shows the server message, or a fallback when
     * that message is empty, and keeps the user on this screen.
     */
    fun submitInviteCode(code: String){
        val disposable: Disposable = UserApi.getInstance()
            .checkInviteCode(code)
            .subscribe({ result: ResultObject<*> ->
                    dismissLoading()
                    ToastUtils2.show(this@InvitationCodeActivity, getString(R.string.invitation_code))
                    MainActivity.startRegisterPage(this@InvitationCodeActivity, true)
                    // Runs after the register page is started, passing MainActivity as the class
                    // argument.
                    App.finishOtherActivities(this@InvitationCodeActivity, MainActivity::class.java)
                },
                object : ApiCallback("/p3/qmld/plducn-cdll-rovl") {
                    override fun onError(e: ForestException) {
                        dismissLoading();
                        val msg = e.message;
                        ToastUtils2.show(this@InvitationCodeActivity,  if (TextUtils.isEmpty(msg)) "查收验证码失败!" else msg);
                    }
                })
        compositeDisposable.add(disposable);
    }

    /**
     * Reached after the member center returns RESULT_OK. Results go through a weakly held
     * consumer, so the pending request does not hold the activity, and errors go to
     * userCenterCallback.
     */
    fun fetchUserCenter(){
        showLoading("加载中...")
        val disposable: Disposable = UserApi.getInstance()
            .fetchUserCenter()
            .subscribe(UserCenterConsumer(this), userCenterCallback)
        compositeDisposable.add(disposable)
    }

    /**
     * Held as a property and reused by every fetchUserCenter call; the toast uses the application
     * context.
     */
    private val userCenterCallback: ApiCallback = object: ApiCallback("/p3/qmld/rlsjld") {
        override fun onError(e: ForestException ) {
            dismissLoading();
            val msg = e.message;
            ToastUtils2.show(App.getInstance(),if (TextUtils.isEmpty(msg)) "查询VIP信息失败，请重试" else msg);
        }
    }

    /**
     * A non-empty code is written into the field and confirm is triggered programmatically, so it
     * passes through the same trim check, loading and submit path as a tap. An empty code does
     * nothing.
     */
    fun requestFreeInviteCode() {
        //获取邀请码
        val disposable: Disposable = UserApi.getInstance()
            .fetchFreeCode()
            .subscribe({ result: ReceiveFreeCodeBean ->
            if (!TextUtils.isEmpty(result.inviteCode)) {
                et_code.setText(SpannableStringBuilder(result.inviteCode));
                btn_confirm.callOnClick();
            }
        }, object: ApiCallback("/p3/qmld/dlrlupl-cdll-rovl") {
            override fun onError(e: ForestException ) {
                val msg = e.message;
                // No loading was shown for this request, so the error path only toasts.
                ToastUtils2.show(this@InvitationCodeActivity,  if (TextUtils.isEmpty(msg)) "邀请码已经在路上，马上抵达" else msg);
            }
        })
        compositeDisposable.add(disposable)
    }

    fun handleUserCenter(result: UserCenter?) {
        // Only a non-null result whose userInfo.isVip equals 1 counts as VIP. A null result, a
        // null userInfo or any other value falls to the retry toast.
        val isVip = if(result != null && result.userInfo?.isVip == 1) 1 else 0;
        if (isVip == 1) {
            ToastUtils2.show(this@InvitationCodeActivity, getString(R.string.vip_enter))
            MainActivity.startRegisterPage(this@InvitationCodeActivity, true)
            App.finishOtherActivities(this@InvitationCodeActivity, MainActivity::class.java)
        } else {
            ToastUtils2.show(this@InvitationCodeActivity, "会员开通中，请稍后重试！");
        }
    }


    /**
     * If the activity has been collected, the result is dropped. Otherwise the result is handled
     * first and loading is dismissed afterwards.
     */
    private class UserCenterConsumer(activity: InvitationCodeActivity) : Consumer<UserCenter> {
        private val activityRef: WeakReference<InvitationCodeActivity>
        override fun accept(result: UserCenter?) {
            if (activityRef.get() != null) {
                val activity = activityRef.get()
                if (activity != null) {
                    onUserCenterLoaded(activity,result)
                    activity.dismissLoading();
                }
            }
        }

        init {
            activityRef = WeakReference(activity)
        }
    }
}
