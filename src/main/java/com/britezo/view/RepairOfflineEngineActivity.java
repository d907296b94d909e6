/*
 * Shows a help screen for a failed offline-engine setup, chosen by the AUTH_FAIL_CODE string in
 * the starting intent. onCreate reads that code first and then calls getViews, setListeners and
 * initDatas in that order, because initDatas writes into the views that getViews looks up.
 * initDatas maps each known code to a title and a message. Only AUTH_FALI_NO_ENGINE enables the
 * action button and gives it retryListener, so for every other code the button stays disabled and
 * has no listener.
 */
package com.britezo.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britezo.R;

/**
 * 修复离线引擎 提示界面
 */
public class RepairOfflineEngineActivity extends BaseActivity {

    /**
     * Starts empty so that, when the activity has no intent, no code matches and both texts stay
     * empty.
     */
    private String authFailCode = "";
    private TitleBarLayout titleBar = null;
    private TextView actionButton = null;
    private TextView titleView = null;
    private TextView messageView = null;
    private String titleMessage = "";
    private String contentMessage = "";
    private View.OnClickListener actionListener = null;

    View.OnClickListener retryListener = new RepairEngineClickListener(this);

    @Override
    protected void getViews() {
        super.getViews();
        titleBar = (TitleBarLayout)findViewById(R.id.title_bar);
        actionButton = (TextView)findViewById(R.id.action_text);
        titleView = (TextView)findViewById(R.id.title_msg_view);
        messageView = (TextView)findViewById(R.id.msg_view);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        titleBar.setupBackButton(this);
        actionButton.setText(R.string.msg_retry_setup_engine);
        actionButton.setEnabled(false);
		// The checks are separate ifs on distinct codes, so at most one of them sets the texts. An
		// unknown code leaves titleMessage and contentMessage empty.
		if (authFailCode.equals("AUTH_FALI_INIT_CONTACT_FAIL")) {
			titleMessage = mContext.getString(R.string.msg_server_error);
			contentMessage = mContext.getString(R.string.msg_please_contact_support);
		}
		if (authFailCode.equals("AUTH_FALI_INIT_UNKNOW_ERROR")) {
			titleMessage = mContext.getString(R.string.msg_server_maintenance);
			contentMessage = mContext.getString(R.string.msg_please_contact_support2);
		}
		if (authFailCode.equals("AUTH_FALI_NO_AUTH")) {
			titleMessage = mContext.getString(R.string.msg_update_available);
			contentMessage = mContext.getString(R.string.msg_install_latest_engine);
		}
		if (authFailCode.equals("AUTH_FALI_NO_ENGINE")) {
			actionButton.setEnabled(true);
			titleMessage = mContext.getString(R.string.msg_offline_engine_error);
			contentMessage = mContext.getString(R.string.msg_try_again_later);
			// actionListener stays null for the other codes, which makes the setOnClickListener
			// call below clear any click handler.
			actionListener = retryListener;
		}
        // set title and content
        titleView.setText(titleMessage);
        messageView.setText(contentMessage);
        // set action button listener
        actionButton.setOnClickListener(actionListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_repair_engine);
        // get intent
        Intent authIntent = getIntent();
        if (authIntent != null) {
            authFailCode = authIntent.getExtras().getString("AUTH_FAIL_CODE");
        }
        getViews();
        setListeners();
        initDatas();
    }
}
