/*
 * Reads the distribution channel from the application's manifest meta-data, caches it in
 * AgentCache.channelId and returns it. It is a Callable so the lookup can run on an executor; a
 * missing entry or a failed lookup gives an empty string and a log line when enabled.
 */
package com.zallalio.agent;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.concurrent.Callable;

import com.zallalio.AgentCache;

final class ChannelReader implements Callable
{

	private final Context context;
	
	ChannelReader(Context context)
	{
		this.context = context;
	}
	
	private String readChannel()
	{
		ApplicationInfo appInfo = null; 

	    try{ 
	        appInfo = context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
	        
	        if(appInfo != null){
	        	Object value = appInfo.metaData.get("APPLICATION_CHANNEL");
	        	if(value != null){
	        		// String.valueOf also accepts non-string meta-data; an integer entry 1001
	        		// becomes "1001".
	        		String channel = String.valueOf(value);
	        		AgentCache.channelId = channel;
	        		return channel;
	        	}
	        	else{
	        		if(AgentConfig.enabled){
						Log.e("MdsAgent", "Could not read channal_ID meta-data from AndroidManifest.xml.");
				     }
	        	}
	        	
	        }
	    } 
	    catch(Exception e){
	    	if(AgentConfig.enabled){
				Log.e("MdsAgent", "Could not read CHANNAN_ID meta-data from AndroidManifest.xml.");
		     }
	    }
	    
	    // Empty rather than null on every failure path, and AgentCache.channelId is left as it was
	    // in those cases.
	    return "";
	}

	@Override
	public final Object call()
	{
		return readChannel();
	}
}
