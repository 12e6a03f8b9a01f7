/*
 * Runs a DataInterface load on an AsyncTask behind a progress dialog. setData runs in the
 * background. Then, on the main thread, the static RESPONDING is parsed for its "status" field,
 * which is passed to getData. The static CHECK_ASYNCTHREAD lets only one dialog-backed load
 * proceed at a time across instances. Dismissing the dialog mid-load cancels the task and calls
 * interrupted.
 */
package com.zl.swu.thread;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zl.swu.app.R;
import com.zl.swu.config.Config;
import com.zl.swu.util.Util_G;
import com.zl.swu.util.Util_JsonParse;

public class MyAsyncThread {
	public static final int STATUS_OK = 200;
	/**
	 * Shared by all instances. It is cleared when a load shows its dialog, and reset after
	 * onPostExecute or after a cancellation through the dialog.
	 */
	public static boolean CHECK_ASYNCTHREAD = true;
	public AsyncLoader asyncLoader;
	private Context context;
	private DataInterface dataInterface;
	public static String RESPONDING = null;
	public int status;
	private String content = "Loading..";
	public boolean flag_cancelable = true;

	public MyAsyncThread(Context context, DataInterface dataInterface) {
		this.context = context;
		this.dataInterface = dataInterface;
	}

	public MyAsyncThread(Context context) {
		this(context, null);
	}

	public void execute() {
		if (Config.ifNetworkConnection) {
			// 请求数据
			RESPONDING = "temp";
			asyncLoader = new AsyncLoader();
			asyncLoader.execute(0);
		} else {
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	class AsyncLoader extends AsyncTask<Integer, Void, String> {
		ProgressDialog mProgressDialog;

		@Override
		protected String doInBackground(Integer... indexs) {
			dataInterface.setData();
			return null;
		}

		@Override
		protected void onPostExecute(String feedback) {
			super.onPostExecute(feedback);

			// 数据解析
			try {
				if (RESPONDING != null) {
					status = Util_JsonParse.getIntObj(
							RESPONDING, "status");
					dataInterface.getData(status);
				} else {
					Util_G.DisplayToast(R.string.alert_03, Toast.LENGTH_LONG);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// onPreExecute creates the dialog for every task that reaches this point. Dismiss
			// errors are ignored.
			if (mProgressDialog.isShowing()) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			CHECK_ASYNCTHREAD = true;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(context);
			if (CHECK_ASYNCTHREAD) {
				mProgressDialog.setMessage(content);
				mProgressDialog.setCancelable(flag_cancelable);
				mProgressDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// Only a dismiss while the task is pending or running, such as the
								// user cancelling when flag_cancelable is true, cancels the task,
								// calls interrupted and reopens the gate.
								if (asyncLoader.getStatus() == Status.PENDING
										|| asyncLoader.getStatus() == Status.RUNNING) {
									asyncLoader.cancel(true);
									dataInterface.interrupted();
									CHECK_ASYNCTHREAD = true;
								}
							}
						});
				try {
					if (CHECK_ASYNCTHREAD)
						mProgressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				CHECK_ASYNCTHREAD = false;
			} else {
				// The gate is closed by another load, so this task is cancelled before
				// doInBackground and getData is never called for it.
				this.cancel(true);
			}
		}
	}

	public int getStatus() {
		return status;
	}

	/** Needed before execute when the one-argument constructor was used. */
	public void setDataInterface(DataInterface dataInterface) {
		this.dataInterface = dataInterface;
	}

	public void setCancelable(boolean flag) {
		flag_cancelable = flag;
	}

	public void setDialogContent(String content) {
		this.content = content;
	}

	public void setDialogContent(int id) {
		this.content = context.getResources().getString(id);
	}
}
