/*
 * Drives Main through the whole bridge in the order a game's scripts would use it, and prints each
 * result instead of asserting it. It starts Main with a successful init, makes every file
 * synthesis report success, points Main at a target/speech folder, and then calls
 * availableLanguages, isAvailable, say, say_store and the two status calls.
 */
package com.tordatia.wordsmatter;

import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Plays Unity's part: starts Main and calls its bridge as a game's scripts do (see README). */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() {
        // The texts come from the texts system property, separated by |. The bar is escaped
        // because split takes a regular expression.
        String[] texts = System.getProperty("texts", "Hello there|Good morning").split("\\|");
        String locale = System.getProperty("locale", "en_GB");
        // The locale must have both a language part and a country part. A value without an
        // underscore fails on parts[1].
        String[] parts = locale.split("_");
        ShadowTextToSpeech.addLanguageAvailability(new Locale(parts[0], parts[1]));

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);

        // The folder is created first because say_store returns an error instead of paths when the
        // folder is missing.
        File folder = new File("target/speech").getAbsoluteFile();
        folder.mkdirs();
        main.init(9, 9, locale, folder.getPath());
        System.out.println("availableLanguages: " + Arrays.toString(main.availableLanguages()));
        System.out.println("isAvailable: " + main.isAvailable(locale));
        System.out.println("say: " + main.say(texts[0]));
        System.out.println("say_store: " + Arrays.toString(main.say_store(texts, "wav")));
        System.out.println("get_status: " + main.get_status());
        System.out.println("get_status_str: " + main.get_status_str());
    }
}
