/*
 * Callback interface that KeyRing.decryptMIMEMessage takes to report body, attachments, encrypted
 * headers, a verification code and errors.
 */
package com.torvolio.gopenpgp.crypto;

public interface MIMECallbacks
{
    
    public void onAttachment(String headers, byte[] data);
    
    public void onBody(String body, String mimetype);
    
    public void onEncryptedHeaders(String headers);
    
    public void onError(Exception err);
    
    public void onVerified(long verified);
}
