package com.facebook.imagepipeline.producers

/**
 * A named task for TaskDispatcher; running it runs the given runnable.
 */
class l1_2(val name: String, val isSynchronous: Boolean, runnable: Runnable) : Runnable by runnable
