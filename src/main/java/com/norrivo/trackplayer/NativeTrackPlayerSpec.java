/*
 * Declares the JavaScript-facing contract of a React Native module registered as "TrackPlayer": an
 * abstract base whose subclass supplies the queue and playback operations plus a map of constants.
 * The final getConstants wraps the subclass's getTypedExportedConstants and, when a_2.b or a_2.c
 * is true, compares that map's keys with a fixed set of 31 names, throwing IllegalStateException
 * on extra or absent names. Otherwise it returns the map unchanged. Every operation is a
 * @ReactMethod, and all but addListener and removeListeners report back through a Promise
 * argument.
 */
package com.norrivo.trackplayer;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import s3.a_2;

/**
 * Base spec for the TrackPlayer native module.
 * Subclasses supply the constants and the method implementations.
 * When a_2.b or a_2.c is set, the exported constants are checked against the declared list.
 */
public abstract class NativeTrackPlayerSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * getName returns this value, so it is the name the module is registered under.
     */
    public static final String NAME = "TrackPlayer";

    public NativeTrackPlayerSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public final Map<String, Object> getConstants() {
        // The subclass map is returned as is; nothing here copies or wraps it.
        final Map<String, Object> exportedConstants = getTypedExportedConstants();
        // With both flags false, the map is returned without any key check.
        if (a_2.b || a_2.c) {
            final Set<String> expected = new HashSet<>(Arrays.asList(
                    "CAPABILITY_JUMP_BACKWARD",
                    "CAPABILITY_JUMP_FORWARD",
                    "CAPABILITY_PAUSE",
                    "CAPABILITY_PLAY",
                    "CAPABILITY_PLAY_FROM_ID",
                    "CAPABILITY_PLAY_FROM_SEARCH",
                    "CAPABILITY_SEEK_TO",
                    "CAPABILITY_SET_RATING",
                    "CAPABILITY_SKIP",
                    "CAPABILITY_SKIP_TO_NEXT",
                    "CAPABILITY_SKIP_TO_PREVIOUS",
                    "CAPABILITY_STOP",
                    "PITCH_ALGORITHM_LINEAR",
                    "PITCH_ALGORITHM_MUSIC",
                    "PITCH_ALGORITHM_VOICE",
                    "RATING_3_STARS",
                    "RATING_4_STARS",
                    "RATING_5_STARS",
                    "RATING_HEART",
                    "RATING_PERCENTAGE",
                    "RATING_THUMBS_UP_DOWN",
                    "REPEAT_OFF",
                    "REPEAT_QUEUE",
                    "REPEAT_TRACK",
                    "STATE_BUFFERING",
                    "STATE_LOADING",
                    "STATE_NONE",
                    "STATE_PAUSED",
                    "STATE_PLAYING",
                    "STATE_READY",
                    "STATE_STOPPED"));
            // Because this set is empty, every name in expected is required. A name added here
            // would be tolerated as an extra, but it would be required only if it were also in
            // expected.
            final Set<String> optional = new HashSet<>();
            // Copying the keys into a new set keeps the removeAll calls below from removing
            // entries from the exported map through its keySet view.
            final Set<String> undeclared = new HashSet<>(exportedConstants.keySet());
            undeclared.removeAll(expected);
            undeclared.removeAll(optional);
            // For example, a map that also exports "STATE_ERROR" leaves undeclared holding
            // {STATE_ERROR}, and this throws.
            if (!undeclared.isEmpty()) {
                throw new IllegalStateException(String.format("Native Module Flow doesn't declare constants: %s", undeclared));
            }
            // This changes expected into the set of absent names. For a map lacking only
            // REPEAT_TRACK, expected becomes {REPEAT_TRACK}. Because the extra-key check runs
            // first, a map with both extra and absent keys reports only the extras.
            expected.removeAll(exportedConstants.keySet());
            if (!expected.isEmpty()) {
                throw new IllegalStateException(String.format("Native Module doesn't fill in constants: %s", expected));
            }
        }
        return exportedConstants;
    }

    /**
     * Called on each getConstants call. Whatever it returns becomes the module's constants.
     */
    protected abstract Map<String, Object> getTypedExportedConstants();

    @ReactMethod
    public abstract void setupPlayer(ReadableMap options, Promise promise);

    @ReactMethod
    public abstract void updateOptions(ReadableMap data, Promise promise);

    @ReactMethod
    public abstract void reset(Promise promise);

    /**
     * insertBeforeIndex is a boxed Double, unlike the primitive double indexes, so JavaScript may
     * pass null for it.
     */
    @ReactMethod
    public abstract void add(ReadableArray tracks, Double insertBeforeIndex, Promise promise);

    @ReactMethod
    public abstract void load(ReadableMap track, Promise promise);

    /**
     * Indexes arrive as double because the bridge carries JavaScript numbers that way.
     * Implementations must convert them to int positions themselves.
     */
    @ReactMethod
    public abstract void move(double fromIndex, double toIndex, Promise promise);

    @ReactMethod
    public abstract void remove(ReadableArray indexes, Promise promise);

    @ReactMethod
    public abstract void removeUpcomingTracks(Promise promise);

    /**
     * initialPosition may be null, while index is a required primitive.
     */
    @ReactMethod
    public abstract void skip(double index, Double initialPosition, Promise promise);

    /**
     * Like skip, this leaves initialPosition nullable.
     */
    @ReactMethod
    public abstract void skipToNext(Double initialPosition, Promise promise);

    @ReactMethod
    public abstract void skipToPrevious(Double initialPosition, Promise promise);

    @ReactMethod
    public abstract void setQueue(ReadableArray data, Promise promise);

    @ReactMethod
    public abstract void acquireWakeLock(Promise promise);

    @ReactMethod
    public abstract void abandonWakeLock(Promise promise);

    @ReactMethod
    public abstract void getQueue(Promise promise);

    @ReactMethod
    public abstract void play(Promise promise);

    @ReactMethod
    public abstract void pause(Promise promise);

    @ReactMethod
    public abstract void stop(Promise promise);

    @ReactMethod
    public abstract void seekTo(double seconds, Promise promise);

    @ReactMethod
    public abstract void seekBy(double offset, Promise promise);

    @ReactMethod
    public abstract void setVolume(double volume, Promise promise);

    @ReactMethod
    public abstract void setRate(double rate, Promise promise);

    @ReactMethod
    public abstract void setRepeatMode(double mode, Promise promise);

    @ReactMethod
    public abstract void getVolume(Promise promise);

    @ReactMethod
    public abstract void getRate(Promise promise);

    @ReactMethod
    public abstract void getRepeatMode(Promise promise);

    @ReactMethod
    public abstract void getTrack(double index, Promise promise);

    @ReactMethod
    public abstract void getActiveTrack(Promise promise);

    @ReactMethod
    public abstract void getActiveTrackIndex(Promise promise);

    @ReactMethod
    public abstract void getProgress(Promise promise);

    @ReactMethod
    public abstract void getPlaybackState(Promise promise);

    @ReactMethod
    public abstract void getPlayWhenReady(Promise promise);

    /**
     * setPlayWhenReady is the one method here that takes a boolean argument.
     */
    @ReactMethod
    public abstract void setPlayWhenReady(boolean playWhenReady, Promise promise);

    @ReactMethod
    public abstract void retry(Promise promise);

    @ReactMethod
    public abstract void updateMetadataForTrack(double index, ReadableMap data, Promise promise);

    @ReactMethod
    public abstract void updateNowPlayingMetadata(ReadableMap data, Promise promise);

    /**
     * addListener and removeListeners have no Promise, so the JavaScript caller receives no result
     * or error from them.
     */
    @ReactMethod
    public abstract void addListener(String event);

    @ReactMethod
    public abstract void removeListeners(double count);

    @ReactMethod
    public abstract void validateOnStartCommandIntent(Promise promise);
}
