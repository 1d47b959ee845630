package com.telnonix.upload;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Selects the stamped zip files in the upload directory.
 */
final class DeleteZipFilter implements FilenameFilter {
	final DataUploadMonitor monitor;

	DeleteZipFilter(DataUploadMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".zip") && name.indexOf("-") >= 0;
	}
}
