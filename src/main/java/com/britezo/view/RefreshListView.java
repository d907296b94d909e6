package com.britezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List with pull-to-refresh: pulling down from the top by more than 80dp, or startRefresh(), shows
 * the refresh header and asks the listener to refresh; onRefreshComplete() hides the header again.
 * Reaching the last row asks the listener for more.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int PULL_DP = 80;

	private RecommendedListener refreshListener = null;
	private TextView headerView = null;
	private boolean refreshing = false;
	private float downY = -1;
	private int pullDistance;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		pullDistance = (int) (PULL_DP * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
		headerView.setText("正在刷新…");
		headerView.setVisibility(GONE);
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
	}

	public final void setRefreshListener(RecommendedListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Shows the refresh header and runs the listener's refresh.
	 */
	public final void startRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		headerView.setVisibility(VISIBLE);
		if (refreshListener != null) {
			refreshListener.refresh();
		} else {
			onRefreshComplete();
		}
	}

	/**
	 * Ends a refresh: hides the header and redraws the rows.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(GONE);
		invalidateViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && event.getY() - downY > pullDistance && getFirstVisiblePosition() == 0) {
				startRefresh();
			}
			downY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && refreshListener != null && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1 && getFirstVisiblePosition() > 0) {
			refreshListener.onLoadMore();
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
