/*
 * Callbacks for log lines, errors with codes, state names and status updates.
 */
package com.torvolio.gopenpgp.localAgent;

public interface NativeClient {
    public void log(String message);
    public void onError(long code, String description);
    public void onState(String state);
    public void onStatusUpdate(StatusMessage status);
}
