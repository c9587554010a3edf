/*
 * Queues each submitted task on one shared single-thread executor, so tasks run one at a time in
 * submission order; submit logs the task name and returns without waiting.
 */
package taskexecutor

import logging.Logger
import java.util.concurrent.Executors

/**
 * Runs tasks one after another on a background thread.
 */
class TaskDispatcher private constructor() {
    private val executor = Executors.newSingleThreadExecutor()

    fun submit(task: Task) {
        Logger.d("TaskDispatcher submit() : ${task.name}")
        executor.execute(task)
    }

    companion object {
        private val instance = TaskDispatcher()

        fun getInstance() = instance
    }
}
