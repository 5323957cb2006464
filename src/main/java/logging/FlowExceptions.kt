package logging

import app.logging3.Logger2

/** What a flow's catch does with a failure it swallows: it is logged as an error. */
fun handleFlowException(error: Throwable) = Logger2.error(error)
