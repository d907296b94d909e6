package com.britezo.view;

/**
 * Runs loginThirdParty off the calling thread with the id and type fixed at construction.
 */
final class RegistBindThread extends Thread {

	final RegistActivity activity;
	private final String trdId;
	private final String trdType;
	RegistBindThread(RegistActivity registactivity, String id, String type) {
		super();
		this.activity = registactivity;
		this.trdId = id;
		this.trdType = type;
	}

	@Override
	public final void run()
    {
        activity.loginThirdParty(trdId, trdType);
    }
}
