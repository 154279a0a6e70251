package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure23(
 private val pattern: GeneratedOpcodeHook,
 private val offset: CollectingResult<VMParam.Named, CVLError>,
 private val size: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Log0, CVLError> {
    /**
     * The cast throws ClassCastException unless pattern is a Log0.
     */
    override fun invoke():  CollectingResult<Log0, CVLError> {
        // offset is forced before size, because Kotlin evaluates arguments in the order written.
        // Only these two fields are replaced.
        return (pattern as Log0).copy(offset = offset.force()
,size = size.force()
).lift()
    }
}
