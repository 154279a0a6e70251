/*
 * Defers rebuilding a Create1 hook from a stored pattern and the value, callValue, offset and len
 * parameter results until this object is invoked with no arguments.
 */
package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure28(
 private val pattern: GeneratedOpcodeHook,
 private val value: CollectingResult<VMParam.Named, CVLError>,
 private val callValue: CollectingResult<VMParam.Named, CVLError>,
 private val offset: CollectingResult<VMParam.Named, CVLError>,
 private val len: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Create1, CVLError> {
    /**
     * No state changes across calls, so each call rebuilds from the same fields.
     */
    override fun invoke():  CollectingResult<Create1, CVLError> {
        // The cast to Create1 is checked before any force, and a mismatched pattern throws
        // ClassCastException.
        return (pattern as Create1).copy(value = value.force()
,callValue = callValue.force()
,offset = offset.force()
,len = len.force()
).lift()
    }
}
