/*
 * Stand-in for the ad SDK's event pipeline (com.obleno.mercury), whose part here is not in the first
 * commit and not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code
 * calls.
 */
package com.obleno.mercury.plugin.internal.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import com.obleno.mercury.plugin.MercuryAnalyticsPlugin
import com.obleno.mercury.sync.EventSyncTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** WorkManager's job that sends the stored events to the sink at inputData "url". */
class MercuryEventSyncWorker(context: Context, parameters: WorkerParameters) : ListenableWorker(context, parameters) {
    override fun startWork(): ListenableFuture<Result> {
        val result = SettableFuture.create<Result>()
        CoroutineScope(Dispatchers.IO).launch {
            val url = inputData.getString("url") ?: ""
            result.set(EventSyncTask(this@MercuryEventSyncWorker, url, MercuryAnalyticsPlugin.components(applicationContext)).run())
        }
        return result
    }
}
