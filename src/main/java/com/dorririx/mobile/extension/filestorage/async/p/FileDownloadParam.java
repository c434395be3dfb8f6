package com.dorririx.mobile.extension.filestorage.async.p;

import com.adobe.fre.FREContext;

/**
 * Parameter for DownloadAsync: the source URL and the destination file path, plus the context.
 */
public class FileDownloadParam extends Param {
	private String _source;
	private String _filePath;
	public FileDownloadParam(String source, String filePath, FREContext context) {
		super(context);
		this._source = source;
		this._filePath = filePath;
	}
	public String getSource() {
		return _source;
	}
	public String getFilePath() {
		return _filePath;
	}
}
