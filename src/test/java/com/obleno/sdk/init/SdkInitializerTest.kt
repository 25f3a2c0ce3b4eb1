/*
 * Runs SdkInitializer off the main thread and checks the globals it leaves behind: the modules
 * started by ModuleLifecycleManager, OMSDK partner data, the installation id, session, user-agent
 * and podcast settings. One test uses the default config; another sets ZCManager.zcConfig and
 * registers its listener before initializing, so those settings are applied during initialization.
 * tearDown restores an empty ZCConfig so one test's config does not reach the next.
 * GeocodeCallback is checked directly, without initializing anything.
 */
package com.obleno.sdk.init

import android.location.Address
import com.ad.core.AdSDK
import com.ad.core.module.ModuleLifecycleConfig
import com.ad.core.module.ModuleLifecycleManager
import com.ad.core.utils.phone.Session
import com.obleno.common.CommonContext
import com.obleno.common.geocoding.GeocodeCallback
import com.obleno.core.OblenoCoreManager
import com.obleno.core.podcast.internal.rad.RadManager
import com.obleno.core.zc.ZCManager
import com.obleno.core.zc.model.ZCConfig
import com.obleno.core.zclistener.ZCListenerRegistration
import com.obleno.omsdk.plugin.OmsdkPlugin
import com.obleno.runOffMain
import com.obleno.sdk.OblenoSDK
import com.obleno.sdk.OblenoSDKConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SdkInitializerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        ZCManager.zcConfig = ZCConfig()
    }

    /**
     * The completion callback must have run before runOffMain returns; otherwise the assertion
     * fails.
     */
    private fun initialize() {
        var calledBack = false
        runOffMain { SdkInitializer(app, OblenoSDKConfig()) { calledBack = true }.initialize() }
        assertTrue(calledBack)
    }

    @Test
    fun defaultsStartTheMeasurementButNotTheDataCollector() {
        initialize()

        // With defaults, omsdk, mercury and topics start in that order, and dataCollector does
        // not.
        assertEquals(listOf("omsdk", "mercury", "topics"), ModuleLifecycleManager.initializedModules)
        assertNotNull(OmsdkPlugin.omsdkModel)
        assertEquals("7,501", OblenoCoreManager.apiFrameworks)
        assertEquals("Obleno/7.8.5", OblenoCoreManager.omidPartner)
        assertEquals(OblenoSDK.installationId, ZCManager.syncedInstallationId)
        // The installation id handed to ZCManager is 36 characters, the text length of a UUID.
        assertEquals(36, OblenoSDK.installationId!!.length)
    }

    @Test
    fun zcConfigSwitchesModulesSessionAgentAndRad() {
        AdSDK.applicationName = "rmf24"
        AdSDK.applicationVersion = "2.2.79"
        // omsdk is switched off, dataCollector on, and topics is given as the plain string "on";
        // General sets a 600-second session refresh and the user-agent type, and Rad(false)
        // disables RAD.
        ZCManager.zcConfig = ZCConfig(
            mapOf("omsdk" to ModuleLifecycleConfig(false), "dataCollector" to ModuleLifecycleConfig(true), "topics" to "on"),
            ZCConfig.General(600, "webWithAppInfo"), ZCConfig.Podcast(ZCConfig.Rad(false)))
        ZCListenerRegistration().register()

        initialize()

        assertEquals(listOf("dataCollector", "mercury", "topics"), ModuleLifecycleManager.initializedModules)
        assertEquals(600.0, Session.refreshInterval, 0.0)
        assertEquals("webWithAppInfo", CommonContext.userAgentType)
        // appInfo joins the application name and version set above with a slash.
        assertEquals("rmf24/2.2.79", CommonContext.appInfo)
        assertTrue(RadManager.isDisabled)
    }

    @Test
    fun geocodeErrorsGiveNoAddresses() {
        val results = ArrayList<List<Address>>()
        val callback = GeocodeCallback { results.add(it) }

        callback.onGeocode(mutableListOf(Address(Locale("pl", "PL")).apply { locality = "Kraków" }))
        // An error reaches the consumer as an empty list, not as a missing result.
        callback.onError("no network")

        assertEquals(listOf("Kraków"), results[0].map { it.locality })
        assertEquals(emptyList<Address>(), results[1])
    }
}
