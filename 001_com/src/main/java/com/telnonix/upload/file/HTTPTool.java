/*
 * Sends one file per request to a fixed HTTP endpoint as a multipart/form-data POST and records
 * each attempt. upload(String, String) checks that the path is an existing regular file, then the
 * private upload(File) writes two parts, the file name as a text field and then the raw file
 * bytes, and counts HTTP 200 as success. Whether the request succeeds, gets another status, or
 * hits an I/O error, insertUploadMsg builds an UploadTestBean with elapsed time, file size,
 * average speed and the current cell and Wi-Fi readings, and stores it through UploadTestDao.
 * setUploadUrl changes the target for later calls.
 */
package com.telnonix.upload.file;

import android.util.Log;

import com.telnonix.common.Logger;
import com.telnonix.monitorservice.uploadtest.UploadTestBean;
import com.telnonix.monitorservice.uploadtest.UploadTestDao;
import com.telnonix.monitorservice.wifi.WifiMsgBean;
import com.telnonix.monitorservice.wifi.WifiMsgMonitor;
import com.telnonix.signalinfo.CellSignalStrengthsMonitor;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

/**
 * upload file by http
 *
 */
public class HTTPTool {

	/**
	 * Read again on each upload, so a setUploadUrl call takes effect for the next file.
	 */
	private String url = "https://203.0.113.20:9009/FileHandle/fileupload/doFileupload.do";

	private Logger mLogger = new Logger(getClass());

	/**
	 * upload file
	 *
	 * @param filePath
	 *            the file path to be uploaded
	 * @param fileName
	 *            the file name to be uploaded
	 * @return boolean, upload result
	 * @throws IOException
	 */
	public boolean upload(String filePath, String fileName) throws IOException {
		File file = new File(filePath);
		// Missing paths and directories return false without contacting the server or writing an
		// upload record.
		if (file.exists() && (!file.isDirectory())) {

			return this.upload(file);

		}
		return false;
	}

	/**
	 * get file size
	 *
	 * @param file
	 *            the file to get size
	 * @return Long
	 * @throws Exception
	 */
	private long getFileSize(File file) throws Exception {
		// For a regular local file, available() gives its length in bytes; when the file is
		// missing, an empty file is created at that path and 0 is returned.
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			try {
				size = fis.available();
			} finally {
				fis.close();
			}
		} else {
			file.createNewFile();
			String msg = "获取文件大小,文件不存在!";
			mLogger.error(msg);
		}
		return size;
	}

	/**
	 * execute the command and check whether its output contains "true"
	 * @param command 需要执行的命令
	 */
	private boolean do_exec(String command) {
		String result = "";
		try {
			Process process = Runtime.getRuntime().exec(command);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			result = "";
			String line;
			while ((line = bufferedReader.readLine()) != null){
				result += line;
			}
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}
		return result.contains("true");
	}

	/**
	 * upload file
	 *
	 * @param file
	 *            the file to be uploaded
	 * @return boolean, upload result
	 */
	private boolean upload(File file) {

		// Each request gets a fresh random boundary, which makes a clash with bytes inside the
		// file very unlikely.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型

		boolean result = false;
		try {
			java.net.URL theURL = new URL(url);
			// Timing starts before the connection opens, so the measured time covers connecting,
			// writing the body and reading the whole response.
			long speed_time = System.currentTimeMillis();
			HttpURLConnection conn = (HttpURLConnection) theURL
					.openConnection();
			// 3 s to connect and 5 s between reads; a timeout surfaces as an IOException and is
			// recorded as a failed attempt with zero times.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(5000);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式

			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");

			// The boundary named in this header must match the one written between parts in the
			// body.
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);

			DataOutputStream output = new DataOutputStream(
					conn.getOutputStream());
			// 分段处理
			String line;
			String line_end = "\r\n";
			String charset = "UTF-8";
			// First part: a text field named fileFileName whose value is the file name, ended by
			// CRLF.
			line = "--";
			output.write(line.getBytes());
			output.write(BOUNDARY.getBytes());
			output.write(line_end.getBytes());

			String f_name1 = "Content-Disposition: form-data; name=\"fileFileName\""
					+ "\r\n";
			output.write(f_name1.getBytes());

			String f_type1 = "Content-Type: text/plain; " + "charset="
					+ charset + "\r\n";
			output.write(f_type1.getBytes());

			String f_encoding = "Content-Transfer-Encoding: 8bit" + "\r\n";
			output.write(f_encoding.getBytes());
			output.write(line_end.getBytes());
			String f_name = file.getName();
			output.write(f_name.getBytes());
			output.write(line_end.getBytes());

			/**
			 * 输出文件内容: name为表单字段名, filename为文件名
			 */
			line = "--";
			output.write(line.getBytes());
			output.write(BOUNDARY.getBytes());
			output.write(line_end.getBytes());

			String f_name2 = "Content-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"" + "\r\n";
			output.write(f_name2.getBytes());

			String f_type = "Content-Type: multipart/form-data; " + "charset="
					+ charset + "\r\n";
			output.write(f_type.getBytes());
			output.write(line_end.getBytes());
			// File bytes are copied unchanged in 1024-byte chunks, so any file type passes through
			// as-is.
			FileInputStream file_in = new FileInputStream(file);
			// 1024字节的缓冲区
			byte[] buffer = new byte[1024];
			int n;
			// 循环读数据出来
			while ((n = file_in.read(buffer)) != -1) {
				output.write(buffer, 0, n);
			}
			file_in.close();
			output.write(line_end.getBytes());
			// 发送最后一个boundary
			byte[] end = (PREFIX + BOUNDARY + PREFIX + line_end).getBytes();
			// The closing delimiter is two dashes, the boundary, two dashes and CRLF, and it ends
			// the multipart body.
			output.write(end);

			output.flush();
			// Only 200 counts as success; for a status of 400 or above getInputStream throws, so
			// the IOException branch records the attempt with zero times.
			result = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			// 读取返回
			InputStream in = conn.getInputStream();
			InputStreamReader isReader = new InputStreamReader(in);
			BufferedReader bufReader = new BufferedReader(isReader);
			String getResult = "getResult=";
			Log.i("",
					"upload test data time:" + System.currentTimeMillis());
			// Response lines are joined without separators and used only for the log.
			while (true) {
				String line2 = bufReader.readLine();
				if (line2 == null) {
					break;
				}
				getResult += line2;

			}
			Log.i("",
					"upload test data end time:"
							+ System.currentTimeMillis());
			Log.v("", "response result is:" + getResult);

			/**
			 * 关闭DataOutputStream
			 */
			output.close();

			conn.disconnect();
			// The same elapsed value is stored as both first-data delay and total time; for
			// example, 2000 ms for a 100 KiB file gives an avgSpeed of 100 / 2 = 50 KB/s.
			long tatalTime = System.currentTimeMillis() - speed_time;
			Log.i("", "upload test first data delay:" + tatalTime);
			insertUploadMsg(tatalTime, tatalTime, file, result);

		} catch (MalformedURLException e) {
			e.printStackTrace();
			// A failed attempt is stored with zero times, so its avgSpeed comes out as 0.
			insertUploadMsg(0, 0, file, false);
		} catch (IOException e) {
			Log.v("", "file I/O error");
			e.printStackTrace();
			insertUploadMsg(0, 0, file, false);
		}
		Log.v("", "upload result is:" + result);
		return result;
	}

	/**
	 * 记录上传记录
	 */
	private void insertUploadMsg(long firstDataDelay, long tatalTime, File file,
			boolean result) {
		Log.i("", "upload test insert message, firstDataDelay:" + firstDataDelay
				+ ", totalTime:" + tatalTime + ",isSuccess:" + result);
		// 采集到的上传测试bean
		UploadTestBean uploadTestBean = new UploadTestBean();
		uploadTestBean.eventTime = System.currentTimeMillis();
		// The cell and Wi-Fi snapshots are optional; when they are absent, those bean fields keep
		// their defaults.
		if (CellSignalStrengthsMonitor.bean != null) {
			uploadTestBean.signalId =CellSignalStrengthsMonitor.bean.mTimestamp;
			uploadTestBean.networkType = CellSignalStrengthsMonitor.bean.mNetworkSubType;//当前系统的网络类型
		}
		//wifi 连接情况
		WifiMsgMonitor msgMonitor = WifiMsgMonitor.getInstance();
		if (msgMonitor != null) {
			WifiMsgBean msgBean = msgMonitor.getCurWifiMsg();
			if (msgBean != null) {
				uploadTestBean.wifiSignalId = msgBean.signalId;
			}
		}
		// 上传文件时判断文件不为空
		if (file != null) {

			long fileSize = 0;
			try {
				// If getFileSize throws, fileSize stays 0, avgSpeed is left unset, and the record
				// is still stored.
				fileSize = getFileSize(file);
				// 上传文件的平均速度值(kb/s)
				if (tatalTime != 0) {
					// Bytes divided by 1024 over milliseconds divided by 1000 gives KB per second;
					// the zero check avoids division by zero, which also covers failures recorded
					// with 0.
					uploadTestBean.avgSpeed = fileSize / 1024f
							/ (tatalTime / 1000f);
				} else {
					uploadTestBean.avgSpeed = 0f;
				}
				mLogger.info("upload test avg speed is(kb/s):"
						+ uploadTestBean.avgSpeed);

			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("", "upload test file, name:" + file.getName() + ", size:"
					+ fileSize);
			// 上传的文件名
			uploadTestBean.fileName = file.getName();
			// 上传文件的大小
			uploadTestBean.fileSize = fileSize;
		}
		// 第一个包的时延
		uploadTestBean.firstDataDelay = (int) (firstDataDelay);
		// 文件上传的结果，0成功，1失败
		uploadTestBean.uploadState = result ? 0 : 1;
		// Each upload attempt reaches this insert once, through a new DAO each time.
		UploadTestDao uploadTestDao = new UploadTestDao();
		uploadTestDao.insert(uploadTestBean);

	}

	public void setUploadUrl(String url) {
		this.url = url;
	}
}
