/*
 * Holds fixed strings shared as constants: error texts, a success text and status names for
 * events. The class has no state or methods, so callers read each value directly by its name.
 */
package com.dorririx.mobile.extension.filestorage.util;

public class ErrorMessages
{

	/*
	 * Error messages
	 */
	public static final String CODE_ = "CODE:";
	
	/**
	 * All eight error texts share the "error: " prefix, which sets them apart from RESULT_OK and
	 * the status names below.
	 */
	public static final String ERROR_BAD_PARAM_TYPE = "error: bad parameter type";
	public static final String ERROR_BAD_PARAM_VALUE = "error: bad parameter value";
	public static final String ERROR_BAD_PARAM_COUNT = "error: bad parameters count";
	public static final String ERROR_ILLEGAL_STATE = "error: illegal state";
	public static final String ERROR_INVALID_FILE_PATH = "error: invalid file path";
	public static final String ERROR_DESTINATION_NOT_FILE = "error: target is not file";
	public static final String ERROR_IN_THREAD = "error: error in thread";
	public static final String ERROR_DOWNLOAD_FILE = "error: error download file";
	
	/*
	 * Result messages
	 */
	public static final String RESULT_OK = "operation success";
	
	/*
	 * Status for Events
	 */
	public static final String STATUS_SUCCESS = "StatusSuccess";
	public static final String STATUS_FINISHED = "StatusFinished";
	public static final String STATUS_STARTED = "StatusStarted";
	public static final String STATUS_ERROR = "StatusError";	
}
