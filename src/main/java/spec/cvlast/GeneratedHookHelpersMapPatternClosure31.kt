/*
 * Serves as the continuation that mapPattern hands to bindMany for a CALLCODE pattern. It keeps
 * the original pattern and the eight mapped parameter results, and when invoked it copies the
 * pattern with each result forced in.
 */
package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure31(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,
 private val gas: CollectingResult<VMParam.Named, CVLError>,
 private val addr: CollectingResult<VMParam.Named, CVLError>,
 private val callValue: CollectingResult<VMParam.Named, CVLError>,
 private val argsOffset: CollectingResult<VMParam.Named, CVLError>,
 private val argsLength: CollectingResult<VMParam.Named, CVLError>,
 private val retOffset: CollectingResult<VMParam.Named, CVLError>,
 private val retLength: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Callcode, CVLError> {
    /**
     * Forcing each field assumes bindMany invokes this only after all eight results succeeded. The
     * Callcode cast holds because only that branch of mapPattern builds this closure.
     */
    override fun invoke():  CollectingResult<Callcode, CVLError> {
        return (pattern as Callcode).copy(value = value.force()
,gas = gas.force()
,addr = addr.force()
,callValue = callValue.force()
,argsOffset = argsOffset.force()
,argsLength = argsLength.force()
,retOffset = retOffset.force()
,retLength = retLength.force()
).lift()
    }
}
