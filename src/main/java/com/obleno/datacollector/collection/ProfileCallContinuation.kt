package com.obleno.datacollector.collection

/**
 * Resumes the profile call of the given uploader.
 */
class ProfileCallContinuation(
    private val uploader: ProfileUploader,
) {
    /**
     * Same delegation as ProfileCallLambda; exceptions propagate unchanged.
     */
    suspend fun invokeSuspend() {
        uploader.makeProfileCallSuspendable()
    }
}
