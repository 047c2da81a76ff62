package com.gardania.kefu

import org.junit.rules.ExternalResource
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
        server.shutdown()
        System.clearProperty("kefu.base")
    }
}
