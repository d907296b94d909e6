package com.britezo.view;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.britezo.MapPermissionListener;
import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.app.ChatItem;
import com.britezo.app.ContactInfo;
import com.britezo.app.ContactPair;
import com.britezo.app.HelpItems;
import com.britezo.app.PromotionInfo;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.tts.TtsUtils;
import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.PinyinUtil;
import com.britezo.util.StringUtils;
import com.britezo.view.adapters.ChatAdapter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat screen for voice commands. The flags isSendSms, isRouteNavigation, isSendWeibo,
 * isEducation, isConfirmNumber, isAddContact and isSendContact decide where writeToBackLayout
 * sends recognized text.
 */
public class VoiceSearchActivity extends BaseActivity implements View.OnClickListener {
    private int currentVol;
    private Button m_Btn_StartReco;
    private Button m_Btn_SwitchEdit;
    private Button m_Btn_SwitchHelp;
    private LinearLayout m_bottomLayout;
    private int maxVol;
    Drawable microPhoneViewDrawable;
    private HashMap contactMaps = null;
    Context mContext = null;
    private ImageView moreMenuImageView = null;
    private TextView more_menu_iv_text = null;
    private ImageView shareImageView = null;
    ChatAdapter adapter = null;
    SharedPreferences settings = null;
    Handler mHandler = null;
    String scid = "";
    ChatItem mHelpChatItemTop = null;
    private ChatItem mConfirmViewItem = null;
    private boolean isConfirmNumber = false;
    boolean isAddContact = false;
    private boolean isSendContact = false;
    private LocationListener mLocationListener = null;
    VoiceSearchScrollView voiceSearchScrollview;
    boolean isSendSms;
    boolean isRouteNavigation;
    boolean isSendWeibo;
    boolean isEducation;
    ImageView microPhoneView;

    public JSONObject parseStrGetLocal_searchJson(String asr_txt,
                                                  String local_name) {
        JSONObject query_resp_obj = new JSONObject();
        try {
            // A put failure is reported, and the object is returned with whatever keys were
            // already set.
            query_resp_obj.put(AppConstants.sessionCodeKey, "");
            query_resp_obj.put("asr_txt", asr_txt);
            query_resp_obj.put("command", "local_search");
            query_resp_obj.put("local_name", local_name);
            query_resp_obj.put("serv_name", "");
            query_resp_obj.put("query_num", "ok");
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
        return query_resp_obj;
    }

    public String parseStringGetGrammar() {
        if (contactMaps != null) {
            Set mapkey = contactMaps.keySet();
            StringBuilder contactNameList = new StringBuilder();
            for (Object str : mapkey) {
                contactNameList.append(",").append(str);
            }
            // Every name is appended with a leading comma, and the first character is then cut.
            // For example, keys A and B build ",A,B", which returns "A,B". A null map returns
            // null.
            return contactNameList.toString().substring(1, contactNameList.length());
        }
        return null;
    }

    public String parseTripUrl(String date, String fromCity, String toCity,
                               String type, String fromTime) {
        String url = "";
        String arriTimeRange = "";
        // URL-encoded form of fromTime; fromTime itself keeps the readable text
        String encodedTime = "";

        try {
            fromCity = URLEncoder.encode(fromCity, "UTF-8");
            toCity = URLEncoder.encode(toCity, "UTF-8");
            type = URLEncoder.encode(type, "UTF-8");
            if (fromTime != null && !fromTime.equals("")) {
                // This is mapped before encoding so that the flight branch's "上午" match also
                // covers "早上".
                if (fromTime.equals("早上")) {
                    fromTime = "上午";
                }
                encodedTime = URLEncoder.encode(fromTime, "UTF-8");
            }
        } catch (Exception e) {
            Log.d("VoiceSearchActivity", e.getMessage());
            AnalyticsFactory.getAnalytics().reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
        // The type check runs on the already encoded value. The four expected types are plain
        // ASCII letters and underscores, which URLEncoder leaves unchanged, so the comparison
        // still works. Any other type returns an empty URL.
        if (type.equals("fly")) {
            String param = "";
            if (encodedTime != null && !encodedTime.equals("")) {
                // The period is matched against the readable fromTime, not the encoded text. If
                // fromTime names none of these periods, the encoded time is sent without a prefix.
                if (fromTime.indexOf("上午") >= 0) {
                    encodedTime = "1%1E" + encodedTime;
                } else if (fromTime.indexOf("中午") >= 0) {
                    encodedTime = "2%1E" + encodedTime;
                } else if (fromTime.indexOf("下午") >= 0) {
                    encodedTime = "3%1E" + encodedTime;
                } else if (fromTime.indexOf("晚上") >= 0) {
                    encodedTime = "3%1E" + encodedTime;
                }
                param = "&filter=time&filterValue=" + encodedTime;
            }
            url = "http://touch.qunar.com/flightList.jsp?startDate=" + date
                    + "&flightType=oneWay&startCity=" + fromCity + "&destCity="
                    + toCity + param;
        } else if (type.equals("train")) {
        	if(encodedTime !=null && !encodedTime.equals("")){
        		// The same encoded time is written on both sides of %1D, so the range starts and
        		// ends at one value.
        		arriTimeRange = "&arriTimeRange="+encodedTime+"%1D"+encodedTime;
        	}
            url = "http://touch.qunar.com/trainList.jsp?searchType=twoStation&startstation="
                    + fromCity + "&endstation=" + toCity +"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
                    + arriTimeRange;
        }  else if (type.equals("train_g")) {
            if(encodedTime !=null && !encodedTime.equals("")){
        		arriTimeRange = "&arriTimeRange="+encodedTime+"%1D"+encodedTime;
        	}
            url = "http://touch.qunar.com/trainList.jsp?trainType=G-%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6%1D%E9%AB%98%E9%80%9F%E5%8A%A8%E8%BD%A6&searchType=twoStation&startstation="
                    + fromCity + "&endstation=" + toCity +"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
                    + arriTimeRange;
        } else if (type.equals("train_d")) {
        	 if(encodedTime !=null && !encodedTime.equals("")){
        		arriTimeRange = "&arriTimeRange="+encodedTime+"%1D"+encodedTime;
        	}
            url = "http://touch.qunar.com/trainList.jsp?trainType=D-%E5%8A%A8%E8%BD%A6%E7%BB%84%1D%E5%8A%A8%E8%BD%A6%E7%BB%84&searchType=twoStation&startstation="
            + fromCity + "&endstation=" + toCity +"&number=&bd_source=&backUrl=%2Ftrain.jsp%3FbackUrl%3Dindex.jsp"
            + arriTimeRange;
        }
        return url;
    }

    public void parseVolumeCommand(String jobj, int VolumeOpr) {
        String command, back_txt;
        back_txt = "";
        command = "";
        try {
            JSONObject json_voice = new JSONObject(jobj);
            // getString throws on a missing key, so "asr_txt" (and "cmd_type" when VolumeOpr is
            // -1) must be present. Otherwise control jumps to the catch and the volume is left
            // unchanged.
            if (json_voice.getString("asr_txt") != null) {
                back_txt = json_voice.getString("asr_txt");
            }
            currentVol = VoiceApplication.getInstance().audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            // VolumeOpr is 0 to 3 for up, down, silent and reset. -1 means the action comes from
            // "cmd_type" in the JSON. Any other value leaves the volume as read but still writes
            // it back.
            if (VolumeOpr != -1) {
                // 调接口过来的
                switch (VolumeOpr) {
                    case 0:
                        // 音量增加
                        currentVol++;
                        break;
                    case 1:
                        // 音量减小
                        currentVol--;
                        break;
                    case 2:
                        // 静音
                        currentVol = 0;
                        break;
                    case 3:
                        // 默认
                        currentVol = (int) (maxVol * 0.5);
                        break;
                }

            } else {
                if (json_voice.getString("cmd_type") != null) {
                    command = json_voice.getString("cmd_type");
                }
                if (command.equals("up")) {
                    // 音量增加
                    currentVol++;
                } else if (command.equals("down")) {
                    // 音量减小
                    currentVol--;
                } else if (command.equals("silent")) {
                    // 静音
                    currentVol = 0;
                } else if (command.equals("reset")) {
                    // 默认
                    currentVol = (int) (maxVol * 0.5);
                }
            }
            // Flag 1 is AudioManager.FLAG_SHOW_UI, so the system volume panel is shown.
            VoiceApplication.getInstance().audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, currentVol, 1);
            addChatItemNotify("back", back_txt);

        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }

    public void poiSearch(String arg0) {
        double mylat = VoiceApplication.getInstance().getLat();
        double mylong = VoiceApplication.getInstance().getLongt();
        // Latitude and longitude that are both exactly 0.0 are treated as having no position yet.
        // Only in that case is the map manager created, once per application, and a location
        // listener started.
        if (mylat == 0.0 && mylong == 0.0) {
            VoiceApplication app = (VoiceApplication) this.getApplication();
            if (app.mBMapMan == null) {
                app.mBMapMan = new BMapManager(this.getApplication());
                app.mBMapMan.init(app.mStrKey,new MapPermissionListener());
            }
            System.out.println("---------poiSearch()----------");
            mLocationListener = new LocationUpdateListener(VoiceSearchActivity.this);
        } else {
            // With a position known, a null or empty scid selects dialog 1, and any other scid
            // selects dialog 3.
            if (scid == null || scid.equals("")) {
                showDialog(1);
            }else{
                showDialog(3);
            }
        }
        super.onResume();
    }

    public void printMessage(String arg1) {

        String back_txt = "";
        String resp_txt = "";
        try {
            JSONObject jobj = new JSONObject(arg1);
            // isNull is true for both a missing key and a JSON null, so neither throws here. Only
            // non-empty texts add items, with the user's text before the spoken reply.
            if (!jobj.isNull("asr_txt")) {
                back_txt = jobj.getString("asr_txt");
            }
            if (!jobj.isNull("resp_txt")) {
                resp_txt = jobj.getString("resp_txt");
            }

            if (back_txt.length() > 0) {
                addChatItem("back", back_txt);
            }
            if (resp_txt.length() > 0) {
                addChatItemVoiceNotify("local", resp_txt);

            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }

    }

    public void printUnKnowMessage(int resId) {
        String message = getString(resId);
        ChatItem chatItem = new UnknownMessageChatItem(this);
        chatItem.source = "local";
        chatItem.voiceEnabled = true;
        chatItem.speechText = message;
        chatItem.displayText = message;
        addChatItemVoiceNotify(chatItem);
    }

    public void queryContact(String jobj)
    {
        try
        {
            String back_txt = "";
            String person_name = "";
            String call_num = "";
            JSONObject json_voice = new JSONObject(jobj);
            if (!json_voice.isNull("asr_txt"))
            {
                back_txt = json_voice.getString("asr_txt");
            }
            if (!json_voice.isNull("command"))
            {
                json_voice.getString("command");
            }
            if (!json_voice.isNull("person_name"))
            {
                person_name = json_voice.getString("person_name");
            }
            if (!json_voice.isNull("call_name_pinyin"))
            {
                json_voice.getString("call_name_pinyin");
            }
            if (!json_voice.isNull("phonenum"))
            {
                call_num = json_voice.getString("phonenum");
            }
            // A phone number supplied in the JSON is shown directly, without a contact lookup.
            if (call_num.length() > 0)
            {
                ChatItem chatItem = new QueryContactAsrChatItem(this);
                chatItem.source = "back";
                chatItem.displayText = back_txt;
                addChatItem(chatItem);

                ContactInfo contactInfo = new ContactInfo();
                ArrayList arrNum = new ArrayList();
                arrNum.add(call_num);
                contactInfo.addName(person_name);
                contactInfo.setNumbers(arrNum);
                chatItem = new QueryContactResultChatItem(this);
                chatItem.voiceEnabled = true;
                chatItem.speechText = getString(R.string.query_contact_result);
                chatItem.source = "query_contact";
                chatItem.contactInfo = contactInfo;
                addChatItemVoiceNotify(chatItem);
            }
            else
            {
                String pinyinName = PinyinUtil.toPinyin(person_name, false);

                // without a "type" the person name is used as the search key
                String del_type = person_name;
                if (!json_voice.isNull("type"))
                {
                    del_type = json_voice.getString("type");
                }
                // An empty result falls back to a local search whose local_name is the type, or
                // the spoken name when no type was given.
                String contactStr = AsrManager.getInstance().findContact(pinyinName, -1, true, del_type);

                if (!StringUtils.isNotEmpty(contactStr))
                {
                    JSONObject jsObject = parseStrGetLocal_searchJson(back_txt, del_type);
                    parseCommand(jsObject.toString());
                } else {
                    ChatItem chatItem = new QueryContactLookupAsrChatItem(this);
                    chatItem.source = "back";
                    chatItem.displayText = back_txt;
                    addChatItem(chatItem);

                    JSONObject json_item = new JSONObject(contactStr);
                    JSONArray json_objs = new JSONArray();
                    ContactInfo contactInfo = new ContactInfo();
                    ArrayList arrNum = new ArrayList();
                    String call_name = "";
                    if (!json_item.isNull("more_call"))
                    {
                        json_objs = json_item.getJSONArray("more_call");
                        // Each entry adds one name and one number at the same index. call_name and
                        // call_num are not reset between entries, so an entry missing either field
                        // repeats the value from the entry before it. The first entry's fallback
                        // number is the empty phonenum value.
                        for (int i = 0; i < json_objs.length(); i++)
                        {
                            JSONObject json_detail_item = (JSONObject) json_objs.get(i);
                            if (!json_detail_item.isNull("call_name"))
                            {
                                call_name = json_detail_item.getString("call_name");
                            }

                            if (!json_detail_item.isNull("call_num"))
                            {
                                call_num = json_detail_item.getString("call_num");
                            }
                            contactInfo.addName(call_name);
                            arrNum.add(call_num);
                        }
                    }
                    else
                    {
                        if (!json_item.isNull("call_name"))
                        {
                            call_name = json_item.getString("call_name");
                        }

                        if (!json_item.isNull("call_num"))
                        {
                            call_num = json_item.getString("call_num");
                        }
                        contactInfo.addName(call_name);
                        arrNum.add(call_num);
                    }
                    contactInfo.setNumbers(arrNum);
                    chatItem = new QueryContactLookupResultChatItem(this);
                    chatItem.voiceEnabled = true;
                    chatItem.speechText = getString(R.string.query_contact_result);
                    chatItem.source = "query_contact";
                    chatItem.contactInfo = contactInfo;
                    addChatItemVoiceNotify(chatItem);
                }
            }
        }
        catch (Exception e)
        {
            AnalyticsFactory.getAnalytics()
                    .reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }

	public void scrollDown() {
        // The scroll is posted to the scroll view with a 100 ms delay, not run immediately.
        voiceSearchScrollview.postDelayed(new ScrollDownRunnable(this), 100L);
	}

	public void selectLogin(){
		mHandler.post(new SelectLoginRunnable(this));
	}

    public void sendContact(String arg1) {
        String back_txt = "";
        String from_person = "";
        String to_person = "";

        try {
            JSONObject jobj = new JSONObject(arg1);
            if (!jobj.isNull("asr_txt")) {
                back_txt = jobj.getString("asr_txt");
            }
            if (!jobj.isNull("command")) {
                jobj.getString("command");
            }

            if (!jobj.isNull("from_person")) {
                from_person = jobj.getString("from_person");
            }

            if (!jobj.isNull("to_person")) {
                to_person = jobj.getString("to_person");
            }
            addChatItem("back", back_txt);
            ChatItem chatitem_trands = new SendContactChatItem(this);
            chatitem_trands.source = "trans_contact";
            ContactPair contactPair = new ContactPair(from_person, to_person);
            chatitem_trands.contactPair = contactPair;
            chatitem_trands.displayText = mContext.getString(R.string.transmit_copy_wait);
            chatitem_trands.speechText = mContext.getString(R.string.transmit_copy_wait);

            chatitem_trands.voiceEnabled = true;
            addChatItemVoiceNotify(chatitem_trands);
            // The flag is set only after the item is shown. It makes writeToBackLayout route later
            // text to appendAddContactContent. An exception above leaves the flag unchanged.
            isSendContact = true;
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }
    
    /**
     * 设置底部布局可见性
     */
    public void setBottomShow(boolean show) {
    	if (m_bottomLayout != null) {
    		// GONE removes the layout's space as well as hiding it.
    		m_bottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    	}
    }
    
    @Override
    /***
	 * 将组件和监听绑定
	 */
    protected void setListeners() {
    	m_Btn_SwitchEdit.setOnClickListener(this);
    	m_Btn_SwitchHelp.setOnClickListener(this);
    	m_Btn_StartReco.setOnClickListener(this);
    	moreMenuImageView.setOnClickListener(this);
    	shareImageView.setOnClickListener(this);
    }
    
    // 开始动画
    public void setMicroPhoneAnimationStart() {
        try {
            Log.d("VoiceSearchActivity","setMicroPhoneAnimationStart");
            AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getResources()
                    .getDrawable(R.drawable.bg_mic_anim);
            microPhoneView.setBackgroundDrawable(animationDrawable);
            // AnimationDrawable.start() does nothing while the animation is already running.
            // Stopping first makes each call restart it.
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();

        } catch (Exception e) {
        }
    }

    // 停止动画
    public void setMicroPhoneAnimationStop() {
        try {
            Log.d("VoiceSearchActivity","setMicroPhoneAnimationStop");
            if (microPhoneView != null) {
                microPhoneViewDrawable = microPhoneView.getBackground();
                // The background is reset only when it is an AnimationDrawable. A static
                // background is left as it is.
                if (microPhoneViewDrawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) microPhoneViewDrawable;
                    animationDrawable.stop();
                    microPhoneView.setBackgroundResource(R.drawable.bg_mic_click_st);
                }
            }
        } catch (Exception e) {
        }
    }

    public void showAdvertLayout(PromotionInfo result) {
    }


    public void showAdvertLayoutNew(String actSwitch) {
        try {
            new JSONObject(actSwitch);
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }
    
    public void showBalanceLayout(Intent intent) {
        ChatItem chatItem = new BalanceChatItem(this);
        String balanceMsg = intent.getStringExtra("msg");
        chatItem.source = AppConstants.querySmsKey;
        chatItem.message = balanceMsg;
        chatItem.displayText = getString(R.string.balance_wait);
        chatItem.speechText = balanceMsg;
        chatItem.voiceEnabled = true;
        // The balance item is shown 100 ms later through the handler.
        mHandler.postDelayed(new ShowBalanceRunnable(this, chatItem), 100L);
    }
    
    public void showConfirmNubmerLayout(String easyPhoneNumber, String stringCommands) {
        // add num and message
        try {
            ChatItem chatItem = new ConfirmNumberPromptChatItem(this);
            chatItem.voiceEnabled = true;
            chatItem.speechText = getString(R.string.recognizeWithSR);
            chatItem.displayText = getString(R.string.recognizeWithSR);
            chatItem.micEnabled = true;
            chatItem.source = "local";
            addChatItemVoice(chatItem);

            // The confirmation item is kept in a field, not just added to the list.
            mConfirmViewItem = new ConfirmNumberChatItem(this);
            mConfirmViewItem.source = AppConstants.showConfirmLayoutKey;
            mConfirmViewItem.confirmText = easyPhoneNumber;
            mConfirmViewItem.displayText = stringCommands;
            addChatItemNotify(mConfirmViewItem);
            
            VoiceApplication.getInstance().setNeedMCP(false);
            // From here on, writeToBackLayout sends recognized text to appendConfirmContent.
            isConfirmNumber = true;
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }

    public void showHelpInfo() {
        try {
            // commit() writes synchronously before the help item is built.
            settings.edit().putInt("app_first_start", 1).commit();
            // The help type is 0 when a network is connected and 1 otherwise.
            int network = 1;
            if (CommonUtil.isNetworkConnected(VoiceSearchActivity.this)) {
                network = 0;
            }
            ChatItem chatItem = new HelpInfoChatItem(this);
            chatItem.source = "scroll_list_index_help";
            // The instance is not kept. Only its construction runs before the static lookup.
            new HelpItems(mContext);
            chatItem.helpItems = HelpItems.getItemsByType(network);
            mHelpChatItemTop = chatItem;
            if (mHelpChatItemTop != null && adapter.getMessages() != null) {
                // The help item is added 700 ms later on the handler, not in this call.
                mHandler.postDelayed(new ShowHelpInfoRunnable(this), 700L);
            }
        } catch (Exception e) {
            AnalyticsFactory.getAnalytics()
                    .reportError(VoiceApplication.getInstance(),"VoiceSearchActivity",CommonUtil.stackTraceToString(e));
        }
    }
    
    // 开机语音
    public void speakWelcomeVoice(String text) {
        textVoice(text);
    }
    
    
    public void startVoice(boolean isAutoStart) {
    	// Recognition starts 500 ms later through the handler.
    	mHandler.postDelayed(new StartVoiceRunnable(this, isAutoStart), 500L);
    }

    public void startWakeUp() {
        // No wake-up while the floating button is pressed or music is playing.
        if (VoiceApplication.getInstance().getFloatingPressed() || VoiceApplication.getInstance().getPlayMusic()) {
            return;
        }
        mikeRecPressed(false);
    }

    public void stopSpeakAndTextVoiceJoke(final String datas) {

        // Nothing happens unless the microphone view exists and has a background.
        if (microPhoneView != null) {
            microPhoneViewDrawable = microPhoneView.getBackground();
            if (microPhoneViewDrawable != null) {
                setMicroPhoneAnimationStop();

                // Engine index 4 stops playback. Any other engine starts a TtsPlayer in the mode
                // from TtsConstants.
                if (TtsUtils.getEngineIndex(mContext) != 4) {
                    Bundle params = new Bundle();
                    params.putString("mode", TtsConstants.modeValue);
                    TtsPlayer playTtsPlayer = new TtsPlayer(VoiceApplication.getInstance());
                    playTtsPlayer.play(params);
                } else {
                    TtsPlayer.stop();
                }
                // The joke text is spoken 1000 ms after the playback change above.
                mHandler.postDelayed(new TextVoiceJokeRunnable(this, datas), 1000L);
            }
        }
    }

    /**
     * 将本机短信类型进行汇总,更新，即更新消息通知到消息图标处*
     */
    public void updatNotifyMsgView() {
        int count = CommonUtil.countSmsType(this);
        // The badge shows only for a positive count. When the text view is null, neither the badge
        // nor the icon is changed.
        if (more_menu_iv_text != null && count > 0) {
            more_menu_iv_text.setVisibility(View.VISIBLE);
            more_menu_iv_text.setText(count + "");
            moreMenuImageView.setBackgroundResource(R.drawable.selector_btn_messages_notify);
        } else if (more_menu_iv_text != null) {
            more_menu_iv_text.setVisibility(View.GONE);
            moreMenuImageView.setBackgroundResource(R.drawable.selector_btn_more_unable);
        }
    }
    
    public boolean writeToBackLayout(String txt) {
    	boolean result = true;
        // The first flag that is set decides where the text goes, so the order of these checks is
        // the priority order. Returns false when a pending mode consumed the text, and true when
        // none did.
        if (isSendSms) {
            VoiceSearchActivity.this.appendSmsContent(txt);
            result = false;
        } else if (isRouteNavigation) {
            VoiceSearchActivity.this.addRouteContent(txt);
            result = false;
        } else if (isSendWeibo) {
            VoiceSearchActivity.this.appendSnsContent(txt);
            result = false;
        } else if (isEducation) {
        	VoiceSearchActivity.this.appendEducationContent(txt);
            result = false;
		} else if (isConfirmNumber) {
            VoiceSearchActivity.this.appendConfirmContent(txt);
            result = false;
        } else if (isAddContact || isSendContact) {
            VoiceSearchActivity.this.appendAddContactContent(txt);
            result = false;
        }
        return result;
    }
    
}
