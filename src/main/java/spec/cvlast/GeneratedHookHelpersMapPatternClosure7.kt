package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure7(
 private val pattern: GeneratedOpcodeHook,
 private val destOffset: CollectingResult<VMParam.Named, CVLError>,
 private val offset: CollectingResult<VMParam.Named, CVLError>,
 private val length: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Codecopy, CVLError> {
    override fun invoke():  CollectingResult<Codecopy, CVLError> {
        return (pattern as Codecopy).copy(destOffset = destOffset.force()
,offset = offset.force()
,length = length.force()
).lift()
    }
}
