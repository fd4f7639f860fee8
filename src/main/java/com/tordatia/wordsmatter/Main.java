package com.tordatia.wordsmatter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Activity that Unity loads; its public methods are the bridge Unity calls into, so their names
 * and signatures must stay fixed.
 */
public class Main extends UnityPlayerActivity {
	 
	private TalkToMe tts;
    public static Context mContext;
    String folder;
    
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mContext = this;   
        // The engine binds asynchronously, so the helper registers its listener only when its
        // onInit runs.
        tts = new  TalkToMe(mContext); 
    }

    @Override protected void onDestroy ()
    {
        tts.tts.shutdown();
        super.onDestroy();
    }
    // This method will be called from Unity
    public void init(int pitch, int rate, String locale, String folder) { 
    	this.folder = folder;
    	tts.init(pitch, rate, locale);
    }
    
    /**
     * Copies the boxed list into a primitive array, one status per locale probed, in the same
     * order as checkLanguages.
     */
    public int[] availableLanguages()
    {
    	List<Integer> statuses = tts.checkLanguages();
    	int[] output = new int[statuses.size()];
    	for (int i = 0; i < output.length; i++){
        	output[i] = statuses.get(i);
        }
    	return output;
    }
    
    public int isAvailable(String locale)
    {
    	return tts.checkAvailableLanguage(locale);    	
    }
    
 // This method will be called from Unity 
    public String say(String text) {
        Log.d("TAG", "Non-static method was called");
    	int status = tts.talk(text);
        return "Say " + text + " " +status;
    }
    
    
    // This method will be called from Unity 
    // Synthesizes each text to a file in the folder, skipping files that already exist
    public String[] say_store(String[] texts, String ext) {
    	String[] fileNames = new String[texts.length];
    	try {
    		for (int i = 0; i < texts.length; i++){
    			// Characters that would break the path are turned into underscores, so two texts
    			// differing only in those characters map to one file.
    			fileNames[i] = folder+ "/" + texts[i].replace(" ", "_").replace("<", "_").replace(">", "_").replace("/", "_").replace("&", "_").replace("#", "_").replace(";", "_").replace("@", "_").replace("{", "_").replace("\"","_") +"."+ext;
    			File file = new File(fileNames[i]);
    			// An existing file is reused, so changing voice settings does not refresh files
    			// already saved.
    			if (!file.exists()){
    			tts.save(texts[i], fileNames[i]);
    			}
    		}
    	} catch (Exception e) {
            Log.e("Unity", "I got an error", e);
            // On failure the message is written into slot 2; a shorter array is grown to three slots.
            if (fileNames.length < 3){
                fileNames = Arrays.copyOf(fileNames, 3);
            }
            fileNames[2] = e.toString();
        }
    	return fileNames;
    }
    
    // This method will be called from Unity
    public boolean get_status(){
    	return tts.listener.getStatus();
    }
    
 // This method will be called from Unity
    public String get_status_str(){
    	return tts.listener.getStatusStr()+"*"+tts.report;
    }
    
}
