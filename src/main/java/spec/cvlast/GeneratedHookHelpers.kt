/*
 * Rewrites each named parameter of an opcode hook pattern through a caller-supplied function while
 * keeping the pattern's subtype. mapPattern selects the subtype, applies f once to each of its
 * parameters in field order, and hands those results to bindMany together with a numbered closure
 * that copies the pattern with the forced results. Each closure casts the pattern back to the
 * single subtype whose branch creates it, so a branch and its closure number must stay paired.
 * Failures from f come back as CollectingResult values that bindMany combines, so the caller gets
 * the rebuilt pattern or the collected errors.
 */
package spec.cvlast

import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.bindMany

/**
 * Rebuilds opcode hook patterns with their parameters mapped.
 */
object GeneratedHookHelpers {

    /**
     * Applies [f] to every parameter of [pattern] and copies the pattern with the results,
     * or gives the errors of every parameter that [f] failed on.
     */
    fun mapPattern(
        pattern: GeneratedOpcodeHook,
        f: (VMParam.Named) -> CollectingResult<VMParam.Named, CVLError>,
    ): CollectingResult<GeneratedOpcodeHook, CVLError> = when (pattern) {
        is Address -> {
            // Every branch has this shape: f runs on each parameter first, then bindMany gets
            // those results and a closure holding both the pattern and the same results. Because
            // the closure reads them through force, it relies on bindMany calling it only once all
            // of them succeeded.
            val value = f(pattern.value)
            // f is passed by name because bindMany takes the results as a vararg, and in Kotlin a
            // parameter after a vararg can only be given by name or as a trailing lambda.
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure(pattern, value))
        }
        is Balance -> {
            // With two parameters, f runs on value and on addr before either result is looked at,
            // so when both fail the errors of both can reach the caller rather than only the
            // first.
            val value = f(pattern.value)
            val addr = f(pattern.addr)
            bindMany(value, addr, f = GeneratedHookHelpersMapPatternClosure2(pattern, value, addr))
        }
        is Origin -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure3(pattern, value))
        }
        is Caller -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure4(pattern, value))
        }
        is CallValue -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure5(pattern, value))
        }
        is Codesize -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure6(pattern, value))
        }
        is Codecopy -> {
            // Codecopy has no value output. destOffset, offset and length are mapped in that order
            // and passed in the same order to bindMany and to the closure, and that alignment must
            // be kept when editing.
            val destOffset = f(pattern.destOffset)
            val offset = f(pattern.offset)
            val length = f(pattern.length)
            bindMany(
                destOffset, offset, length,
                f = GeneratedHookHelpersMapPatternClosure7(pattern, destOffset, offset, length),
            )
        }
        is Gasprice -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure8(pattern, value))
        }
        is Extcodesize -> {
            val value = f(pattern.value)
            val addr = f(pattern.addr)
            bindMany(value, addr, f = GeneratedHookHelpersMapPatternClosure9(pattern, value, addr))
        }
        is Extcodecopy -> {
            // Here addr is mapped first, whereas Extcodesize and Extcodehash map value before
            // addr. Each branch follows its own pattern's field order, so an f that records or
            // reports as it goes sees the parameters in that order.
            val addr = f(pattern.addr)
            val destOffset = f(pattern.destOffset)
            val offset = f(pattern.offset)
            val length = f(pattern.length)
            bindMany(
                addr, destOffset, offset, length,
                f = GeneratedHookHelpersMapPatternClosure10(pattern, addr, destOffset, offset, length),
            )
        }
        is Extcodehash -> {
            val value = f(pattern.value)
            val addr = f(pattern.addr)
            bindMany(value, addr, f = GeneratedHookHelpersMapPatternClosure11(pattern, value, addr))
        }
        is Blockhash -> {
            val value = f(pattern.value)
            val blockNum = f(pattern.blockNum)
            bindMany(value, blockNum, f = GeneratedHookHelpersMapPatternClosure12(pattern, value, blockNum))
        }
        is Coinbase -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure13(pattern, value))
        }
        is Timestamp -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure14(pattern, value))
        }
        is Number -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure15(pattern, value))
        }
        is Difficulty -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure16(pattern, value))
        }
        is Gaslimit -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure17(pattern, value))
        }
        is Chainid -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure18(pattern, value))
        }
        is Selfbalance -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure19(pattern, value))
        }
        is Basefee -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure20(pattern, value))
        }
        is Msize -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure21(pattern, value))
        }
        is Gas -> {
            val value = f(pattern.value)
            bindMany(value, f = GeneratedHookHelpersMapPatternClosure22(pattern, value))
        }
        is Log0 -> {
            // Log0 through Log4 differ only in how many topics follow offset and size, from none
            // to four. The topics are mapped from topic1 upward and passed on in that same order.
            val offset = f(pattern.offset)
            val size = f(pattern.size)
            bindMany(offset, size, f = GeneratedHookHelpersMapPatternClosure23(pattern, offset, size))
        }
        is Log1 -> {
            val offset = f(pattern.offset)
            val size = f(pattern.size)
            val topic1 = f(pattern.topic1)
            bindMany(offset, size, topic1, f = GeneratedHookHelpersMapPatternClosure24(pattern, offset, size, topic1))
        }
        is Log2 -> {
            val offset = f(pattern.offset)
            val size = f(pattern.size)
            val topic1 = f(pattern.topic1)
            val topic2 = f(pattern.topic2)
            bindMany(
                offset, size, topic1, topic2,
                f = GeneratedHookHelpersMapPatternClosure25(pattern, offset, size, topic1, topic2),
            )
        }
        is Log3 -> {
            val offset = f(pattern.offset)
            val size = f(pattern.size)
            val topic1 = f(pattern.topic1)
            val topic2 = f(pattern.topic2)
            val topic3 = f(pattern.topic3)
            bindMany(
                offset, size, topic1, topic2, topic3,
                f = GeneratedHookHelpersMapPatternClosure26(pattern, offset, size, topic1, topic2, topic3),
            )
        }
        is Log4 -> {
            val offset = f(pattern.offset)
            val size = f(pattern.size)
            val topic1 = f(pattern.topic1)
            val topic2 = f(pattern.topic2)
            val topic3 = f(pattern.topic3)
            val topic4 = f(pattern.topic4)
            bindMany(
                offset, size, topic1, topic2, topic3, topic4,
                f = GeneratedHookHelpersMapPatternClosure27(pattern, offset, size, topic1, topic2, topic3, topic4),
            )
        }
        is Create1 -> {
            // Create1 and Create2 share value, callValue, offset and len in that order. Create2
            // adds salt as a fifth result, so its closure takes one more argument.
            val value = f(pattern.value)
            val callValue = f(pattern.callValue)
            val offset = f(pattern.offset)
            val len = f(pattern.len)
            bindMany(
                value, callValue, offset, len,
                f = GeneratedHookHelpersMapPatternClosure28(pattern, value, callValue, offset, len),
            )
        }
        is Create2 -> {
            val value = f(pattern.value)
            val callValue = f(pattern.callValue)
            val offset = f(pattern.offset)
            val len = f(pattern.len)
            val salt = f(pattern.salt)
            bindMany(
                value, callValue, offset, len, salt,
                f = GeneratedHookHelpersMapPatternClosure29(pattern, value, callValue, offset, len, salt),
            )
        }
        is Call -> {
            // The call branches carry the most parameters: Call and Callcode have eight, including
            // callValue, while Delegatecall and Staticcall have seven with no callValue, so their
            // closures take one argument fewer.
            val value = f(pattern.value)
            val gas = f(pattern.gas)
            val addr = f(pattern.addr)
            val callValue = f(pattern.callValue)
            val argsOffset = f(pattern.argsOffset)
            val argsLength = f(pattern.argsLength)
            val retOffset = f(pattern.retOffset)
            val retLength = f(pattern.retLength)
            // All eight results go to bindMany before any copy, so a failure of f on, say,
            // retLength alone keeps the Call pattern from being rebuilt.
            bindMany(
                value, gas, addr, callValue, argsOffset, argsLength, retOffset, retLength,
                f = GeneratedHookHelpersMapPatternClosure30(pattern, value, gas, addr, callValue, argsOffset, argsLength, retOffset, retLength),
            )
        }
        is Callcode -> {
            val value = f(pattern.value)
            val gas = f(pattern.gas)
            val addr = f(pattern.addr)
            val callValue = f(pattern.callValue)
            val argsOffset = f(pattern.argsOffset)
            val argsLength = f(pattern.argsLength)
            val retOffset = f(pattern.retOffset)
            val retLength = f(pattern.retLength)
            bindMany(
                value, gas, addr, callValue, argsOffset, argsLength, retOffset, retLength,
                f = GeneratedHookHelpersMapPatternClosure31(pattern, value, gas, addr, callValue, argsOffset, argsLength, retOffset, retLength),
            )
        }
        is Delegatecall -> {
            val value = f(pattern.value)
            val gas = f(pattern.gas)
            val addr = f(pattern.addr)
            val argsOffset = f(pattern.argsOffset)
            val argsLength = f(pattern.argsLength)
            val retOffset = f(pattern.retOffset)
            val retLength = f(pattern.retLength)
            bindMany(
                value, gas, addr, argsOffset, argsLength, retOffset, retLength,
                f = GeneratedHookHelpersMapPatternClosure32(pattern, value, gas, addr, argsOffset, argsLength, retOffset, retLength),
            )
        }
        is Staticcall -> {
            val value = f(pattern.value)
            val gas = f(pattern.gas)
            val addr = f(pattern.addr)
            val argsOffset = f(pattern.argsOffset)
            val argsLength = f(pattern.argsLength)
            val retOffset = f(pattern.retOffset)
            val retLength = f(pattern.retLength)
            bindMany(
                value, gas, addr, argsOffset, argsLength, retOffset, retLength,
                f = GeneratedHookHelpersMapPatternClosure33(pattern, value, gas, addr, argsOffset, argsLength, retOffset, retLength),
            )
        }
        is Revert -> {
            // Revert maps the same offset and size pair as Log0, each through its own call to f.
            val offset = f(pattern.offset)
            val size = f(pattern.size)
            bindMany(offset, size, f = GeneratedHookHelpersMapPatternClosure34(pattern, offset, size))
        }
        is Selfdestruct -> {
            // Selfdestruct is the only branch with addr and no value. Because the when is an
            // expression with no else, the compiler needs a branch for each subtype, so a new hook
            // type needs a branch and a closure here.
            val addr = f(pattern.addr)
            bindMany(addr, f = GeneratedHookHelpersMapPatternClosure35(pattern, addr))
        }
    }
}
