/*
 * Holds two public non-final static flags copied from ReactBuildConfig when the class loads, so
 * tests can reassign them.
 */
package s3;

import com.facebook.react.common.build.ReactBuildConfig;

/**
 * Build flags read by NativeTrackPlayerSpec.getConstants: b is set in a debug build, c in an
 * internal build. Either one turns on the check of the exported constants.
 */
public class a_2 {
    public static boolean b = ReactBuildConfig.DEBUG;

    public static boolean c = ReactBuildConfig.IS_INTERNAL_BUILD;
}
