package com.telnonix.upload.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the source files of a ZipInfo, by file name, into its destination archive.
 */
public class ZipFile {
	private final ZipInfo info;

	public ZipFile(ZipInfo info) {
		this.info = info;
	}

	/** false when a source cannot be read or the archive cannot be written */
	public Boolean zip() {
		ZipOutputStream out = null;
		try {
			File dest = new File(info.getDestFilePath());
			if (dest.getParentFile() != null) {
				dest.getParentFile().mkdirs();
			}
			out = new ZipOutputStream(new FileOutputStream(dest));
			byte[] buf = new byte[4096];
			for (String path : info.getSrcFiles()) {
				File src = new File(path);
				out.putNextEntry(new ZipEntry(src.getName()));
				FileInputStream in = new FileInputStream(src);
				try {
					for (int n; (n = in.read(buf)) != -1; ) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				out.closeEntry();
			}
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}
}
