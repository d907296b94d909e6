package com.britezo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the "more" screen. The order is the one MoreViewActivity.onListItemClick switches on:
 * contact sync, call and SMS repeat counts, blacklist, feedback, command list, tutorial, about,
 * my name, traffic and shake sensitivity.
 */
final class MoreViewAdapter extends BaseAdapter {

	private static final String[] labels = { "同步电话簿", "来电报号次数", "短信播报次数", "电话黑名单", "兼容性反馈",
			"语音指令表", "使用教程", "关于我们", "设置我的姓名", "流量统计", "摇一摇灵敏度" };

	final MoreViewActivity activity;
	private final LayoutInflater inflater;

	MoreViewAdapter(MoreViewActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		return labels.length;
	}

	@Override
	public final Object getItem(int position) {
		return labels[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(labels[position]);
		return convertView;
	}
}
