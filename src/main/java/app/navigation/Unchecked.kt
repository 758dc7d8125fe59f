package app.navigation

/**
 * The same object under the function type that its use needs: a composable lambda built as a
 * class is a plain function object of the compiled shape (a ComposableLambda, or a class with
 * Composer and changed parameters), which Kotlin only sees as such.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.unchecked(): T = this as T
