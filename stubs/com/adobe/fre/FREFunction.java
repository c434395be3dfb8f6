package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's FREFunction: one native function called by name.
 */
public interface FREFunction {

	FREObject call(FREContext context, FREObject[] args);
}
