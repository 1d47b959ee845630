package com.telnonix.upload;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Selects any stamped upload file ("name-stamp.ext") in the upload directory.
 */
final class DeleteFileFilter implements FilenameFilter {
	final DataUploadMonitor monitor;

	DeleteFileFilter(DataUploadMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.indexOf("-") >= 0 && name.indexOf(".") > name.indexOf("-");
	}
}
