package com.britezo.view;

/**
 * Sends the register request off the UI thread; the result reaches the screen's handler.
 */
final class RegistThread extends Thread {

	final RegistActivity activity;
	private final String account;
	private final String password;

	RegistThread(RegistActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public final void run() {
		RegistActivity.submitRegister(activity, account, password);
	}
}
