/*
 * Tests NativeTrackPlayerSpec through a Mockito mock that runs the real methods, with only
 * getTypedExportedConstants stubbed to return a map built from DECLARED. Each test may switch on
 * one a_2 flag before calling getConstants. resetFlags then sets both flags back to false, so the
 * next test starts with the check off.
 */
package com.norrivo.trackplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import s3.a_2;

public class NativeTrackPlayerSpecTest {
    /**
     * setUp maps these names to the values 0 through 30, so the full map has 31 keys.
     */
    private static final String[] DECLARED = {
            "CAPABILITY_JUMP_BACKWARD", "CAPABILITY_JUMP_FORWARD", "CAPABILITY_PAUSE", "CAPABILITY_PLAY",
            "CAPABILITY_PLAY_FROM_ID", "CAPABILITY_PLAY_FROM_SEARCH", "CAPABILITY_SEEK_TO",
            "CAPABILITY_SET_RATING", "CAPABILITY_SKIP", "CAPABILITY_SKIP_TO_NEXT",
            "CAPABILITY_SKIP_TO_PREVIOUS", "CAPABILITY_STOP", "PITCH_ALGORITHM_LINEAR",
            "PITCH_ALGORITHM_MUSIC", "PITCH_ALGORITHM_VOICE", "RATING_3_STARS", "RATING_4_STARS",
            "RATING_5_STARS", "RATING_HEART", "RATING_PERCENTAGE", "RATING_THUMBS_UP_DOWN", "REPEAT_OFF",
            "REPEAT_QUEUE", "REPEAT_TRACK", "STATE_BUFFERING", "STATE_LOADING", "STATE_NONE",
            "STATE_PAUSED", "STATE_PLAYING", "STATE_READY", "STATE_STOPPED"};

    private NativeTrackPlayerSpec spec;
    private Map<String, Object> constants;

    @Before
    public void setUp() {
        // useConstructor with CALLS_REAL_METHODS runs the real constructor on a mocked context, so
        // getName and getConstants execute their real code.
        spec = mock(NativeTrackPlayerSpec.class, withSettings()
                .useConstructor(mock(ReactApplicationContext.class))
                .defaultAnswer(CALLS_REAL_METHODS));
        constants = new HashMap<>();
        for (int i = 0; i < DECLARED.length; i++) {
            constants.put(DECLARED[i], i);
        }
        // doReturn stubs without calling the real getTypedExportedConstants during stubbing. Every
        // call returns this same map instance, so tests can edit it after setUp and check identity
        // with assertSame.
        doReturn(constants).when(spec).getTypedExportedConstants();
    }

    @After
    public void resetFlags() {
        a_2.b = false;
        a_2.c = false;
    }

    @Test
    public void nameIsTrackPlayer() {
        assertEquals("TrackPlayer", spec.getName());
    }

    @Test
    public void withNeitherFlagTheMapIsReturnedUnchecked() {
        constants.remove("REPEAT_OFF");
        constants.put("STATE_ERROR", 8);
        // Both a missing key and an extra key pass here, because with both flags false the stubbed
        // map comes back as is.
        assertSame(constants, spec.getConstants());
    }

    @Test
    public void debugBuildPassesTheDeclaredConstants() {
        a_2.b = true;
        assertSame(constants, spec.getConstants());
    }

    @Test
    public void debugBuildRejectsAnUndeclaredConstant() {
        a_2.b = true;
        constants.put("STATE_ERROR", 8);
        IllegalStateException e = assertThrows(IllegalStateException.class, spec::getConstants);
        assertEquals("Native Module Flow doesn't declare constants: [STATE_ERROR]", e.getMessage());
    }

    @Test
    public void internalBuildRejectsAMissingConstant() {
        a_2.c = true;
        constants.remove("REPEAT_OFF");
        IllegalStateException e = assertThrows(IllegalStateException.class, spec::getConstants);
        assertEquals("Native Module doesn't fill in constants: [REPEAT_OFF]", e.getMessage());
        // 31 keys minus the removed one leaves 30, so the failed check added nothing to the map.
        assertEquals(30, constants.size());
    }

    @Test
    public void declaresTheBridgeMethods() {
        long bridged = Arrays.stream(NativeTrackPlayerSpec.class.getDeclaredMethods())
                .filter(m -> m.isAnnotationPresent(ReactMethod.class))
                .count();
        // getDeclaredMethods leaves out inherited methods, so only methods declared on the class
        // itself are counted.
        assertEquals(39, bridged);
    }
}
