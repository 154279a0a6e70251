package utils

/**
 * The outcome of a step that either gives a [Result] value or collects one or more [Error]s,
 * so that every error of a spec is reported, not only the first.
 */
sealed class CollectingResult<out T, out E> {
    data class Result<out T>(val value: T) : CollectingResult<T, Nothing>()
    data class Error<out E>(val errors: List<E>) : CollectingResult<Nothing, E>()

    /** The value; a result with errors can't be forced. */
    fun force(): T = when (this) {
        is Result -> value
        is Error -> error("forced a result with errors: $errors")
    }

    companion object {
        fun <T> T.lift(): CollectingResult<T, Nothing> = Result(this)

        fun <E> E.asError(): CollectingResult<Nothing, E> = Error(listOf(this))

        /** [f]'s result when every one of [results] holds a value; else the errors of all of them, in order. */
        fun <T, E> bindMany(vararg results: CollectingResult<*, E>, f: () -> CollectingResult<T, E>): CollectingResult<T, E> {
            val errors = results.flatMap { (it as? Error)?.errors.orEmpty() }
            return if (errors.isEmpty()) f() else Error(errors)
        }
    }
}
