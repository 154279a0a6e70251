package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure24(
 private val pattern: GeneratedOpcodeHook,
 private val offset: CollectingResult<VMParam.Named, CVLError>,
 private val size: CollectingResult<VMParam.Named, CVLError>,
 private val topic1: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Log1, CVLError> {
    /**
     * The cast throws ClassCastException unless pattern is a Log1.
     */
    override fun invoke():  CollectingResult<Log1, CVLError> {
        // Nothing is forced until invoke runs. Arguments are forced in the order written: offset,
        // size, topic1. Other fields keep the pattern's values.
        return (pattern as Log1).copy(offset = offset.force()
,size = size.force()
,topic1 = topic1.force()
).lift()
    }
}
