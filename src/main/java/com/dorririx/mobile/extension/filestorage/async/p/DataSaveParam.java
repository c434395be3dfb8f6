package com.dorririx.mobile.extension.filestorage.async.p;

import com.adobe.fre.FREContext;

/**
 * Parameter for SaveDataAsync: the bytes to write and the destination path, plus the context.
 */
public class DataSaveParam extends Param {
	private byte[] _data;
	private String _path;
	public DataSaveParam(byte[] data, String path, FREContext context) {
		super(context);
		this._data = data;
		this._path = path;
	}
	public byte[] getData() {
		return _data;
	}
	public String getPath() {
		return _path;
	}
}
