package com.gardania.kefu

import android.os.Looper
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Runs the server stand-in (stubs/server) for one test and points Api.BASE at it. */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer
    lateinit var base: String

    override fun before() {
        server = StandInServer()
        base = server.start()
        System.setProperty("kefu.base", base)
    }

    override fun after() {
        // Ends the test's activities: one left alive keeps Compose in a later test from getting idle.
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        for (stage in listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED))
            monitor.getActivitiesInStage(stage).forEach { it.finish() }
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
        System.clearProperty("kefu.base")
    }
}
