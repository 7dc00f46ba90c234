/*
 * Static entry points into the native armor package: each method hands bytes or text to native
 * code and returns armored text or decoded bytes, declaring Exception for failures. The static
 * block initializes Seq and Constants before running this package's own native setup.
 */
package com.torvolio.gopenpgp.armor;

import com.torvolio.gopenpgp.constants.Constants;

import go.Seq;

public abstract class Armor {
    
    static { Seq.touch(); Constants.touch(); _init(); }
    private Armor() {} // uninstantiable
    // touch is called from other bound packages to initialize this package
    public static void touch() {}
    private static native void _init();
    
    public static native String armorKey(byte[] binaryKey) throws Exception;
    
    public static native String armorWithType(byte[] binary, String msgtype) throws Exception;
    
    public static native String armorWithTypeAndCustomHeaders(byte[] binary, String msgtype, String customComment, String customVersion) throws Exception;
    
    public static native byte[] unarmor(String input) throws Exception;
    
}
