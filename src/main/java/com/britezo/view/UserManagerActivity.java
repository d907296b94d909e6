/*
 * Screen for binding and unbinding Sina Weibo, QZone/Tencent and Renren accounts, one row per
 * service with a bound or unbound label. The labels come from bind flags on the VoiceApplication
 * singleton and are read on creation and again on every resume. Tapping an unbound row starts that
 * platform's authorization with platformCallback as the listener, stores the chosen type under
 * "utype" in shared preferences and closes the screen. Tapping a bound row removes the platform
 * account, clears its flag and may send the user back to settings. The class also has
 * package-level helpers: one posts a third-party id to the account service and stores the account
 * it returns, and two parse an XML response to pick a random item or download a share image.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.parser.XmlItemHandler;
import com.britezo.share.SocialShareHelper;
import com.britezo.util.NetworkUtil;
import com.britezo.util.StringUtils;
import com.umeng.socialize.controller.UMSsoHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class UserManagerActivity extends Activity implements View.OnClickListener {
	private LinearLayout renrenLayout;
	private LinearLayout sinaLayout;
	private LinearLayout tencentLayout;
	
	int state = 0;
	/**
	 * Set to this in onCreate, then used as the context for the ShareSDK unbind calls and as the
	 * screen finished in returnToSettings.
	 */
	Activity activityContext;
	private Activity settingActivity;
	
	private BackClickListener clickListener;	
	
	//顶部标题部分
	private ImageView backView ;
	private TextView titleView ;
	private MMImageButton rightButton ;



	/**
	 * Indexed 0 Sina, 1 Tencent, 2 Renren, the same order in which onCreate fills the three status
	 * labels.
	 */
	private static final int[] textIds = { R.string.user_manage_sina_bind_status,
		                                   R.string.user_manage_tencent_bind_status,
		                                   R.string.user_manage_renren_bind_status};

	private static final String[] authKeys = new String[]{"sina_user_auth", "qq_user_auth", "renren_user_auth"};
	
	/**
	 * Opened in onCreate from AppConstants.PREFS_NAME; it holds utype, ks_acct_code, ksAcctId and
	 * the logged-in flag, all written further down in this class.
	 */
	SharedPreferences prefs ;
	/**
	 * Each row layout has its own tv_status and tv_user_bind children, so the same ids find a
	 * different view for each row passed in.
	 */
	private static TextView findStatusText(View view) {
		return (TextView) view.findViewById(R.id.tv_status);
	}
	private static TextView findBindText(View view) {
		return (TextView) view.findViewById(R.id.tv_user_bind);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usermanage_layout);
	
		backView = (ImageView) this.findViewById(R.id.iv_back_homepage);
		rightButton = (MMImageButton) this.findViewById(R.id.top_leftbutton );
		titleView = (TextView) this.findViewById(R.id.tv_title_bar);
		
		rightButton.setVisibility(View.GONE);		
		titleView.setText(R.string.user_manage_activity_title);
		
		backView.setVisibility(View.VISIBLE);
		
		activityContext = this;
		// Created before the row click listeners are registered at the end of onCreate, so onClick
		// never sees a null callback.
		platformCallback = new ShareActionListener(this);
	
		prefs = this.getSharedPreferences(AppConstants.PREFS_NAME,Context.MODE_PRIVATE);
		settingActivity = (Activity) this.getIntent().getSerializableExtra("SettingNameActivity2");
		clickListener = new BackClickListener(this);
		backView.setOnClickListener(clickListener);
		
		//新浪微博绑定
		sinaLayout = (LinearLayout) findViewById(R.id.ll_sina_bind);
		//腾讯微博绑定
		tencentLayout = (LinearLayout) findViewById(R.id.ll_tencent_bind);
		//人人网绑定
		renrenLayout = (LinearLayout) findViewById(R.id.ll_renren_bind);
		
		findStatusText(sinaLayout).setText(textIds[0]);
		findStatusText(tencentLayout).setText(textIds[1]);
		findStatusText(renrenLayout).setText(textIds[2]);
		
		
        // onResume runs this again, so the labels also catch up with flag changes made while the
        // screen was hidden.
        refreshBindState();

       
        
        
        
		sinaLayout.setOnClickListener(this);
		tencentLayout.setOnClickListener(this);
		renrenLayout.setOnClickListener(this);
		
	
	}

    @Override
    protected void onStart() {
        super.onStart();
     
      
    }





	/**
	 * Each row shows the bound text when its VoiceApplication flag is true and the bind text
	 * otherwise. The Tencent row is written twice, first from the Tencent flag and then from the
	 * QZone flag, so the QZone flag decides what it finally shows. For example, Tencent true with
	 * QZone false ends with the bind text.
	 */
	private void refreshBindState() {
		

	    Log.d("msg", "sina:"+VoiceApplication.getInstance().getIsBindSina());
	    Log.d("msg", "qq:"+VoiceApplication.getInstance().getIsBindTencent());
	    Log.d("msg", "rr:"+VoiceApplication.getInstance().getIsBindRenren());

        if (VoiceApplication.getInstance().getIsBindSina()) {
		    findBindText(sinaLayout).setText(R.string.user_manage_sina_bind_user_binded);
        } else {
            findBindText(sinaLayout).setText(R.string.user_manage_sina_bind_user_bind);
        }
        
        if (VoiceApplication.getInstance().getIsBindTencent()) {
            findBindText(tencentLayout).setText(R.string.user_manage_sina_bind_user_binded);
        } else {
            findBindText(tencentLayout).setText(R.string.user_manage_sina_bind_user_bind);
        }
        
        if (VoiceApplication.getInstance().getIsBindQzone()) {
            findBindText(tencentLayout).setText(R.string.user_manage_sina_bind_user_binded);
        } else {
            findBindText(tencentLayout).setText(R.string.user_manage_sina_bind_user_bind);
        }
        
        if (VoiceApplication.getInstance().getIsBindRenren()) {
            findBindText(renrenLayout).setText(R.string.user_manage_sina_bind_user_binded);
        } else {
            findBindText(renrenLayout).setText(R.string.user_manage_sina_bind_user_bind);
        }
		
    }

    /**
     * Acts only when no account is left: isBindKs and the Renren, Sina and QZone flags must all be
     * false. In that case it finishes this screen and any open SettingNameActivity2, clears the
     * stored account code and id, sets the logged-in flag to false, and opens SettingsActivity
     * with classify 0. If any binding remains, nothing happens and the screen stays open.
     */
    private void returnToSettings(){
		boolean isUserChanged = VoiceApplication.isBindKs||VoiceApplication.getInstance().getIsBindRenren()||VoiceApplication.getInstance().getIsBindSina()||VoiceApplication.getInstance().getIsBindQzone();
		if(!isUserChanged){
			activityContext.finish();
			if (SettingNameActivity2.instance != null) {
				SettingNameActivity2.instance.finish();
			}
			prefs.edit().putString("ks_acct_code", null).putString("ksAcctId", null)
			.putBoolean(AppConstants.isLoggedInKey, false).commit();
			Intent i = new Intent();
        	i.putExtra("classify", 0);

			i.setClass(activityContext, SettingsActivity.class);
			startActivity(i);
		}
    }
    
	/**
	 * Every branch checks the bind flag first: an unbound service starts authorization and a bound
	 * one removes its account. Unbinding goes ahead only when platform.isValid() is true;
	 * otherwise the flags and labels stay as they were.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		// 新浪微博
		case R.id.ll_sina_bind:
		    System.gc();
            if (!VoiceApplication.getInstance().getIsBindSina()) {
                ShareSDK.initSDK(VoiceApplication.getInstance());
				Platform platform = ShareSDK.getPlatform(VoiceApplication.getInstance(), SinaWeibo.NAME);
				platform.setPlatformActionListener(platformCallback);
				// The result of this request goes to platformCallback, set on the line above, not
				// to this activity.
				platform.showUser(null);
				prefs.edit().putString("utype", "WEIBO").commit();
				// The screen closes straight after authorization starts and utype is stored; the
				// row label is not changed here.
				this.finish();
            }
            else {
                ShareSDK.initSDK(activityContext);
                Platform platform = ShareSDK.getPlatform(activityContext, SinaWeibo.NAME);
                if (platform.isValid()) {
                    platform.removeAccount();
                    findBindText(sinaLayout).setText(R.string.user_manage_sina_bind_user_bind);
                    VoiceApplication.getInstance().setIsBindSina(false);
                    returnToSettings();
                }
            }

			break;

		// 腾讯微博
        case R.id.ll_tencent_bind:
            System.gc();
            // This row works through the QZone platform. The QZone flag picks the branch, and
            // unbinding clears both the QZone and Tencent flags.
            if (VoiceApplication.getInstance().getIsBindQzone()) {
                ShareSDK.initSDK(activityContext);
                Platform platform = ShareSDK.getPlatform(activityContext, QZone.NAME);
                if (platform.isValid()) {
                    platform.removeAccount();
                    findBindText(tencentLayout).setText(R.string.user_manage_sina_bind_user_bind);
                    VoiceApplication.getInstance().setIsBindQzone(false);
                    VoiceApplication.getInstance().setIsBindTencent(false);
                    returnToSettings();
                }
            }
            else {
                ShareSDK.initSDK(VoiceApplication.getInstance());
                Platform platform = ShareSDK.getPlatform(VoiceApplication.getInstance(), QZone.NAME);
                platform.setPlatformActionListener(platformCallback);
                platform.showUser(null);
                prefs.edit().putString("utype", "QQ").commit();
                this.finish();
            }

			break;

		// 人人网
		case R.id.ll_renren_bind:
            // Same pattern as the Sina row, without the System.gc() call.
            if (VoiceApplication.getInstance().getIsBindRenren()) {
                ShareSDK.initSDK(activityContext);
                Platform platform = ShareSDK.getPlatform(activityContext, Renren.NAME);
                if (platform.isValid()) {
                    platform.removeAccount();
                    findBindText(renrenLayout).setText(R.string.user_manage_sina_bind_user_bind);
                    VoiceApplication.getInstance().setIsBindRenren(false);
                    returnToSettings();
                }
            }
            else {
                ShareSDK.initSDK(VoiceApplication.getInstance());
                Platform platform = ShareSDK.getPlatform(VoiceApplication.getInstance(), Renren.NAME);
                platform.setPlatformActionListener(platformCallback);
                platform.showUser(null);
                prefs.edit().putString("utype", "RENREN").commit();
                this.finish();
            }

			break;
		}
	}
    
    Handler handler = new UserManagerHandler(this);

    // Starts the background thread that works with the given user string
    static void startUserInfoThread(UserManagerActivity activity, String value) {
        new UserInfoThread(activity, value).start();
    }

    /**
     * Marks the user logged in after a third-party login (CommonUtil.isLoggedIn reads the flag,
     * unbinding clears it). The platform name arrives with QZone already mapped to TencentWeibo.
     */
    static void setPlatformName(UserManagerActivity activity, String platformName) {
        activity.prefs.edit().putBoolean(AppConstants.isLoggedInKey, true).commit();
    }

    // Starts the background thread that binds the given third-party account to the stored account
    void bindingAccount(String trdId, String trdType) {
        new AccountLoginThread(this, trdId, trdType).start();
    }
    
    /**
     * Posts the third-party id and type to the account service with userId -999 and maps the reply
     * to a code. A result_value above 0 stores ks_acct_code and ks_acct_id and gives 0, and -3
     * gives 1. Anything else gives 4: an empty response, unparseable JSON, or another value. For
     * example, result_value 12 returns 0, -3 returns 1, and 0 returns 4.
     */
    final int loginKsAccount(final String trdId, final String trdType) {
    	int retCode = 4;
    	Map<String,String> params = new HashMap<String,String>();
		params.put("serverCode", "iaAccountService");
		params.put("methodCode", "login");	
		params.put("userId", "-999");
		params.put("trd_id" , trdId);
		params.put("trd_type" , trdType);
		
		String response = NetworkUtil.httpPost(AppConstants.busiUrl,params);
		if(StringUtils.isNotEmpty(response)){
			try {
				JSONObject dataObj = new JSONObject(response);
				// optLong gives 0 when result_value is missing or not numeric, which falls through
				// to code 4.
				long result =dataObj.optLong("result_value");
				if(result>0){
					prefs.edit().putString("ks_acct_code", dataObj.optString("ks_acct_code"))
					.putString("ksAcctId", dataObj.optString("ks_acct_id"))
					.commit();
					retCode = 0;
				}
				else if(result==-3)
				{
					retCode = 1;
				}
			} catch (NumberFormatException e) {
			} catch (JSONException e) {
			} catch (Exception e) {
			}

		}

		return retCode;

	}
    
    /**
     * Collects the elements gathered by an XmlItemHandler built for the tag "item" and returns one
     * chosen at random. It returns "" when there are no items or when creating the parser or
     * parsing throws.
     */
    static String pickRandomItem(String xmlResponse) {
		String item = "";
        try {
    		SAXParserFactory factory = SAXParserFactory.newInstance();
    		SAXParser parser = factory.newSAXParser();
    		XMLReader xmlreader = parser.getXMLReader();
    		// Refuse external entities where the parser supports it
    		try {
    			xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		} catch (Exception e) {
    		}
    		XmlItemHandler itemHandler = new XmlItemHandler("item");
    		xmlreader.setContentHandler(itemHandler);
    		InputSource is = new InputSource(new StringReader(xmlResponse));
    		xmlreader.parse(is);
    		ArrayList<String> items = itemHandler.getItems();
        	if (items.size() > 0) {
        		// nextInt(n) yields 0 to n-1, so with 3 items the index is 0, 1 or 2, each about
        		// equally likely.
        		item = items.get(new Random().nextInt(items.size()));
        	}
        } catch (Exception e) {
        }
        
        return item;
	}
    
    
    /**
     * Picks a random "item" URL from the XML and returns the path of a fixed cache file for the
     * share image. It downloads only when that file does not exist yet. It returns "" when there
     * are no items or when any step throws before the path is set.
     */
    static String downloadShareImage(String xmlResponse) {
    	String imagePath = "";
        try {
    		SAXParserFactory factory = SAXParserFactory.newInstance();
    		SAXParser parser = factory.newSAXParser();
    		XMLReader xmlreader = parser.getXMLReader();
    		// Refuse external entities where the parser supports it
    		try {
    			xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		} catch (Exception e) {
    		}
    		XmlItemHandler itemHandler = new XmlItemHandler("item");
    		xmlreader.setContentHandler(itemHandler);
    		InputSource is = new InputSource(new StringReader(xmlResponse));
    		xmlreader.parse(is);
    		ArrayList<String> items = itemHandler.getItems();
        	if (items != null && items.size() > 0) {
        		// The URL is picked before the cache check, so it is ignored whenever the cached
        		// file already exists.
        		String item = items.get(new Random().nextInt(items.size()));
    			File shareCacheImageFile = new File(Environment.getExternalStorageDirectory() + "/KuaiShuo/cache/share_image2.png");
    			// An existing file is reused as it is, so later calls keep the first image saved,
    			// whatever URL they pick.
    			if (shareCacheImageFile.exists()) {
    				imagePath = shareCacheImageFile.getAbsolutePath();
    			} else {
    				if (!new File(Environment.getExternalStorageDirectory() + "/KuaiShuo/cache/").exists()) {
    					new File(Environment.getExternalStorageDirectory() + "/KuaiShuo/cache/").mkdirs();
    				}
    				InputStream is1 = null;
    				HttpURLConnection conn = null;
    				
    				Bitmap btBitmap = null;
    				// With an empty item, or a response other than 200, no stream is opened and
    				// is1 stays null.
    				if (!TextUtils.isEmpty(item)) {
    					URL url = new URL(item);
    					conn = (HttpURLConnection) url.openConnection();
    					// 5 * 1000 ms, so 5 seconds, applies to connecting only; reading uses the
    					// default timeout.
    					conn.setConnectTimeout(5 * 1000);
    					conn.setRequestMethod("GET");
    					int responseCode = conn.getResponseCode();
    					if (responseCode == 200) {
    						is1 = conn.getInputStream(); 
    					}
    				}
    				btBitmap = BitmapFactory.decodeStream(is1);
    				if (is1 != null) {
    					try {
    						is1.close();
    					} catch (IOException e) {
    					}
    				}
    				if (conn != null) {
    					conn.disconnect();
    				}
    				// Only a decoded bitmap is written: JPEG at quality 80, into the fixed cache
    				// path.
    				if (btBitmap != null) {
    					String file = shareCacheImageFile.getAbsolutePath();
    					File mediaFile= new File(file);
    					BufferedOutputStream stream = null;
    					try {
    						stream = new BufferedOutputStream(new FileOutputStream(mediaFile));
    						btBitmap.compress(CompressFormat.JPEG, 80, stream);
    						stream.flush();
    					} catch(Exception e) {
    					} finally {
    						try {
        						if (stream != null) {
        							stream.close();
        						}
        						stream = null;
    						} catch (IOException e) {
    						}
    					}
    				}
    				// The cache path is returned even when nothing was written, so the file at
    				// that path may not exist.
    				imagePath = shareCacheImageFile.getAbsolutePath();
    			}
        	} else {
        		imagePath = "";
        	}
        } catch (Exception e) {
        }
        
        return imagePath;
	}
    /**
     * Passes the result to the SSO handler that the shared umSocialService has registered for this
     * request code, when both the service and a handler exist.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  
        if(SocialShareHelper.umSocialService != null){
        	 UMSsoHandler ssoHandler = SocialShareHelper.umSocialService.getConfig().getSsoHandler(requestCode) ;
             if(ssoHandler != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
             }
        }
    	

   
    }
	/**
	 * Created in onCreate with this activity; each authorization started from onClick reports to
	 * it.
	 */
	ShareActionListener platformCallback ;
	  @Override
	    public void onPause() {
	        super.onPause();
	    // Paired with the AnalyticsFactory onResume call in onResume below.
	    AnalyticsFactory.getAnalytics().onPause(this);
	        
	    }
	   @Override
	    public void onResume() {
	        super.onResume();

		 
		 // Re-reads the bind flags each time the screen comes back to the foreground.
		 refreshBindState();
		 
	   AnalyticsFactory.getAnalytics().onResume(this);

	    }
}
