package com.tordatia.wordsmatter;

import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

/**
 * Tracks each utterance by id: false once started, true once done or failed; the text log only
 * grows.
 */
public class TTSListener extends UtteranceProgressListener {
	  String status_str;
	  HashMap<String, Boolean> finished;
	  
	  public TTSListener(){
		  finished = new HashMap<String,Boolean>();
		  status_str = "Empty";
	  }
	  
	    @Override
	    public synchronized void onDone(String utteranceId) {
	    	finished.put(utteranceId, true);
	        status_str += " Done" + utteranceId;
	    }

	    @Override
	    public synchronized void onError(String utteranceId) {
	        // An error ends the utterance, so its entry no longer counts as pending.
	        finished.put(utteranceId, true);
	        status_str += " Error" + utteranceId;
	    }

	    @Override
	    public synchronized void onStart(String utteranceId) {
	        finished.put(utteranceId, false);
	        status_str += " Start" + utteranceId;
	    }
	    
	    public synchronized String getStatusStr(){
	        return status_str;
	    }
	    
	    /**
	     * True only when no started utterance is pending; also true when nothing has started.
	     */
	    public synchronized boolean getStatus(){
	      boolean status = true;
	      for (boolean done : finished.values()) {
	          if (done == false) {
	            status = false;
	            break;
	          }
	        }
	      return status;
	    }
}
