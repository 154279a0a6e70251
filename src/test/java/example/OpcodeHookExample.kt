/*
 * Typechecks a few opcode hooks through handleParse and prints each outcome, then renames the
 * parameters of the BALANCE pattern through mapPattern.
 */
package example

import com.certora.evmverifier.cvl.HookType
import com.certora.evmverifier.cvl.NamedParam
import spec.TypeResolver
import spec.cvlast.CVLRange
import spec.cvlast.CVLScope
import spec.cvlast.GeneratedHookHelpers
import spec.cvlast.GeneratedOpcodeHook
import spec.cvlast.parser.GeneratedOpcodeParsers
import utils.CollectingResult.Companion.lift

/**
 * The callers' part: typechecks a few opcode hooks as a spec parser would, and renames the parameters of one.
 */
fun main() {
    val resolver = TypeResolver()
    val scope = CVLScope()
    val range = CVLRange("example.cvl", 1, 1)
    // Every parameter shares one range, so the errors printed here can't be told apart by
    // position.
    fun param(type: String, id: String) = NamedParam(type, id, range)

    val balance = GeneratedOpcodeParsers.handleParse(resolver, scope, HookType.BALANCE, param("uint", "v"), listOf(param("address", "a")), range)
    println("hook BALANCE(address a) uint v: $balance")
    // LOG1 declares no output, so its value parameter is null.
    val log1 = GeneratedOpcodeParsers.handleParse(
        resolver, scope, HookType.LOG1, null, listOf(param("uint", "offset"), param("uint", "size"), param("bytes32", "t")), range,
    )
    println("hook LOG1(uint offset, uint size, bytes32 t): $log1")
    // This puts bool in the address slot, so it is expected to print an Error rather than a
    // pattern.
    val wrong = GeneratedOpcodeParsers.handleParse(resolver, scope, HookType.BALANCE, param("uint", "v"), listOf(param("bool", "a")), range)
    println("hook BALANCE(bool a) uint v: $wrong")

    println("supportsAutoParse(BALANCE) = ${GeneratedOpcodeParsers.supportsAutoParse(HookType.BALANCE)}")
    // SLOAD is not an opcode hook, and the parser test shows that handleParse throws
    // UnsupportedOperationException for it.
    println("supportsAutoParse(SLOAD) = ${GeneratedOpcodeParsers.supportsAutoParse(HookType.SLOAD)}")

    // force throws if BALANCE failed to typecheck. Each parameter's id gains a prefix, so v
    // becomes renamed_v.
    val renamed = GeneratedHookHelpers.mapPattern(balance.force() as GeneratedOpcodeHook) { it.copy(id = "renamed_${it.id}").lift() }
    println("BALANCE renamed: $renamed")
}
