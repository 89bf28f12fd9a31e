package com.evbedex.analysissdk;

/**
 * Network call back when uploading message
 *
 */
public interface TransactionResultListener {
    /**
     * isSuccess is true when the upload succeeded.
     */
    void sendTransactionResult(boolean isSuccess);
}
