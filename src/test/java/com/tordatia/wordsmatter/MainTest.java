/*
 * Robolectric tests for the Main activity's speech bridge. Each test starts Main the way its host
 * does: it registers en_GB with the shadow engine, builds the activity, fires the engine's init
 * callback with SUCCESS and points Main at a fresh temporary folder. The tests then call the
 * bridge methods and check what Main hands back, the pitch, rate and language the shadow engine
 * receives, the files written, and the running status string.
 */
package com.tordatia.wordsmatter;

import static android.speech.tts.TextToSpeech.LANG_AVAILABLE;
import static android.speech.tts.TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE;
import static android.speech.tts.TextToSpeech.LANG_NOT_SUPPORTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * JUnit gives each test a new, empty folder and deletes it afterwards, so files from one test
     * never reach another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Main main;
    private ShadowTextToSpeech engine;
    private String folder;

    @Before
    public void startAsUnityDoes() {
        // The locale is registered before the activity is built, so the shadow engine already
        // reports en_GB as available when Main asks for it.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "GB"));
        main = Robolectric.buildActivity(Main.class).setup().get();
        engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric's shadow engine never calls the init listener by itself, so the test fires
        // it with SUCCESS.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        folder = tmp.getRoot().getPath();
    }

    @Test
    public void startsFromTheLauncherAndReportsTheEngineStatus() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tordatia.wordsmatter");
        assertEquals(Main.class.getName(), launch.getComponent().getClassName());
        assertEquals("Empty* New0", main.get_status_str());
    }

    @Test
    public void initSetsPitchRateLanguageAndFolder() {
        // The test expects a pitch argument of 4 to reach the engine as 50 and a rate argument of
        // 19 as 200. It reads them from the engine's private mParams bundle.
        main.init(4, 19, "en_GB", folder);
        Bundle params = ReflectionHelpers.getField(
                ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(50, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(200, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(new Locale("en", "GB"), engine.getCurrentLanguage());
        // This only builds the path from the folder, the text and the extension. Nothing is
        // synthesized here, because no synthesis result was set up.
        assertEquals(folder + "/hi.wav", main.say_store(new String[] {"hi"}, "wav")[0]);
    }

    @Test
    public void availableLanguagesFollowsTheProbesInOrder() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("el", "GR"));
        int yes = LANG_AVAILABLE, no = LANG_NOT_SUPPORTED;
        // With en_GB and el_GR registered, the ten results must come back in this fixed order, one
        // for each locale that Main probes.
        assertArrayEquals(new int[] {yes, no, yes, no, yes, yes, yes, no, LANG_COUNTRY_VAR_AVAILABLE, no},
                main.availableLanguages());
    }

    @Test
    public void isAvailableAnswersForInstalledAndUnknownLocales() {
        assertEquals(LANG_COUNTRY_VAR_AVAILABLE, main.isAvailable("en_GB"));
        assertEquals(LANG_NOT_SUPPORTED, main.isAvailable("fr_FR"));
    }

    @Test
    public void sayFlushesEarlierSpeech() {
        assertEquals("Say Hello there 0", main.say("Hello there"));
        assertEquals("Hello there", engine.getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());
    }

    @Test
    public void sayStoreWritesOneFilePerTextUnderItsSafeName() throws Exception {
        main.init(9, 9, "en_GB", folder);
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        // Each character that is unsafe in a file name becomes an underscore. For example, "a/b
        // <c>" has a slash, a space and two angle brackets, which gives a_b__c_, and "Good day"
        // gives Good_day.
        String[] paths = main.say_store(new String[] {"a/b <c>", "Good day"}, "wav");
        assertArrayEquals(new String[] {folder + "/a_b__c_.wav", folder + "/Good_day.wav"}, paths);
        // The shadow engine writes the spoken text into the file, so the text read back must be
        // the original text.
        assertEquals("a/b <c>", Files.readString(new File(paths[0]).toPath()).trim());
        assertTrue(main.get_status());
        assertEquals("Empty Starta/b <c> Donea/b <c> StartGood day DoneGood day* New0 init Save Save",
                main.get_status_str());
    }

    @Test
    public void sayStoreLeavesAnExistingFileUntouched() throws Exception {
        main.init(9, 9, "en_GB", folder);
        // The file exists before say_store runs. Its "old" content must survive, so an existing
        // file is not written again.
        File old = tmp.newFile("hi.wav");
        Files.writeString(old.toPath(), "old");
        main.say_store(new String[] {"hi"}, "wav");
        assertEquals("old", Files.readString(old.toPath()));
    }

    @Test
    public void sayStoreIntoAMissingFolderReturnsTheErrorInSlotTwo() {
        main.init(9, 9, "en_GB", folder + "/missing");
        String[] paths = main.say_store(new String[] {"a", "b", "c"}, "wav");
        // When the folder is missing, the exception text is expected at index 2. This holds even
        // when only one text is passed, as the second call shows.
        assertTrue(paths[2].startsWith("java.io.FileNotFoundException"));
        paths = main.say_store(new String[] {"a"}, "wav");
        assertTrue(paths[2].startsWith("java.io.FileNotFoundException"));
    }

    @Test
    public void getStatusIsFalseOnlyWhileAnUtteranceIsPending() {
        // A second activity gets its own engine, but engine still holds main's shadow. The
        // listener below therefore changes main's status, not the status of beforeInit.
        Main beforeInit = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(beforeInit.get_status());
        assertEquals("Empty* New", beforeInit.get_status_str());
        UtteranceProgressListener listener = engine.getUtteranceProgressListener();
        listener.onStart("x");
        assertFalse(main.get_status());
        listener.onError("x");
        assertTrue(main.get_status());
        assertEquals("Empty Startx Errorx* New0", main.get_status_str());
    }
}
