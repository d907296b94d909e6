/*
 * Runs a share composer: the user edits text under a 140 counter and taps platform icons to choose
 * where to post. Each icon toggles a per-screen flag and its drawable. It also sets a matching
 * bind flag in VoiceApplication, which later taps and later launches read to skip authorization. A
 * platform with no saved ShareSDK login is authorized first, and the results reach the shared
 * handler through ShareResultListener. The complete button starts one ShareThread2 per chosen
 * platform and finishes the screen. Umeng SSO results are passed on from onActivityResult.
 */
package com.britezo.view;

import com.britezo.common.AppConstants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.share.ShareHandler;
import com.britezo.share.SocialShareHelper;
import com.britezo.util.ImageUtils;
import com.britezo.util.ToastHelper;
import com.umeng.socialize.controller.UMSsoHandler;

import java.io.FileNotFoundException;

public class ShareActivity
    extends Activity
    implements android.view.View.OnClickListener
{

   
    /**
     * The handler is built once here, so every ShareResultListener made later posts to the same
     * one.
     */
    public ShareActivity()
    {
        renrenBound = false;
        qqBound = false;
        sinaBound = false;
        tencentBound = false;
        weixinBound = false;
        handler = new ShareResultHandler(this);
        shareCallback = null;
    }

    /**
     * Clears only this screen's selection: icons off, no image, empty text, counter at 0/140 and
     * four flags false. The global bind flags in VoiceApplication and weixinBound are left as they
     * are.
     */
    private void resetShareState()
    {
        tencentIcon.setBackgroundResource(R.drawable.btn_tencentwb_off);
        qqIcon.setBackgroundResource(R.drawable.btn_qunheader_off);
        renrenIcon.setBackgroundResource(R.drawable.btn_renrenheader_off);
        sinaIcon.setBackgroundResource(R.drawable.btn_sinawb_off);
        shareImage.setBackgroundDrawable(null);
        contentEdit.setText(null);
        countText.setText("0/140");
        tencentBound = false;
        qqBound = false;
        renrenBound = false;
        sinaBound = false;
    }

    /**
     * Maps one of the four names to its ShareSDK platform name and sets its flag. It asks for
     * authorization only when no user id is stored for that platform; otherwise it shows a toast.
     * The platform is then marked bound in every case, before any authorization result arrives.
     */
    private void authorizePlatform(String platformName)
    {
        String platform = "";
        if ("sina".equals(platformName))
        {
            sinaBound = true;
            platform = SinaWeibo.NAME;
        } else
        if ("renren".equals(platformName))
        {
            renrenBound = true;
            platform = Renren.NAME;
        } else
        if ("tencent".equals(platformName))
        {
            tencentBound = true;
            platform = TencentWeibo.NAME;
        } else
        if ("qq".equals(platformName))
        {
            qqBound = true;
            platform = QZone.NAME;
        }
        // initSDK is called again on each authorization, not only in onCreate.
        ShareSDK.initSDK(VoiceApplication.getInstance());
        Platform weibo = ShareSDK.getPlatform(VoiceApplication.getInstance(), platform);
        weibo.setPlatformActionListener(new ShareResultListener(this, handler));
        if (TextUtils.isEmpty(weibo.getDb().getUserId()))
            weibo.authorize();
        else
            Toast.makeText(context, "\u8D26\u53F7\u5DF2\u7ED1\u5B9A", 0).show();
        setPlatformBound(platformName, true);
    }

    /**
     * One TencentWeibo.ShareParams object carries the parameters for every target. The "sina" and
     * "tencent" targets get the user text and image. "renren" posts a fixed app string as text and
     * title, with the user text as comment. "qq" also adds site fields. Posting runs on a separate
     * ShareThread2 so the UI thread is not blocked.
     */
    private void shareToPlatform(String platformName)
    {
        String platform = "";
        TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
        if ("sina".equals(platformName))
        {
            sp.imagePath = imagePath;
            sp.text = shareText;
            platform = SinaWeibo.NAME;
        } else
        if ("renren".equals(platformName))
        {
            sp.setImagePath(imagePath);
            sp.setText(getString(R.string.app_shuoshuo));
            sp.setComment(shareText);
            sp.setTitle(getString(R.string.app_shuoshuo));
            sp.setTitleUrl(AppConstants.serverBase);
            platform = Renren.NAME;
        } else
        if ("tencent".equals(platformName))
        {
            sp.imagePath = imagePath;
            sp.text = shareText;
            platform = TencentWeibo.NAME;
        } else
        if ("qq".equals(platformName))
        {
            sp.setImagePath(imagePath);
            sp.setText(shareText);
            sp.setTitle(getString(R.string.app_shuoshuo));
            sp.setTitleUrl(AppConstants.serverBase);
            sp.setSite(getString(R.string.app_shuoshuo));
            sp.setSiteUrl(AppConstants.serverBase);
            platform = QZone.NAME;
        }
        ShareThread2 weibo = new ShareThread2(this, platform, sp);
        weibo.start();
    }

    /**
     * Keeps three things in step for one platform: the local flag, the app-wide bind flag in
     * VoiceApplication, and the icon drawable. "weixin" and unknown names change nothing.
     */
    final void setPlatformBound(String platformName, boolean bound)
    {
        if ("qq".equals(platformName))
        {
            qqBound = bound;
            if (qqBound)
            {
                VoiceApplication.getInstance().setIsBindQzone(true);
                qqIcon.setBackgroundResource(R.drawable.btn_qunheader_on);
            }
            else
            {
                VoiceApplication.getInstance().setIsBindQzone(false);
                qqIcon.setBackgroundResource(R.drawable.btn_qunheader_off);
            }
        } else
        if ("sina".equals(platformName))
        {
            sinaBound = bound;
            if (sinaBound)
            {
                VoiceApplication.getInstance().setIsBindSina(true);
                sinaIcon.setBackgroundResource(R.drawable.btn_sinawb_on);
            }
            else
            {
                VoiceApplication.getInstance().setIsBindSina(false);
                sinaIcon.setBackgroundResource(R.drawable.btn_sinawb_off);
            }
        } else
        if ("tencent".equals(platformName))
        {
            tencentBound = bound;
            if (tencentBound)
            {
                VoiceApplication.getInstance().setIsBindTencent(true);
                tencentIcon.setBackgroundResource(R.drawable.btn_tencentwb_on);
            }
            else
            {
                VoiceApplication.getInstance().setIsBindTencent(false);
                tencentIcon.setBackgroundResource(R.drawable.btn_tencentwb_off);
            }
        } else
        if ("renren".equals(platformName))
        {
            renrenBound = bound;
            if (renrenBound)
            {
                VoiceApplication.getInstance().setIsBindRenren(true);
                renrenIcon.setBackgroundResource(R.drawable.btn_renrenheader_on);
            }
            else
            {
                VoiceApplication.getInstance().setIsBindRenren(false);
                renrenIcon.setBackgroundResource(R.drawable.btn_renrenheader_off);
            }
        } else
        if ("weixin".equals(platformName))
            return;
    }

    void warnNoPlatformBound()
    {
        // Only the four icon flags are checked, and the toast is shown just when none of them is
        // set.
        if (!tencentBound && !qqBound && !renrenBound && !sinaBound)
        {
            ToastHelper.getInstance(context).show(context.getString(R.string.share_noshare));
            return;
        } else
        {
            return;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
        Log.i("CC", "\u5DF2\u7ECF\u4ECE\u5176\u5B83Activity\u8FD4\u56DE");
        // Passes the result to the Umeng SSO handler registered for this request code; nothing
        // happens when the service or a handler for that code is absent.
        if (SocialShareHelper.umSocialService != null)
        {
            UMSsoHandler mUMSsoHandler = SocialShareHelper.umSocialService.getConfig().getSsoHandler(requestCode);
            if (mUMSsoHandler != null)
                mUMSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.tv_complete:
            // A non-empty text without the fixed URL string gets it appended once, so "hello"
            // becomes "hello" followed by that URL; text already containing it is left alone.
            shareText = contentEdit.getText().toString();
            if (shareText.length() > 0 && !shareText.contains("http://android.myapp.com/android/appdetail.jsp?appid=YOUR_APP_ID"))
                shareText = (new StringBuilder(String.valueOf(shareText))).append("http://android.myapp.com/android/appdetail.jsp?appid=YOUR_APP_ID").toString();
            // Order of checks: empty text shows a toast first, then a toast if no platform is
            // chosen, and only then does sharing start.
            if (shareText.length() == 0)
            {
                ToastHelper.getInstance(context).show(context.getString(R.string.share_nocontent));
            } 
            
            else if (!tencentBound && !qqBound && !renrenBound && !sinaBound)            
            {
                ToastHelper.getInstance(context).show(context.getString(R.string.share_noshare));
            }            
            
            else
            {
                // Each chosen platform gets its own thread. The screen finishes right after they
                // start, without waiting for results.
                if (tencentBound)
                    shareToPlatform("tencent");
                if (qqBound)
                    shareToPlatform("qq");
                if (renrenBound)
                    shareToPlatform("renren");
                if (sinaBound)
                    shareToPlatform("sina");
                if (weixinBound)
                    shareToPlatform("weixin");
                if (qqBound)
                    ToastHelper.getInstance(context).show(context.getString(R.string.share_forqzonetip));
                finish();
            }
            return;

        case R.id.iv_qq:
            Log.i("CC", (new StringBuilder("\u70B9\u51FB\u4E86QQ\u7A7A\u95F4")).append(qqBound).toString());
            // A second tap on a chosen icon unselects it and shows a toast if nothing is left.
            // Otherwise, an app-wide bind flag that is already set means the platform is only
            // selected, and the SDK authorization runs only when that flag is false.
            if (qqBound)
            {
                setPlatformBound("qq", false);
                warnNoPlatformBound();
                return;
            }
            Log.i("CC", "\u662F\u5426\u7ED1\u5B9AQzone");
            if (VoiceApplication.getInstance().getIsBindQzone())
            {
                setPlatformBound("qq", true);
                // Only the qq path shows this toast when the platform is already bound; the other
                // icons select silently.
                Toast.makeText(context, "\u8D26\u53F7\u5DF2\u7ED1\u5B9A", 0).show();
                return;
            } else
            {
                authorizePlatform("qq");
                return;
            }

        case R.id.iv_tencent:
            if (tencentBound)
            {
                setPlatformBound("tencent", false);
                warnNoPlatformBound();
                return;
            }
            if (VoiceApplication.getInstance().getIsBindTencent())
            {
                setPlatformBound("tencent", true);
                return;
            } else
            {
                authorizePlatform("tencent");
                return;
            }

        case R.id.iv_sina:
            if (sinaBound)
            {
                setPlatformBound("sina", false);
                warnNoPlatformBound();
                return;
            }
            if (VoiceApplication.getInstance().getIsBindSina())
            {
                setPlatformBound("sina", true);
                return;
            } else
            {
                authorizePlatform("sina");
                return;
            }

        case R.id.iv_renren:
            if (renrenBound)
            {
                setPlatformBound("renren", false);
                warnNoPlatformBound();
                return;
            }
            if (VoiceApplication.getInstance().getIsBindRenren())
            {
                setPlatformBound("renren", true);
                return;
            } else
            {
                authorizePlatform("renren");
                return;
            }
        }
        return;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // context is set first because every toast here goes through it.
        context = this;
        setContentView(R.layout.share_activity);
        ResizeLayout myScrollLayout = (ResizeLayout)findViewById(R.id.frameLayout);
        myScrollLayout.setOnResizeListener(new ShareScrollListener(this));
        MMImageButton backButton = (MMImageButton)findViewById(2131427871);
        backButton.setVisibility(View.VISIBLE);
        backButton.setTextRes(2131493280);
        BackClickListener backClickListener = new BackClickListener(this);
        backButton.setOnClickListener(backClickListener);
        ImageView imageview = (ImageView)findViewById(R.id.iv_voices);
        imageview.setVisibility(View.GONE);
        TextView textview = (TextView)findViewById(R.id.TitleText);
        textview.setText(R.string.str_share);
        MMImageButton rightButton = (MMImageButton)findViewById(R.id.tv_complete);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextRes(2131493640);
        rightButton.setOnClickListener(this);
        shareImage = (ImageView)findViewById(R.id.iv_image);
        scrollView = (ScrollView)findViewById(R.id.scroll_edit);
        contentEdit = (EditText)findViewById(R.id.et_content);
        countText = (TextView)findViewById(R.id.tv_count);
        qqIcon = (ImageView)findViewById(R.id.iv_qq);
        sinaIcon = (ImageView)findViewById(R.id.iv_sina);
        tencentIcon = (ImageView)findViewById(R.id.iv_tencent);
        renrenIcon = (ImageView)findViewById(R.id.iv_renren);
        qqIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
        tencentIcon.setOnClickListener(this);
        renrenIcon.setOnClickListener(this);
        // The screen is reset before the intent is read, so all selection comes from the intent
        // and the taps that follow.
        resetShareState();
        Intent localIntent = getIntent();
        imagePath = localIntent.getStringExtra("path");
        shareText = localIntent.getStringExtra("str_weibo");
        int shareType = localIntent.getIntExtra("sharetype", 0);
        try
        {
            // A FileNotFoundException from decoding leaves the screen without an image instead of
            // failing.
            shareImage.setBackgroundDrawable(new BitmapDrawable(ImageUtils.decodeBitmap(imagePath)));
        }
        catch (FileNotFoundException e)
        {
            shareImage.setBackgroundDrawable(null);
        }
        contentEdit.setText(shareText);
        // Puts the cursor after the prefilled text.
        contentEdit.setSelection(shareText.length());
        // The counter starts at the prefilled length, so 12 characters show as "12/140".
        countText.setText((new StringBuilder(String.valueOf(shareText.length()))).append("/140").toString());
        contentEdit.addTextChangedListener(new ShareTextCounter(this));
        Log.i("ShareActivity", (new StringBuilder("sharetype:")).append(shareType).toString());
        // Types 1 to 4 preselect qq, tencent, renren and sina, but only if that platform is
        // already bound app-wide; any other value preselects nothing.
        switch (shareType)
        {
        case 1:
            if (VoiceApplication.getInstance().getIsBindQzone())
            {
                setPlatformBound("qq", true);
                Toast.makeText(context, "\u8D26\u53F7\u5DF2\u7ED1\u5B9A", 0).show();
            }
            break;

        case 2:
            Log.i("ShareActivity", (new StringBuilder("getIsBindTencent:")).append(VoiceApplication.getInstance().getIsBindTencent()).toString());
            if (VoiceApplication.getInstance().getIsBindTencent())
            {
                setPlatformBound("tencent", true);
                Toast.makeText(context, "\u8D26\u53F7\u5DF2\u7ED1\u5B9A", 0).show();
            }
            break;

        case 3:
            if (VoiceApplication.getInstance().getIsBindRenren())
            {
                setPlatformBound("renren", true);
                Toast.makeText(context, "\u8D26\u53F7\u5DF2\u7ED1\u5B9A", 0).show();
            }
            break;

        case 4:
            if (VoiceApplication.getInstance().getIsBindSina())
            {
                setPlatformBound("sina", true);
                Toast.makeText(context, "\u8D26\u53F7\u5DF2\u7ED1\u5B9A", 0).show();
            }
            break;

        default:
            break;
        }
        ShareSDK.initSDK(VoiceApplication.getInstance());
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Only this screen's fields are cleared; app-wide bind flags persist.
        resetShareState();
    }

    /**
     * These flags hold the current screen's choice of targets; the lasting bind state is kept in
     * VoiceApplication.
     */
    boolean renrenBound;
    boolean qqBound;
    boolean sinaBound;
    boolean tencentBound;
    private boolean weixinBound;
    
    private String shareText;
    ScrollView scrollView;
    private EditText contentEdit;
    private Context context;
    private ImageView renrenIcon;
    private ImageView sinaIcon;
    private ImageView qqIcon;
    private ImageView tencentIcon;
    private ImageView shareImage;
    TextView countText;
    Handler handler;
    private String imagePath;
    private ShareHandler shareCallback;
}
