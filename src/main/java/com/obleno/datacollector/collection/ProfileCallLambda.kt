package com.obleno.datacollector.collection

/**
 * Runs the profile call of the given uploader.
 */
class ProfileCallLambda(
    private val uploader: ProfileUploader,
) {
    /**
     * Delegates directly to the uploader; exceptions propagate to the caller.
     */
    suspend operator fun invoke() {
        uploader.makeProfileCallSuspendable()
    }
}
