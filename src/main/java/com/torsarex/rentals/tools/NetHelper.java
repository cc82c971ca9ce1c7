/*
 * Reports whether ConnectivityManager has an active network that is connected, and returns false
 * if the lookup throws.
 */
package com.torsarex.rentals.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetHelper {
	/** 
	* 检测网络是否可用 
	*/    
	public static boolean IsHaveInternet(final Context context)    
	{        
	   try    
	   {            
	       ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);           
	       NetworkInfo info = manger.getActiveNetworkInfo();           
           
	       // A null NetworkInfo means there is no active network, and the method returns false.
	       return (info != null && info.isConnected());               
	    } catch (Exception e)     
	    {            
	    	return false;        
	    }    
	}
}
