package com.dorririx.mobile.extension.filestorage.async.p;

import com.adobe.fre.FREContext;

/**
 * Parameter for MoveFileAsync: the source and destination paths, plus the context.
 */
public class FileMoveParam extends Param {
	private String _srcPath;
	private String _dstPath;
	public FileMoveParam(String srcPath, String dstPath, FREContext context) {
		super(context);
		this._srcPath = srcPath;
		this._dstPath = dstPath;
	}
	public String getSrcPath() {
		return _srcPath;
	}
	public String getDstPath() {
		return _dstPath;
	}
}
