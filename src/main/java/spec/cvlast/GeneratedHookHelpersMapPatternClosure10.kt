/*
 * Defers rebuilding an Extcodecopy hook from a stored pattern and four parameter results until
 * this object is invoked as a zero-argument function.
 */
package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.lift

/**
 * Copies the pattern with the forced parameter results and lifts it back into a result.
 */
@Suppress("warnings")
internal class GeneratedHookHelpersMapPatternClosure10(
 private val pattern: GeneratedOpcodeHook,
 private val addr: CollectingResult<VMParam.Named, CVLError>,
 private val destOffset: CollectingResult<VMParam.Named, CVLError>,
 private val offset: CollectingResult<VMParam.Named, CVLError>,
 private val length: CollectingResult<VMParam.Named, CVLError>,
) : () -> CollectingResult<Extcodecopy, CVLError> {
    /**
     * No result is cached, so every call repeats the cast and all four force calls.
     */
    override fun invoke():  CollectingResult<Extcodecopy, CVLError> {
        // The receiver cast runs before any force, so a pattern that is not an Extcodecopy throws
        // ClassCastException before any result is read.
        return (pattern as Extcodecopy).copy(addr = addr.force()
,destOffset = destOffset.force()
,offset = offset.force()
,length = length.force()
).lift()
    }
}
