/*
 * Calls activity.loadRecommended off the calling thread, passing the forceRefresh flag fixed at
 * construction.
 */
package com.britezo.view;

final class RecommendedLoadThread extends Thread {

	final RecommendedActivity activity;
	private final boolean forceRefresh;
	
	RecommendedLoadThread(RecommendedActivity recommendedactivity, boolean forceRefresh) {
		super();
		this.activity = recommendedactivity;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public final void run()
    {
        activity.loadRecommended(forceRefresh);
    }
}
