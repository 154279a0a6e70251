package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure12(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,
 private val blockNum: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Blockhash, CVLError> {
    /**
     * The cast throws ClassCastException unless pattern is a Blockhash.
     */
    override fun invoke():  CollectingResult<Blockhash, CVLError> {
        // value is forced before blockNum, because Kotlin evaluates arguments in the order
        // written. Only these two fields are replaced.
        return (pattern as Blockhash).copy(value = value.force()
,blockNum = blockNum.force()
).lift()
    }
}
