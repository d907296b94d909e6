/*
 * Unbinds every linked social account after the user confirms. For each platform whose bound flag
 * is set, it creates the matching ShareHandler task and calls unbind, muting SocialShareHelper's
 * cancel toast first. It then clears the local binding flag and the two stored account values,
 * whether or not any platform was bound.
 */
package com.britezo.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.britezo.VoiceApplication;
import com.britezo.share.ShareHandler;
import com.britezo.share.SocialShareHelper;

/**
 * 解绑所有社交账号的确认监听：逐个解除已绑定的人人、新浪、腾讯微博和 QQ 空间，
 * 并清除本地保存的账号信息。
 */
final class UnbindAccountsListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;
    private final TextView accountStatusView;

    UnbindAccountsListener(SettingsActivity activity, TextView accountStatusView) {
        this.activity = activity;
        this.accountStatusView = accountStatusView;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The status text is set before any unbind call, so it is already shown if one of those
        // calls throws.
        accountStatusView.setText(2131493841);
        if (VoiceApplication.getInstance().getIsBindRenren()) {
            ShareHandler task = new UnbindRenrenTask(this, activity, "renren");
            SocialShareHelper.showCancelToast = false;
            // 执行解除绑定操作:
            task.unbind();
        }
        if (VoiceApplication.getInstance().getIsBindSina()) {
            ShareHandler task = new UnbindSinaTask(this, activity, "sina");
            SocialShareHelper.showCancelToast = false;
            // 执行解除绑定操作:
            task.unbind();
        }
        if (VoiceApplication.getInstance().getIsBindTencent()) {
            ShareHandler task = new UnbindTencentTask(this, activity, "qq");
            SocialShareHelper.showCancelToast = false;
            // 执行解除绑定操作:
            task.unbind();
        }
        // UnbindTencentTask also clears the QQ zone flag from its failure callback, so if that
        // callback has already run, this block is skipped.
        if (VoiceApplication.getInstance().getIsBindQzone()) {
            ShareHandler task = new UnbindQzoneTask(this, activity, "qq");
            SocialShareHelper.showCancelToast = false;
            // 执行解除绑定操作:
            task.unbind();
        }
        VoiceApplication.getInstance().isBindKs = false;
        activity.prefs.edit().putString("ks_acct_code", null).putString("ksAcctId", null).commit();
        paramDialogInterface.cancel();
    }
}
