package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure34(
 private val pattern: GeneratedOpcodeHook,
 private val offset: CollectingResult<VMParam.Named, CVLError>,
 private val size: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Revert, CVLError> {
    override fun invoke():  CollectingResult<Revert, CVLError> {
        return (pattern as Revert).copy(offset = offset.force()
,size = size.force()
).lift()
    }
}
