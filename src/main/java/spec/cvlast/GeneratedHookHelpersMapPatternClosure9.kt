package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure9(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,
 private val addr: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Extcodesize, CVLError> {
    override fun invoke():  CollectingResult<Extcodesize, CVLError> {
        return (pattern as Extcodesize).copy(value = value.force()
,addr = addr.force()
).lift()
    }
}
