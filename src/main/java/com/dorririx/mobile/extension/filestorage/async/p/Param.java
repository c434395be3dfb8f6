/*
 * Base for task parameters, carrying the context that each task sends its status events through.
 */
package com.dorririx.mobile.extension.filestorage.async.p;

import com.adobe.fre.FREContext;

public class Param {
	private FREContext context;
	public Param(FREContext context){
		this.context = context;
	}
	public FREContext getContext() {
		return context;
	}
	
}
