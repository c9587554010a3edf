package taskexecutor

import com.facebook.imagepipeline.producers.l1_2
import logging.Logger
import java.util.concurrent.Executors

/**
 * Runs tasks one after another on a background thread.
 */
class TaskDispatcher private constructor() {
    private val executor = Executors.newSingleThreadExecutor()

    fun submit(task: l1_2) {
        Logger.d("TaskDispatcher submit() : ${task.name}")
        executor.execute(task)
    }

    companion object {
        private val instance = TaskDispatcher()

        fun getInstance() = instance
    }
}
