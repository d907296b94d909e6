/*
 * Single-button screen: each tap on test_run_btn submits a new TestRunnable, holding this
 * activity, to a two-thread pool. onDestroy calls shutdownNow, which interrupts running tasks and
 * drops any still queued.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.britezo.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TestActivity extends Activity implements android.view.View.OnClickListener{

	private Button runButton;

	/**
	 * At most two runnables run at the same time; extra taps queue up behind them.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(2);
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.test_run_btn:
			executor.execute(new TestRunnable(this));	
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		runButton = (Button) findViewById(R.id.test_run_btn);
		runButton.setOnClickListener(this);
		// Stays null until onCreate runs.
		hostContext = this;
	}

	@Override
	protected void onDestroy() {
		executor.shutdownNow();
		super.onDestroy();
	}


	Context hostContext ;
	
}
