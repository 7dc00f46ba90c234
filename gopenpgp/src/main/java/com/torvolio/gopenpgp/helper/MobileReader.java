/*
 * Callback type whose read takes a limit and returns a MobileReadResult or throws.
 */
package com.torvolio.gopenpgp.helper;

public interface MobileReader {
    public MobileReadResult read(long limit) throws Exception;
}
