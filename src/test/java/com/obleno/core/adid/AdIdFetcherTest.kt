/*
 * Robolectric tests for how the advertising id is chosen: Google Play services' id from the shadow
 * wins, then the advertising_id and limit_ad_tracking secure settings, then a random id kept for
 * reuse; each result must also match the cached value.
 */
package com.obleno.core.adid

import android.provider.Settings
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.AdvertisementSettings.AdvertisingInfo
import com.ad.core.AdvertisementSettings.IfaType
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.obleno.core.request.SdkVersionInfo
import com.obleno.runOffMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * instrumentedPackages makes Robolectric load the Google identifier classes through its
 * instrumenting loader, so the shadow replaces getAdvertisingIdInfo.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAdvertisingIdClient::class], instrumentedPackages = ["com.google.android.gms.ads.identifier"])
class AdIdFetcherTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver

    @Before
    fun setUp() {
        AdSDK.applicationContext = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        // The shadow's id is static; clearing it keeps one test's Google id from reaching the
        // next.
        ShadowAdvertisingIdClient.info = null
    }

    /** What the callback got; the cache must hold the same. */
    private fun fetch(): AdvertisingInfo {
        var answer: AdvertisingInfo? = null
        // fetch suspends and switches to the main dispatcher, so it runs off the main thread while
        // the looper turns.
        runOffMain { AdIdFetcher { id, limited, type -> answer = AdvertisingInfo(id, limited, type) }.fetch() }
        assertEquals(answer, runOffMain { AdvertisementSettings.getCachedAdvertisingSuspendable() })
        return answer!!
    }

    @Test
    fun googleIdComesBeforeAmazonSettings() {
        ShadowAdvertisingIdClient.info = AdvertisingIdClient.Info("gaid-1", true)
        Settings.Secure.putString(resolver, "advertising_id", "amazon-1")
        Settings.Secure.putInt(resolver, "limit_ad_tracking", 0)

        // Google's limit flag (true) is used even though the settings say 0.
        assertEquals(AdvertisingInfo("gaid-1", true, IfaType.GOOGLE_PLAY_SERVICES), fetch())
    }

    @Test
    fun amazonSettingsWithoutGooglePlayServices() {
        Settings.Secure.putString(resolver, "advertising_id", "amazon-1")
        Settings.Secure.putInt(resolver, "limit_ad_tracking", 1)

        // limit_ad_tracking 1 maps to limited = true.
        assertEquals(AdvertisingInfo("amazon-1", true, IfaType.AMAZON_DEVICE), fetch())
    }

    @Test
    fun localRandomIdWhenNeitherGivesOne() {
        val first = fetch()
        assertEquals(IfaType.RANDOM, first.ifaType)
        // A second fetch returns the same random id rather than a new one.
        assertEquals(first, fetch())
        assertNotEquals("", first.id)
    }

    @Test
    fun updateCallbackCachesThenPassesOn() {
        var passed: AdvertisingInfo? = null
        // Invoking the callback both caches the values and forwards them.
        AdIdUpdateCallback { id, limited, type -> passed = AdvertisingInfo(id, limited, type) }("id-2", false, IfaType.RANDOM)

        assertEquals(AdvertisingInfo("id-2", false, IfaType.RANDOM), passed)
        assertEquals(passed, runOffMain { AdvertisementSettings.getCachedAdvertisingSuspendable() })
    }

    @Test
    fun randomUuidsAndSdkVersion() {
        assertNotEquals(RandomUuidProvider.instance(), RandomUuidProvider.instance())
        // 36 is the length of a UUID in its hyphenated text form.
        assertEquals(36, RandomUuidProvider.instance().length)
        assertEquals("7.8.5:android35", SdkVersionInfo().sdkVersion)
    }
}
