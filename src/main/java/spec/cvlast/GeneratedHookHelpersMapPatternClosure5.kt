package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure5(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,

) : () -> CollectingResult<CallValue, CVLError> {
    override fun invoke():  CollectingResult<CallValue, CVLError> {
        return (pattern as CallValue).copy(value = value.force()).lift()
    }
}
