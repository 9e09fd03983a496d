/*
 * Downloads a URL into a file on an AsyncTask while a horizontal progress dialog shows the
 * percentage done. The constructor starts the task at once: onPreExecute builds the dialog,
 * doInBackground copies the response into the file and publishes percentages, and onPostExecute
 * either calls the completion callback or deletes the partial file, then closes the dialog. The
 * dialog's cancel button also stops the task and deletes the file. The other button only closes
 * the dialog and leaves the download running.
 */
package com.jalvonex.common.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.pattern.util.LogUtil;
import android.util.Log;

import com.jalvonex.common.utils.MFileUtil;

import common.exhibition.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BOMInputStream;

public class DownFileWithProgress {
	private ProgressDialog mProgressDialog;

	/**
	 * Shared with the dialog's cancel button, which needs it to stop the download.
	 */
	DownloadFileAsync task;
	private Context context;
	String filePath;

	onDownFileCompleted mOnDownFileCompleted = null;
	public DownFileWithProgress(Context con,String url,String filePath,onDownFileCompleted mOnDownFileCompleted){
		context=con;
		this.filePath=filePath;
		this.mOnDownFileCompleted = mOnDownFileCompleted;
		// The fields are assigned first because execute runs onPreExecute, and so createDialog,
		// before it returns, and the background step reads filePath.
		task=new DownloadFileAsync();
		task.execute(url);

	}

	public void createDialog()
	{
		mProgressDialog= new ProgressDialog(context);
		mProgressDialog.setMessage(context.getResources().getString(R.string.downloading_wait_ex));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// This button only closes the dialog; the task keeps running and onPostExecute still runs.
		mProgressDialog.setButton(context.getResources().getString(R.string.backstage), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				mProgressDialog.cancel();
			}
		});
		mProgressDialog.setButton2(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Interrupts the background copy, then removes whatever part of the file was
				// written.
				task.cancel(true);
				mProgressDialog.cancel();
				MFileUtil.deleteFile(filePath);
			}
		});
		mProgressDialog.show();
	}

	/**
	 * Parameters are the URL, the progress percentage as text, and the result, which is "ok" on
	 * success or null on failure.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			createDialog();
		}

		@Override
		protected String doInBackground(String... aurl) {

			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(aurl[0]);
				URLConnection mUrlConnection = url.openConnection();
				mUrlConnection.setConnectTimeout(5000);
				mUrlConnection.setReadTimeout(10000);
				mUrlConnection.setUseCaches(true);
				mUrlConnection.addRequestProperty("Content-Type", "text/xml; charset=utf-8");
				mUrlConnection.connect();



				File file = new File(filePath);
				// Missing parent directories and an empty file are created before writing.
				if (!file.exists()){
					File fileTemp = new File(file.getParent());
					fileTemp.mkdirs();
					file.createNewFile();
				}
				// The reported length is the denominator of the percentage below.
				int lengthOfFile = mUrlConnection.getContentLength();

				// Strip a leading UTF-8 byte order mark from the download
				input =new BOMInputStream(mUrlConnection.getInputStream(),false, ByteOrderMark.UTF_8);
				// FileOutputStream truncates an existing file, so an earlier download is
				// overwritten, not appended to.
				output = new FileOutputStream(filePath);
				byte data[] = new byte[4096];

				long total = 0;

				int count=0;
				while ((count = input.read(data)) != -1) {
					total += count;
					// For 2048 of 8192 bytes the value is 2048*100/8192 = 25; total is a long, so
					// total*100 cannot overflow an int on files larger than about 21 MB.
					publishProgress("" + (int) ((total * 100) / lengthOfFile));
					output.write(data, 0, count);
				}

				output.flush();
				return "ok";

			} catch (Exception e) {
				// Any failure is logged and falls through to the null return below.
				Log.d("devlog", "DownloadFileAsync exception",e);
			} finally {
				// Both streams are closed whether the download ended or failed.
				IOUtils.closeQuietly(output);
				IOUtils.closeQuietly(input);
			}
			return null;

		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// Runs on the UI thread and turns the published text back into an int for the bar.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String str) {
			LogUtil.d("devlog down file finish post");

			// Only a completed copy returns "ok"; null or any other value deletes the file. After
			// cancel(true), AsyncTask calls onCancelled instead of this method.
			if ("ok".equals(str)){
				mOnDownFileCompleted.onCompleted();
				LogUtil.d("devlog down file onCompleted");
			} else {
				LogUtil.d("devlog down file error");
				MFileUtil.deleteFile(filePath);
			}
			mProgressDialog.cancel();
		}

	}
	/**
	 * Called on the UI thread after the whole file has been written.
	 */
	public interface onDownFileCompleted{
		public void onCompleted();
	}
}
