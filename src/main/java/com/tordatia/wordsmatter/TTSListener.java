package com.tordatia.wordsmatter;

import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

/**
 * Tracks each utterance by id: false once started, true once done or failed; the text log only
 * grows.
 */
public class TTSListener extends UtteranceProgressListener {
	  String status_str;
	  HashMap<String, Boolean> hash;
	  
	  public TTSListener(){
		  hash = new HashMap<String,Boolean>();
		  status_str = "Empty";
	  }
	  
	    @Override
	    public synchronized void onDone(String arg0) {
	    	hash.put(arg0, true);
	        status_str += " Done" + arg0;
	    }

	    @Override
	    public synchronized void onError(String arg0) {
	        // An error ends the utterance, so its entry no longer counts as pending.
	        hash.put(arg0, true);
	        status_str += " Error" + arg0;
	    }

	    @Override
	    public synchronized void onStart(String arg0) {
	        hash.put(arg0, false);
	        status_str += " Start" + arg0;
	    }
	    
	    public synchronized String getStatusStr(){
	        return status_str;
	    }
	    
	    /**
	     * True only when no started utterance is pending; also true when nothing has started.
	     */
	    public synchronized boolean getStatus(){
	      boolean status = true;
	      for (boolean stat : hash.values()) {
	          if (stat == false) {
	            status = false;
	            break;
	          }
	        }
	      return status;
	    }
}
