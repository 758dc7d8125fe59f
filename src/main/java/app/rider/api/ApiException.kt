package app.rider.api

/** A rider server answer with a status outside 2xx: the status code and the body's text. Unchecked. */
class ApiException(val code: Int, message: String) : RuntimeException(message)
