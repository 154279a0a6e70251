package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure8(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,

) : () -> CollectingResult<Gasprice, CVLError> {
    override fun invoke():  CollectingResult<Gasprice, CVLError> {
        return (pattern as Gasprice).copy(value = value.force()).lift()
    }
}
