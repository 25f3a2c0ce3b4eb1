package com.obleno

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import pl.obsalix.rmf24.TestApp

/**
 * Runs a suspending call on a worker thread while the test's main looper runs, so that the SDK's
 * switches to the main dispatcher go through.
 */
fun <T> runOffMain(block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    TestApp.waitUntil { result.isCompleted }
    return runBlocking { result.await() }
}
