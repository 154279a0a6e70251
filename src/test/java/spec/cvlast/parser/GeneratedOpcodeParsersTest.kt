/*
 * Drives handleParse with hand-built parameters and checks where each one lands in the pattern,
 * which errors malformed hooks give and at which range, which hook types are auto-parsed, and how
 * TypeResolver canonicalizes type names.
 */
package spec.cvlast.parser

import com.certora.evmverifier.cvl.HookType
import com.certora.evmverifier.cvl.NamedParam
import spec.TypeResolver
import spec.cvlast.Balance
import spec.cvlast.CVLHookPattern
import spec.cvlast.CVLRange
import spec.cvlast.CVLScope
import spec.cvlast.Call
import spec.cvlast.VMParam
import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * Typechecks opcode hooks through [GeneratedOpcodeParsers], as the spec parser does.
 */
class GeneratedOpcodeParsersTest {
    private val hookRange = CVLRange("spec.cvl", 1, 1)

    /**
     * Each parameter gets its own column, so an error's range shows which parameter it blames.
     */
    private fun param(type: String, id: String, column: Int) = NamedParam(type, id, CVLRange("spec.cvl", 1, column))

    private fun parse(hookType: HookType, valueParam: NamedParam?, vararg params: NamedParam): CollectingResult<CVLHookPattern, CVLError> =
        GeneratedOpcodeParsers.handleParse(TypeResolver(), CVLScope(), hookType, valueParam, params.toList(), hookRange)

    /**
     * Throws ClassCastException if the result holds a value instead.
     */
    private fun errors(result: CollectingResult<CVLHookPattern, CVLError>) =
        (result as CollectingResult.Error).errors

    @Test
    fun `a hook's output and parameters fill their own slots`() {
        // uint resolves to uint256 while address stays as written, and each range is kept from its
        // parameter.
        val balance = parse(HookType.BALANCE, param("uint", "v", 30), param("address", "a", 15)).force()
        assertEquals(
            Balance(VMParam.Named("v", "uint256", CVLRange("spec.cvl", 1, 30)), VMParam.Named("a", "address", CVLRange("spec.cvl", 1, 15))),
            balance,
        )

        val types = listOf("uint", "address", "uint", "uint", "uint", "uint", "uint")
        val params = types.mapIndexed { i, type -> param(type, "p$i", i) }
        // An output already written as uint256 is accepted unchanged.
        val call = parse(HookType.CALL, param("uint256", "rc", 99), *params.toTypedArray()).force() as Call
        val slots = listOf(call.gas, call.addr, call.callValue, call.argsOffset, call.argsLength, call.retOffset, call.retLength)
        assertEquals("rc", call.value.id)
        // Parameter i lands in the i-th declared slot; for example, p1 goes into addr.
        assertEquals(params.map { it.id }, slots.map { it.id })
    }

    @Test
    fun `malformed hooks give errors`() {
        // Shape errors, a missing output here and a wrong count below, are reported at the hook's
        // range.
        assertEquals(
            listOf(CVLError.General(hookRange, "Opcode BALANCE produces a value, but no output was declared")),
            errors(parse(HookType.BALANCE, null, param("address", "a", 15))),
        )
        assertEquals(
            listOf(CVLError.General(hookRange, "Opcode BALANCE expects 1 parameters, got 0")),
            errors(parse(HookType.BALANCE, param("uint", "v", 30))),
        )
        // adress resolves to null, and the error is reported at the parameter's own range.
        assertEquals(
            listOf(CVLError.General(CVLRange("spec.cvl", 1, 15), "Unknown type adress of parameter a")),
            errors(parse(HookType.BALANCE, param("uint", "v", 30), param("adress", "a", 15))),
        )
        // The message names the resolved type uint256, not the written uint.
        assertEquals(
            listOf(CVLError.General(CVLRange("spec.cvl", 1, 15), "Opcode BALANCE expects a to be address, got uint256")),
            errors(parse(HookType.BALANCE, param("uint", "v", 30), param("uint", "a", 15))),
        )
        // Both mismatches are collected, the output first and then the parameters.
        assertEquals(
            listOf(
                CVLError.General(CVLRange("spec.cvl", 1, 30), "Opcode EXTCODEHASH expects h to be bytes32, got uint256"),
                CVLError.General(CVLRange("spec.cvl", 1, 15), "Opcode EXTCODEHASH expects a to be address, got bool"),
            ),
            errors(parse(HookType.EXTCODEHASH, param("uint", "h", 30), param("bool", "a", 15))),
        )
    }

    @Test
    fun `only opcode hooks are auto-parsed`() {
        assertTrue(GeneratedOpcodeParsers.supportsAutoParse(HookType.SELFDESTRUCT))
        assertFalse(GeneratedOpcodeParsers.supportsAutoParse(HookType.SLOAD))
        // A hook that isn't auto-parsed makes handleParse throw rather than return an Error.
        assertFailsWith<UnsupportedOperationException> { parse(HookType.SLOAD, null) }
    }

    @Test
    fun `type names resolve to Solidity's elementary value types`() {
        val resolver = TypeResolver()
        assertEquals(listOf("uint256", "int256", "uint8", "int256", "bytes1", "bytes32", "bool"),
            listOf("uint", "int", "uint8", "int256", "bytes1", "bytes32", "bool").map { resolver.resolveVMType(it) })
        // Each is rejected for its own reason: 7 isn't a multiple of 8, 264 exceeds 256, the regex
        // forbids a leading zero in 08 and 0, 33 exceeds 32, and bytes and string don't match the
        // regex at all.
        listOf("uint7", "uint264", "uint08", "bytes0", "bytes33", "bytes", "string").forEach { assertNull(resolver.resolveVMType(it), it) }
    }
}
