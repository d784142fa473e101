/*
 * Reads the app key from the application's manifest meta-data and stores any value found in
 * AgentCache.appKey. It is a Callable so the lookup can run on an executor and be collected
 * through a Future.
 */
package com.zallalio.agent;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.concurrent.Callable;

import com.zallalio.AgentCache;

final class AppKeyReader implements Callable
{

	private final Context context;
	
	AppKeyReader(Context context)
	{
		this.context = context;
	}
	
	private String readAppKey()
	{
		ApplicationInfo appInfo = null; 

	    try{ 
	        appInfo = context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
	        
	        if(appInfo != null){
	        	Object value = appInfo.metaData.get("MDS_APPKEY");
	        	if(value != null){
	        		AgentCache.appKey = value.toString();
	        	}
	        	// Returns the cached field, not the local value, so a key cached earlier is still
	        	// returned when the manifest entry is absent.
	        	return AgentCache.appKey;
	        }
	    } 
	    catch(Exception e){
	    	
			if(AgentConfig.enabled){
				Log.e("MdsAgent", "Could not read Mds_APPKEY meta-data from AndroidManifest.xml.");
		    }
	    }
	    
	    // Reached when the lookup threw, for example when the package has no meta-data and
	    // metaData is null.
	    return null;
	}

	@Override
	public final Object call()
	{
		return readAppKey();
	}

}
