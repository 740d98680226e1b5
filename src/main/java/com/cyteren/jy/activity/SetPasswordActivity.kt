/*
 * Lets the user set a first password or change an existing one, with the mode taken from the
 * "isSetPasswd" extra. Confirm validates both fields and then calls UserApi.changePassword.
 * ResultCallback receives the result through a weak reference, shows a toast worded by mode,
 * returns RESULT_OK and closes the screen. The back image calls onBackPressed.
 */
package com.cyteren.jy.activity

import app.api.UserApi
import callback.ApiCallback
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cyteren.jy.App
import com.cyteren.jy.R
import com.cyteren.jy.bean.ResultObject
import com.cyteren.jy.exception.ForestException
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.functions.Consumer
import android.widget.EditText
import io.reactivex.disposables.Disposable
import app.util.ToastUtils2
import java.lang.ref.WeakReference

/**
 * 设置密码页*/
class SetPasswordActivity  : BaseActivity(), View.OnClickListener {
    private var passwordMode = 0;  //0, first set  other: to change password
    private val iv_image: View by lazy { findViewById<View>(R.id.iv_image)!! }
    private val bt_comform: View by lazy { findViewById<View>(R.id.bt_comform)!! }
    private val txt_title: TextView by lazy { findViewById<TextView>(R.id.txt_title)!! }
    private val et_password: EditText by lazy { findViewById<EditText>(R.id.et_password)!! }
    private val et_password_again: EditText by lazy { findViewById<EditText>(R.id.et_password_again)!! }

    /**
     * Holds the activity weakly, so a result arriving after the screen is gone is silently
     * dropped.
     */
    private class ResultCallback(activity: SetPasswordActivity) :
        Consumer<ResultObject<*>> {
        private val activityRef: WeakReference<SetPasswordActivity>
        override fun accept(data: ResultObject<*>) {
            val activity = activityRef.get()
            if (activity != null) {
                // Reads the mode through the companion accessor to choose the success wording.
                if(getPasswordMode(activity) == 0){
                    ToastUtils2.show(App.getInstance(), "设置密码成功")
                } else {
                    ToastUtils2.show(App.getInstance(), "修改密码成功");
                }
                // The result is set before finish so the caller's onActivityResult sees RESULT_OK.
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }

        init {
            activityRef = WeakReference(activity)
        }
    }



    companion object {
        @JvmStatic
        fun getPasswordMode(activity: SetPasswordActivity): Int {
            return activity.passwordMode;
        }
    }

    fun submitPassword(password: String, pass2: String) {
        val disposable: Disposable = UserApi.getInstance()
            .changePassword(1, null, password, pass2)
            .subscribe(
                ResultCallback(this),
                object : ApiCallback("/p3/qmld/rwasil-zammyv") {
                    override fun onError(e: ForestException ) {
                        val msg = e.message;
                        // On failure the screen stays open, so the user can correct the input and
                        // retry.
                        ToastUtils2.show(App.getInstance(),  if (TextUtils.isEmpty(msg)) "设置密码失败" else msg);
                    }
                })
        compositeDisposable.add(disposable)
    }

    override fun onClick(v: View?) {
        if (v == iv_image) {
            onBackPressed()
        } else if (v == bt_comform) {
            validateAndSubmit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        // A missing extra yields 0, which selects first-time set; any non-zero value selects
        // change.
        passwordMode = intent.getIntExtra("isSetPasswd", 0)
        //设置标题
        var textTitle: TextView = txt_title;
        textTitle.text = if (passwordMode == 0 ) getString(R.string.set_password_set) else getString(R.string.set_change_set);

        iv_image.setOnClickListener(this);
        bt_comform.setOnClickListener(this);
    }

    /**
     * Checks run in order: empty, then too short, then mismatch, each on trimmed text. For
     * example, "12345" twice fails the length check, while "123456" with "123457" fails only the
     * mismatch check.
     */
    fun validateAndSubmit() {
        val pwd1: String = et_password.getText().toString().trim()
        val pwd2: String =
            et_password_again.getText().toString().trim()

        //做限制 提示
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
            ToastUtils2.show(this, "请输入密码")
            return
        }
        // Length is measured after trimming, so " 12345 " counts as 5 characters and is rejected.
        if (pwd1.length < 6 || pwd2.length < 6) {
            ToastUtils2.show(this, "密码不得少于6位")
            return
        }
        if (pwd2 != pwd1) {
            ToastUtils2.show(this, "两次输入的密码不一致")
            return
        }
        submitPassword(pwd1, pwd2);

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .keyboardMode(3)
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .init()
    }
}
