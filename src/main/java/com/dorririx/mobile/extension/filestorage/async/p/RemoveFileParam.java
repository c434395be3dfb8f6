/*
 * Carries the path of the file RemoveFileAsync deletes, plus the context for its status events.
 */
package com.dorririx.mobile.extension.filestorage.async.p;

import com.adobe.fre.FREContext;

public class RemoveFileParam extends Param {
	private String _path;
	public RemoveFileParam(String path, FREContext context) {
		super(context);
		this._path = path;
	}
	public String getPath() {
		return _path;
	}
}
