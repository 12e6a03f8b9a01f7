/*
 * Downloads a URL into a file synchronously from the constructor, and only when the file is
 * missing or at most one byte long. Afterwards, isFinished and getDownloadSize report the outcome.
 * No thread is started.
 */
package com.zl.swu.thread;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadThread{
	private static final int BUFFER_SIZE = 1024;
	private URL url;
	private int startPosition;
	private int endPosition;
	private int curPosition;
	private boolean finished = false;
	private int downloadSize = 0;
	private File file;

	//构造方法中，指定下载的URL和保存路径；文件不存在或几乎为空时下载
	public FileDownloadThread(String url, String sSaveDir) throws MalformedURLException {
		this.url = new URL(url);
		this.startPosition = 0;
		curPosition=0;
		file = new File(sSaveDir);
		// A file longer than one byte skips the download, which leaves finished false and
		// downloadSize 0.
		if (!file.exists() || file.length() <= 1) {
			download();
		}
	}

	public  void download(){
		byte[] buffer = new byte[BUFFER_SIZE];
		try {
			URLConnection con = url.openConnection();
			this.endPosition = con.getContentLength();                 //通过con.getContentLength();读取网络文件的大小
			if (this.endPosition < 0) {                                //大小未知时读到流结束
				this.endPosition = Integer.MAX_VALUE;
			}
			try (RandomAccessFile threadFile = new RandomAccessFile(
					this.file, "rw");
				 BufferedInputStream ins = new BufferedInputStream(con.getInputStream())) {
				threadFile.seek(this.startPosition);
				while (curPosition < this.endPosition) {                   //如果已经下载的内容小于指定下载的内容，继续下载
					int len = ins.read(buffer, 0, BUFFER_SIZE);
					if (len == -1) {
						break;
					}
					threadFile.write(buffer, 0, len);
					curPosition = curPosition + len;
					// downloadSize counts bytes only up to endPosition, but every read is still
					// written to the file. Example: with endPosition 1500 and two 1024-byte reads,
					// curPosition reaches 2048, and the second read adds 1024 - 548 = 476, for a
					// total of 1500.
					if (curPosition > this.endPosition) {
						this.downloadSize += len - (curPosition - this.endPosition);
					} else {
						this.downloadSize += len;
					}
				}
				// Also reached when the stream ends early. An IOException anywhere is swallowed
				// and leaves finished false.
				this.finished = true;
			}
		} catch (IOException e) {
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public int getDownloadSize() {
		return downloadSize;
	}
}
