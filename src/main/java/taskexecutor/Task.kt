package taskexecutor

/**
 * A named task for TaskDispatcher; running it runs the given runnable.
 */
class Task(val name: String, val isSynchronous: Boolean, runnable: Runnable) : Runnable by runnable
