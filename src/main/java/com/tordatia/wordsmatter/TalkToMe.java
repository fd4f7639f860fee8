/*
 * Wraps an Android TextToSpeech engine. The constructor starts it with this object as init
 * callback, and onInit attaches the shared TTSListener. init sets pitch, rate and language; talk
 * speaks aloud and save writes audio to a file. report collects a marker from each step.
 */
package com.tordatia.wordsmatter;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TalkToMe implements TextToSpeech.OnInitListener {
	TextToSpeech tts;
	public TTSListener listener = new TTSListener();
	public String report;
	
	public void init(int pitch ,int rate,String locale){
		
		// Level n becomes (n+1)/10, so 9 gives 1.0 and 0 gives 0.1.
		double pitch_value = (pitch+1.0)/10.0d;
		tts.setPitch((float)pitch_value);
		double rate_value = (rate+1.0)/10.0d;
		tts.setSpeechRate((float) rate_value);
		// locale is given as language_country
		Locale loc =new Locale(locale.substring(0, locale.indexOf("_")),locale.substring(locale.indexOf("_")+1));
		tts.setLanguage(loc);
		
		report+= " init";
	}
	
	public TalkToMe(Context context){
		report ="";
		tts = new TextToSpeech(context, this);
		report+= " New";
	}
	
	public int checkAvailableLanguage(String locale){
		// Splits at the first underscore, so "en_US" gives language "en", country "US"; without an
		// underscore substring throws.
		Locale loc =new Locale(locale.substring(0, locale.indexOf("_")),locale.substring(locale.indexOf("_")+1));
		return tts.isLanguageAvailable(loc);
	}
	
	// Callback from tts's initialization
	@Override
	public void onInit(int status) {
		
		// The listener is made with the helper, so Unity's status calls work at once; it is
		// registered only after the engine reports back.
		tts.setOnUtteranceProgressListener(listener);
		report+= status;
	}

	public List<Integer> checkLanguages(){
		List<Integer> output = new ArrayList<Integer>();
		
		 output.add(tts.isLanguageAvailable(new Locale("en")));
		 output.add(tts.isLanguageAvailable(new Locale("en","uk")));
		 output.add(tts.isLanguageAvailable(new Locale("EN")));
		 output.add(tts.isLanguageAvailable(new Locale("EN","UK")));
		 output.add(tts.isLanguageAvailable(new Locale("en","us")));
		 output.add(tts.isLanguageAvailable(new Locale("EN","US")));
		 output.add(tts.isLanguageAvailable(new Locale("el")));
		 output.add(tts.isLanguageAvailable(new Locale("gr")));
		 output.add(tts.isLanguageAvailable(new Locale("el","gr")));
		 output.add(tts.isLanguageAvailable(new Locale("gr","el")));
		return output;
	}
	
	
	public int talk(String text){
		// QUEUE_FLUSH drops pending utterances first.
		return tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	public int save(String text, String filename){
		
		report+=" Save";
		
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The text doubles as utterance id, so repeated texts share one listener entry.
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
		
		
		return tts.synthesizeToFile(text, params, filename);
	}
	
}
