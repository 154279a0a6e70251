package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure17(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,

) : () -> CollectingResult<Gaslimit, CVLError> {
    /**
     * The cast throws ClassCastException unless pattern is a Gaslimit. value is forced only when
     * the closure is invoked.
     */
    override fun invoke():  CollectingResult<Gaslimit, CVLError> {
        return (pattern as Gaslimit).copy(value = value.force()).lift()
    }
}
