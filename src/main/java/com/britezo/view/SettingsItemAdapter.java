/*
 * Supplies a fixed list of nine settings rows to a list view. Each row shows a title, a subtitle,
 * its position number and a background that marks whether its 0/1 preference is on. Rows are
 * inflated from settings_item_row and reused through an ItemViewHolder kept in the view's tag.
 * Every getView reads the values again from shared preferences, so calling notifyDataSetChanged
 * after a preference changes redraws the rows. Every row's clicks go to ToggleClickListener2,
 * built with this adapter.
 */
package com.britezo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AppConstants;

public final class SettingsItemAdapter extends BaseAdapter {

    /** SharedPreferences */
    private SharedPreferences   prefs;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The preferences file is opened once here. getView reads it on every call, so no preference
     * value is cached in the adapter.
     */
    public SettingsItemAdapter(Context context) {
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
        this.prefs = context.getSharedPreferences(AppConstants.prefsName, 0);
        this.context = context;
    }

    /**
     * Returns the same preferences object that getView reads, so a value written through it shows
     * on the next redraw.
     */
    public final SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * 
     * 方法描述：获取项数
     * 
     * @return
     */
    public final int getCount() {
        // One row for each setting that getView fills (positions 0 to 8).
        return 9;
    }

    /**
     * 
     * 方法描述：获取项属性
     * 
     * @return
     */
    public final Object getItem(int position) {
        // Rows carry no item object, because everything a row needs is read from preferences in
        // getView.
        return null;
    }

    /**
     * 
     * 方法描述：获取项ID（用于查询）
     * 
     * @return
     */
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart and the position must be used
        // instead.
        return 0;
    }

    /**
     * 
     * 方法描述：获取项界面
     * 
     * @return
     */
    public final View getView(int position, View v, ViewGroup parent) {
        ItemViewHolder holder;
        // A null view, or one whose id is not setting_item, gets a freshly inflated row. Otherwise
        // the holder saved in its tag is reused, which relies on every view with that id having
        // been tagged here.
        if (v == null || v.getId() != R.id.setting_item) {
            holder = new ItemViewHolder();
            // attachToRoot is false because the list view adds the row itself, and an AdapterView
            // refuses views added directly.
            v = inflater.inflate(R.layout.settings_item_row, parent, false);
            holder.title = (TextView) v.findViewById(R.id.item_title);
            holder.indexText = (TextView) v.findViewById(R.id.index);
            holder.subtitle = (TextView) v.findViewById(R.id.item_subtitle);
            holder.container = (LinearLayout) v.findViewById(R.id.item_container);
            v.setTag(holder);
        } else {
            holder = (ItemViewHolder) v.getTag();
        }
        
        // 开关相应的值
        int voiceTipOpen = prefs.getInt(AppConstants.voiceTipKey, 1);
        int voiceSMSOpen = prefs.getInt(AppConstants.voiceSmsKey, 0);
        int voiceCallOpen = prefs.getInt(AppConstants.voiceCallKey, 0);
        int bluetoothVoiceOpen = prefs.getInt(AppConstants.bluetoothVoiceKey, 0);
        int bluetoothAutoOpen = prefs.getInt(AppConstants.bluetoothAutoKey, 0);
        int autoInput = prefs.getInt(AppConstants.autoInputKey, 0);
        int prefsShake = prefs.getInt(AppConstants.shakeKey, 0);
        prefs.getInt(AppConstants.shakeKey, 0);
        int prefsSilent = prefs.getInt(AppConstants.silentKey, 0);

        int prefsautoDial = prefs.getInt(AppConstants.autoDialKey, 1);

        // A new listener is attached on every getView and replaces the one set during the view's
        // earlier use.
        v.setOnClickListener(new ToggleClickListener2(this));

        // Each position shows one preference: 0 voice tip, 1 call, 2 SMS, 3 auto input, 4 auto
        // dial, 5 shake, 6 silent, 7 bluetooth voice, 8 bluetooth auto. A value of exactly 1 picks
        // res_setting_list_top, and any other value picks the mask drawable.
        switch (position) {

        case 0:
            if (voiceTipOpen == 1) {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top);
            } else {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top_mask);
            }
            holder.title.setText(R.string.msg_show_voice);
            // The index text holds the position as a decimal string, e.g. row 4 shows "4".
            holder.indexText.setText(new Integer(position).toString());
            holder.subtitle.setText(R.string.sub_msg_show_voice);
            break;

        case 1:
            if (voiceCallOpen == 1) {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top);
            } else {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top_mask);
            }
            holder.title.setText(R.string.prefs_outgoingcall_announce);
            holder.indexText.setText(new Integer(position).toString());
            holder.subtitle.setText(R.string.prefs_outgoingcall_announce_tip);

            break;
        case 2:
            if (voiceSMSOpen == 1) {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top);
            } else {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top_mask);
            }
            holder.title.setText(R.string.prefs_sms_notify);
            holder.indexText.setText(new Integer(position).toString());
            holder.subtitle.setText(R.string.prefs_sms_notify_tip);
            break;
        case 3:
            if (autoInput == 1) {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top);
            } else {
                holder
                        .container
                        .setBackgroundResource(R.drawable.res_setting_list_top_mask);
            }
            holder.title.setText(R.string.prefs_speech_directly);
            holder.indexText.setText(new Integer(position).toString());
            holder.subtitle.setText(R.string.prefs_speech_directly_tip);
            break;
        case 4:
            if (prefsautoDial == 1) {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top);
            } else {
                holder
                        .container
                        .setBackgroundResource(R.drawable.res_setting_list_top_mask);
            }
            holder.title.setText(R.string.prefs_voicedialog_directly);
            holder.indexText.setText(new Integer(position).toString());
            holder.subtitle.setText(R.string.prefs_voicedialog_directly_tip);
            break;
        case 5:
            if (prefsShake == 1) {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top);
            } else {
                holder
                        .container
                        .setBackgroundResource(R.drawable.res_setting_list_top_mask);
            }
            holder.title.setText(R.string.prefs_shake);
            holder.indexText.setText(new Integer(position).toString());
            holder.subtitle.setText(R.string.prefs_shake_tip);
            break;
        case 6:
            if (prefsSilent == 1) {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top);
            } else {
                holder
                        .container
                        .setBackgroundResource(R.drawable.res_setting_list_top_mask);
            }
            holder.title.setText(R.string.prefs_silent);
            holder.indexText.setText(new Integer(position).toString());
            holder.subtitle.setText(R.string.prefs_silent_tip);
            break;
        case 7:
            if (bluetoothVoiceOpen == 1) {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top);
            } else {
                holder
                        .container
                        .setBackgroundResource(R.drawable.res_setting_list_top_mask);
            }
            holder.title.setText(R.string.prefs_bluetooth_voice);
            holder.indexText.setText(new Integer(position).toString());
            holder.subtitle.setText(R.string.prefs_bluetooth_voice_tip);
            break;
        case 8:
            if (bluetoothAutoOpen == 1) {
                holder.container.setBackgroundResource(R.drawable.res_setting_list_top);
            } else {
                holder
                        .container
                        .setBackgroundResource(R.drawable.res_setting_list_top_mask);
            }
            holder.title.setText(R.string.prefs_bluetooth_auto);
            holder.indexText.setText(new Integer(position).toString());
            holder.subtitle.setText(R.string.prefs_bluetooth_auto_tip);
            break;
                
        }
        // Returns the recycled view when it was reused, otherwise the newly inflated row.
        return v;
    }
}
