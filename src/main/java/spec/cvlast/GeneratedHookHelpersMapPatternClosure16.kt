package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure16(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,

) : () -> CollectingResult<Difficulty, CVLError> {
    /**
     * The cast throws ClassCastException unless pattern is a Difficulty. value is forced only when
     * the closure is invoked.
     */
    override fun invoke():  CollectingResult<Difficulty, CVLError> {
        return (pattern as Difficulty).copy(value = value.force()).lift()
    }
}
