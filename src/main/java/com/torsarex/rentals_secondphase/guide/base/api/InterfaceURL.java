/*
 * Holds two relative action paths, each already ending with a question mark, for building request
 * URLs.
 */
package com.torsarex.rentals_secondphase.guide.base.api;

public class InterfaceURL {

	public static final String QUICK_PUB_FY = "/housing!quickH.action?";
	
	public static final String QUICK_PUB_QZ = "/soliciting!quickS.action?";

}
