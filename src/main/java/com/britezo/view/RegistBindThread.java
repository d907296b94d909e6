package com.britezo.view;

/**
 * Runs submitRegister off the calling thread (same job as RegistThread; the "id" and "type" are
 * the account and password).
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
        RegistActivity.submitRegister(activity, trdId, trdType);
    }
}
