package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure11(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,
 private val addr: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Extcodehash, CVLError> {
    /**
     * The cast throws ClassCastException unless pattern is an Extcodehash.
     */
    override fun invoke():  CollectingResult<Extcodehash, CVLError> {
        // value is forced before addr, because Kotlin evaluates arguments in the order written.
        // Only these two fields are replaced.
        return (pattern as Extcodehash).copy(value = value.force()
,addr = addr.force()
).lift()
    }
}
