/*
 * Rebuilds a Log4 hook on demand from a stored pattern plus offset, size and four topic parameter
 * results, the largest field set among the log closures here; invoking the function object does
 * the work.
 */
package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure27(
 private val pattern: GeneratedOpcodeHook,
 private val offset: CollectingResult<VMParam.Named, CVLError>,
 private val size: CollectingResult<VMParam.Named, CVLError>,
 private val topic1: CollectingResult<VMParam.Named, CVLError>,
 private val topic2: CollectingResult<VMParam.Named, CVLError>,
 private val topic3: CollectingResult<VMParam.Named, CVLError>,
 private val topic4: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Log4, CVLError> {
    /**
     * Each call forces all six results again.
     */
    override fun invoke():  CollectingResult<Log4, CVLError> {
        // The cast comes first and the forces then run left to right, so a non-Log4 pattern throws
        // before any result is read.
        return (pattern as Log4).copy(offset = offset.force()
,size = size.force()
,topic1 = topic1.force()
,topic2 = topic2.force()
,topic3 = topic3.force()
,topic4 = topic4.force()
).lift()
    }
}
