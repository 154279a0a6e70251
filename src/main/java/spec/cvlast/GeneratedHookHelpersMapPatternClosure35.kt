package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure35(
 private val pattern: GeneratedOpcodeHook,
 private val addr: CollectingResult<VMParam.Named, CVLError>,

) : () -> CollectingResult<Selfdestruct, CVLError> {
    override fun invoke():  CollectingResult<Selfdestruct, CVLError> {
        return (pattern as Selfdestruct).copy(addr = addr.force()).lift()
    }
}
