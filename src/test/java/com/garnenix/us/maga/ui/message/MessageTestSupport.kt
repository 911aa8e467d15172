package com.garnenix.us.maga.ui.message

import com.garnenix.us.maga.stub.AppTests
import com.garnenix.us.maga.stub.BackendStub

/** Logs a new member of the stand-in in through the app's own AuthManager; returns its id. */
fun BackendStub.loginNew(name: String): Long = addMember(name, null, null, null).also { AppTests.login(this, it) }

/** Runs the main looper until cond holds (database and network work run on other threads). */
fun await(what: String, cond: () -> Boolean) = AppTests.await(what, cond)

/** Runs a database read off the main thread, where Room allows it (the test runs on the main thread). */
fun <T> offMain(block: () -> T): T = AppTests.offMain(block)
