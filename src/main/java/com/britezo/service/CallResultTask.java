/*
 * Turns a JSON call result from the float window into an action. An explicit call_number is
 * dialled directly. If neither call_number nor call_num is present and a context exists, the whole
 * JSON goes to VoiceSearchActivity. Otherwise the contact is looked up by the id in call_num and
 * the optional call_type. Any failure ends in FloatService.showNetworkResult.
 */
package com.britezo.service;

import android.content.Intent;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.app.ContactGroup;
import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;
import com.britezo.view.VoiceSearchActivity;

import org.json.JSONObject;

final class CallResultTask implements Runnable {
    CallResultTask(final FloatService service, final String json) {
        this.service = service;
        mJson = json;
    }
    final FloatService service;
    
    private final String mJson;
    
    @Override
    public final void run() {
        try {
            final JSONObject jResult = new JSONObject(mJson);
            if (!jResult.isNull("call_name"))
                jResult.getString("call_name");
            // Missing keys and JSON-null keys leave these strings empty, and that choice steers
            // the branch below.
            String strCallNum = "";
            if (!jResult.isNull("call_num"))
                strCallNum = jResult.getString("call_num");
            String strCallNumber = "";
            if (!jResult.isNull("call_number"))
                strCallNumber = jResult.getString("call_number");
             
            String normalizedNumber;
            String name;
            // An explicit call_number wins. It is both the dialled value and the value checked for
            // emptiness.
            if (StringUtils.isNotEmpty(strCallNumber)) {
                name = strCallNumber;
                normalizedNumber = strCallNumber;
            } else if (!StringUtils.isNotEmpty(strCallNum) && service.context != null) {
                VoiceApplication.getInstance().setFloatingPressed(true);
                
                Intent intent = new Intent(service.context, VoiceSearchActivity.class);
                // NEW_TASK is needed because the launch may come from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("float_result", jResult.toString());
                service.context.startActivity(intent);
                service.switchView(1);
                return;
            } else {
                String callType;
                if (!jResult.isNull("call_type"))
                    callType = jResult.getString("call_type");
                else
                    callType = "";
                String name_id;
                // call_num carries an id after a "num" prefix. For example, "num12" becomes "12".
                if (StringUtils.isNotEmpty(strCallNum))
                    name_id = strCallNum.replace("num", "");
                else
                    name_id = strCallNum;
                int type;
                // A missing call_type becomes -1. A non-numeric one throws NumberFormatException,
                // which is caught below.
                if (StringUtils.isNotEmpty(callType))
                    type = new Integer(callType).intValue();
                else
                    type = -1;
                AsrManager.getInstance();
                // A null group or an empty number list throws here and lands in the catch. The
                // dialled value is the first field of the first number entry, and the group name
                // only serves as the emptiness check.
                ContactGroup group = AsrManager.findContact(name_id, type);
                normalizedNumber = group.getName();
                name = group.getNumbers().get(0).first;
            }
            
            // Both values must be non-empty before dialling. Otherwise the network-result view is
            // shown.
            if (StringUtils.isNotEmpty(normalizedNumber) && StringUtils.isNotEmpty(name)) {
                CommonUtil.callNumber(name);
                service.switchView(1);
            } else {
                service.showNetworkResult();
            }
        } catch (final Exception e) {
            // Failures from JSON parsing through contact lookup all show the network result. The
            // stack trace is reported to analytics under the FloatService page.
            service.showNetworkResult();
            AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "FloatService",  CommonUtil.stackTraceToString(e));
        }
    }
}
