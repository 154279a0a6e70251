package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure4(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,

) : () -> CollectingResult<Caller, CVLError> {
    override fun invoke():  CollectingResult<Caller, CVLError> {
        return (pattern as Caller).copy(value = value.force()).lift()
    }
}
