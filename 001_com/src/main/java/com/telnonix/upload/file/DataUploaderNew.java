package com.telnonix.upload.file;

import android.content.Context;

import java.io.File;

/**
 * upload |generate upload data file
 * | upload file
 * 
 */
public class DataUploaderNew {

	public static final String TAB_TAG = "\t";
	public static final String TAB_LINE = "\n";

	/**
	 * Created lazily without locking. The context of the first caller is kept for every later
	 * user.
	 */
	private static DataUploaderNew mDefaultInstance = null;

	/**
	 * default data file create path
	 */
	private String mDefaultDataFilePath;

	/**
	 * default local path of the files to be uploaded
	 */
	private String mDefaultUploadPath;

	/**
	 * remote path, file be uploaded to
	 */
	private String mRemotePath;

	/**
	 * default zip
	 */
	private DefaultZip mDefaultZip;

	/**
	 * default Ftp
	 */
	private DefaultFtp mDefaultFtp;

	private Context mContext;

	/**
	 * Returns the shared instance; the context given on later calls is ignored.
	 */
	public static DataUploaderNew getDefaultUploader(Context context) {
		if (mDefaultInstance == null) {
			mDefaultInstance = new DataUploaderNew(context);
		}
		return mDefaultInstance;
	}

	/**
	 * Defaults: data files go to the speed folder, zips to the upload folder, and the remote path
	 * is empty.
	 */
	private DataUploaderNew(Context context) {
		this.mContext = context;
		mDefaultDataFilePath = "/mnt/sdcard/sensorlightsdk/speed/";
		mDefaultUploadPath = "/mnt/sdcard/sensorlightsdk/upload/";
		mRemotePath = "";
		mDefaultZip = new DefaultZip();
		initFtpTool(this.mContext);
	}

	/**
	 * Builds an instance apart from the shared default, using the caller's upload tool and paths.
	 */
	public DataUploaderNew(Context context, DefaultFtp ftp, String defaultDataFilePath, String defaultUploadPath, String RemotePath) {
		this.mContext = context;
		this.mDefaultFtp = ftp;
		this.mDefaultDataFilePath = defaultDataFilePath;
		this.mDefaultUploadPath = defaultUploadPath;
		this.mRemotePath = RemotePath;
		mDefaultZip = new DefaultZip();
	}

	private void initFtpTool(Context context) {
		mDefaultFtp = new DefaultFtp();
	}

	/**
	 * create upload data file, default path
	 *
	 * @param fileName
	 *            file name
	 * @param content
	 *            data
	 * @return File, the created file, or null if creation failed
	 */
	public File createUploadFile(String fileName, String content) {
		return createUploadFile(mDefaultDataFilePath, fileName, content);
	}

	/**
	 * create upload data file
	 *
	 * @param filePath
	 *            file save path
	 * @param fileName
	 *            file name
	 * @param content
	 *            data
	 * @return File, the created file, or null if creation failed
	 */
	public File createUploadFile(String filePath, String fileName,
			String content) {
		return FileGeneratorHandler.createFile(content, fileName, filePath);
	}

	/**
	 * zip upload data file, default
	 *
	 * @return boolean, whether file zip or not
	 */
	public boolean zipUploadFile() {
		return zipUploadFile(mDefaultDataFilePath, mDefaultUploadPath);
	}

	/**
	 * zip upload data file, default
	 *
	 * @param sourceFilePath
	 *            source file path
	 * @param destFilePath
	 *            destination file path( zipped file)
	 * @return boolean, whether file zip or not
	 */
	public boolean zipUploadFile(String sourceFilePath, String destFilePath) {
		// A '/' is always inserted, so a destFilePath ending in '/' gives a double slash, which
		// file paths accept.
		return mDefaultZip.zip(
				sourceFilePath,
				destFilePath + '/' + getNewZipFileName()
		);
	}

	/**
	 * 按照一定命名规则生成待上传的文件名字
	 */
	private String getNewZipFileName() {
		return UploadFileNameGenerator.getFileName(mContext, null, ".zip");
	}

	/**
	 * upload file
	 *
	 * @return boolean, whether file uploaded or not
	 */
	public boolean uploadFile(String remotePath, String localPath) {
		return mDefaultFtp.upload(remotePath, localPath);
	}

	/**
	 * upload files
	 */
	public boolean uploadFile(String localPath) {
		return mDefaultFtp.upload(mRemotePath, localPath);
	}

	/**
	 * upload zipped file
	 *
	 * @return boolean, whether file uploaded or not
	 */
	public boolean uploadFile() {
		return uploadFile(mDefaultUploadPath);
	}

	public String getDefaultUploadPath() {
		return mDefaultUploadPath;
	}

	public String getDefaultDataFilePath() {
		return mDefaultDataFilePath;
	}

	/**
	 * 生成一个按照默认命名规则的文件名称
	 * @param tag
	 * @param suffix
	 */
	public String createDefaultFileName(String tag, String suffix) {
		return UploadFileNameGenerator.getFileName(mContext, tag, suffix);
	}

	public String getmDefaultDataFilePath() {
		return mDefaultDataFilePath;
	}

	public void setmDefaultDataFilePath(String mDefaultDataFilePath) {
		this.mDefaultDataFilePath = mDefaultDataFilePath;
	}

	public String getmDefaultUploadPath() {
		return mDefaultUploadPath;
	}

	public void setmDefaultUploadPath(String mDefaultUploadPath) {
		this.mDefaultUploadPath = mDefaultUploadPath;
	}

}
