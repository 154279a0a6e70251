/*
 * Checks that mapPattern applies a function to every parameter of an EXTCODECOPY pattern, keeps
 * each result in its own slot, and gathers the errors of all fields.
 */
package spec.cvlast

import com.certora.evmverifier.cvl.HookType
import com.certora.evmverifier.cvl.NamedParam
import spec.TypeResolver
import spec.cvlast.parser.GeneratedOpcodeParsers
import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.asError
import utils.CollectingResult.Companion.lift
import kotlin.test.Test
import kotlin.test.assertEquals

/**
 * Maps the parameters of a pattern that [GeneratedOpcodeParsers] typechecked through [GeneratedHookHelpers.mapPattern].
 */
class GeneratedHookHelpersTest {
    /**
     * Columns 0 to 3 give each parameter its own range. force and the cast fail when the class is
     * constructed if typechecking does.
     */
    private val extcodecopy = GeneratedOpcodeParsers.handleParse(
        TypeResolver(), CVLScope(), HookType.EXTCODECOPY, null,
        listOf("address" to "a", "uint" to "d", "uint" to "o", "uint" to "l").mapIndexed { i, (type, id) ->
            NamedParam(type, id, CVLRange("spec.cvl", 2, i))
        },
        CVLRange("spec.cvl", 2, 0),
    ).force() as Extcodecopy

    @Test
    fun `mapping renames each parameter in its own slot`() {
        val expected = with(extcodecopy) {
            // The constructor order addr, destOffset, offset, length matches the declared
            // parameter order.
            Extcodecopy(addr.copy(id = "a2"), destOffset.copy(id = "d2"), offset.copy(id = "o2"), length.copy(id = "l2"))
        }
        assertEquals(expected, GeneratedHookHelpers.mapPattern(extcodecopy) { it.copy(id = it.id + "2").lift() }.force())
    }

    @Test
    fun `mapping collects the errors of every field`() {
        val result = GeneratedHookHelpers.mapPattern(extcodecopy) {
            // d, o and l resolve to uint256 and a resolves to address, so only d and l fail.
            if (it.type == "uint256" && it.id != "o") CVLError.General(it.range, "no ${it.id}").asError() else it.lift()
        }
        // Both errors appear in field order, which shows that mapping doesn't stop at the first
        // failure.
        assertEquals(listOf("no d", "no l"), (result as CollectingResult.Error).errors.map { (it as CVLError.General).message })
    }
}
