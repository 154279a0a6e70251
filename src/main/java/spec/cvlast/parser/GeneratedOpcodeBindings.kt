/*
 * Type-checks resolved hook parameters against the fixed type of every slot of an opcode and
 * builds the pattern only when all of them match. Every public binding pairs each input with
 * ADDRESS, UINT256 or BYTES32 and passes the pairs to bindSlots. bindSlots maps each pair to the
 * parameter or a located error and lets bindMany gather them, so one call reports every mismatch.
 * The build lambdas then force the inputs in the same order as the pairs and hand them to the
 * pattern constructor.
 */
package spec.cvlast.parser

import spec.cvlast.*
import spec.cvlast.Number
import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.asError
import utils.CollectingResult.Companion.bindMany
import utils.CollectingResult.Companion.lift

/*
 * The bindings that GeneratedOpcodeParsers.handleParse calls, one per opcode: each takes the resolved
 * output (where the opcode has one) and parameters, in slot order, and gives the opcode's pattern.
 */

private const val ADDRESS = "address"
/**
 * Types are compared as plain strings with VMParam.Named.type, which TypeResolver fills with
 * canonical names. A spec's `uint` arrives as uint256 and matches, while `uint128` stays uint128
 * and fails any uint256 slot.
 */
private const val UINT256 = "uint256"
/**
 * Only an exact bytes32 matches; TypeResolver keeps shorter widths such as bytes20 as written, so
 * they fail a BYTES32 slot.
 */
private const val BYTES32 = "bytes32"

/**
 * Checks that each resolved parameter has its slot's type, collecting every mismatch of the hook,
 * and when all match, [build]s the pattern.
 */
private fun <T : GeneratedOpcodeHook> bindSlots(
    opcode: String,
    vararg slots: Pair<CollectingResult<VMParam.Named, CVLError>, String>,
    build: () -> T,
): CollectingResult<T, CVLError> {
    // Every slot is checked before bindMany runs, so a hook with two wrong types reports both. For
    // example, a BALANCE hook with `address v` and `uint a` yields one error that v should be
    // uint256 and another that a should be address.
    val checked = slots.map { (result, type) ->
        val param = result.force()
        if (param.type == type) {
            param.lift()
        } else {
            // The error uses the parameter's own range, so it points at that declaration, and
            // names the opcode string passed in. A `uint8 v` on CALLVALUE gives `Opcode CALLVALUE
            // expects v to be uint256, got uint8`.
            CVLError.General(param.range, "Opcode $opcode expects ${param.id} to be $type, got ${param.type}").asError()
        }
    }
    // Spreading the checked list into bindMany's vararg handles any slot count, from one for
    // ADDRESS to eight for CALL. build is reached only through this lambda, so no pattern is made
    // unless every slot passed.
    return bindMany(*checked.toTypedArray()) { build().lift() }
}

/**
 * Among the bindings whose only slot is value, ADDRESS, ORIGIN, CALLER and COINBASE expect an
 * address and all the others expect a uint256.
 */
fun addressBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Address, CVLError> =
    bindSlots("ADDRESS", value to ADDRESS) { Address(value.force()) }

/**
 * Balance takes the output value as uint256 and the queried account addr as address, in the order
 * that the Balance constructor and mapPattern both use.
 */
fun balanceBinding(
    value: CollectingResult<VMParam.Named, CVLError>,
    addr: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Balance, CVLError> =
    bindSlots("BALANCE", value to UINT256, addr to ADDRESS) { Balance(value.force(), addr.force()) }

fun originBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Origin, CVLError> =
    bindSlots("ORIGIN", value to ADDRESS) { Origin(value.force()) }

fun callerBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Caller, CVLError> =
    bindSlots("CALLER", value to ADDRESS) { Caller(value.force()) }

fun callValueBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<CallValue, CVLError> =
    bindSlots("CALLVALUE", value to UINT256) { CallValue(value.force()) }

fun codesizeBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Codesize, CVLError> =
    bindSlots("CODESIZE", value to UINT256) { Codesize(value.force()) }

/**
 * CODECOPY has no output, so all three slots are operands, each a uint256.
 */
fun codecopyBinding(
    destOffset: CollectingResult<VMParam.Named, CVLError>,
    offset: CollectingResult<VMParam.Named, CVLError>,
    length: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Codecopy, CVLError> =
    bindSlots("CODECOPY", destOffset to UINT256, offset to UINT256, length to UINT256) {
        // The build forces the original inputs rather than the checked list; once every check has
        // passed, they carry the same parameters.
        Codecopy(destOffset.force(), offset.force(), length.force())
    }

fun gaspriceBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Gasprice, CVLError> =
    bindSlots("GASPRICE", value to UINT256) { Gasprice(value.force()) }

fun extcodesizeBinding(
    value: CollectingResult<VMParam.Named, CVLError>,
    addr: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Extcodesize, CVLError> =
    bindSlots("EXTCODESIZE", value to UINT256, addr to ADDRESS) { Extcodesize(value.force(), addr.force()) }

/**
 * Same operands as CODECOPY, with the account address prepended as the first slot.
 */
fun extcodecopyBinding(
    addr: CollectingResult<VMParam.Named, CVLError>,
    destOffset: CollectingResult<VMParam.Named, CVLError>,
    offset: CollectingResult<VMParam.Named, CVLError>,
    length: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Extcodecopy, CVLError> =
    bindSlots("EXTCODECOPY", addr to ADDRESS, destOffset to UINT256, offset to UINT256, length to UINT256) {
        Extcodecopy(addr.force(), destOffset.force(), offset.force(), length.force())
    }

/**
 * The output is a hash, so value expects bytes32 here, unlike the uint256 output of EXTCODESIZE.
 */
fun extcodehashBinding(
    value: CollectingResult<VMParam.Named, CVLError>,
    addr: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Extcodehash, CVLError> =
    bindSlots("EXTCODEHASH", value to BYTES32, addr to ADDRESS) { Extcodehash(value.force(), addr.force()) }

/**
 * A bytes32 output comes first, then the block number operand as uint256.
 */
fun blockhashBinding(
    value: CollectingResult<VMParam.Named, CVLError>,
    blockNum: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Blockhash, CVLError> =
    bindSlots("BLOCKHASH", value to BYTES32, blockNum to UINT256) { Blockhash(value.force(), blockNum.force()) }

fun coinbaseBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Coinbase, CVLError> =
    bindSlots("COINBASE", value to ADDRESS) { Coinbase(value.force()) }

fun timestampBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Timestamp, CVLError> =
    bindSlots("TIMESTAMP", value to UINT256) { Timestamp(value.force()) }

/**
 * Number here is spec.cvlast.Number through the explicit import, not kotlin.Number; its one slot
 * is a uint256 output.
 */
fun numberBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Number, CVLError> =
    bindSlots("NUMBER", value to UINT256) { Number(value.force()) }

fun difficultyBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Difficulty, CVLError> =
    bindSlots("DIFFICULTY", value to UINT256) { Difficulty(value.force()) }

fun gaslimitBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Gaslimit, CVLError> =
    bindSlots("GASLIMIT", value to UINT256) { Gaslimit(value.force()) }

fun chainidBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Chainid, CVLError> =
    bindSlots("CHAINID", value to UINT256) { Chainid(value.force()) }

fun selfbalanceBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Selfbalance, CVLError> =
    bindSlots("SELFBALANCE", value to UINT256) { Selfbalance(value.force()) }

fun basefeeBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Basefee, CVLError> =
    bindSlots("BASEFEE", value to UINT256) { Basefee(value.force()) }

fun msizeBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Msize, CVLError> =
    bindSlots("MSIZE", value to UINT256) { Msize(value.force()) }

fun gasBinding(value: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Gas, CVLError> =
    bindSlots("GAS", value to UINT256) { Gas(value.force()) }

/**
 * The log bindings take offset and size as uint256 and every topic as bytes32. LOG0 has no output
 * and no topics, so only those two slots are checked.
 */
fun log0Binding(
    offset: CollectingResult<VMParam.Named, CVLError>,
    size: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Log0, CVLError> =
    bindSlots("LOG0", offset to UINT256, size to UINT256) { Log0(offset.force(), size.force()) }

fun log1Binding(
    offset: CollectingResult<VMParam.Named, CVLError>,
    size: CollectingResult<VMParam.Named, CVLError>,
    topic1: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Log1, CVLError> =
    bindSlots("LOG1", offset to UINT256, size to UINT256, topic1 to BYTES32) {
        Log1(offset.force(), size.force(), topic1.force())
    }

fun log2Binding(
    offset: CollectingResult<VMParam.Named, CVLError>,
    size: CollectingResult<VMParam.Named, CVLError>,
    topic1: CollectingResult<VMParam.Named, CVLError>,
    topic2: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Log2, CVLError> =
    bindSlots("LOG2", offset to UINT256, size to UINT256, topic1 to BYTES32, topic2 to BYTES32) {
        Log2(offset.force(), size.force(), topic1.force(), topic2.force())
    }

fun log3Binding(
    offset: CollectingResult<VMParam.Named, CVLError>,
    size: CollectingResult<VMParam.Named, CVLError>,
    topic1: CollectingResult<VMParam.Named, CVLError>,
    topic2: CollectingResult<VMParam.Named, CVLError>,
    topic3: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Log3, CVLError> =
    bindSlots("LOG3", offset to UINT256, size to UINT256, topic1 to BYTES32, topic2 to BYTES32, topic3 to BYTES32) {
        Log3(offset.force(), size.force(), topic1.force(), topic2.force(), topic3.force())
    }

/**
 * With six slots listed one per line, the pair order must match the Log4 arguments below: offset
 * and size first, then topic1 through topic4.
 */
fun log4Binding(
    offset: CollectingResult<VMParam.Named, CVLError>,
    size: CollectingResult<VMParam.Named, CVLError>,
    topic1: CollectingResult<VMParam.Named, CVLError>,
    topic2: CollectingResult<VMParam.Named, CVLError>,
    topic3: CollectingResult<VMParam.Named, CVLError>,
    topic4: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Log4, CVLError> =
    bindSlots(
        "LOG4",
        offset to UINT256,
        size to UINT256,
        topic1 to BYTES32,
        topic2 to BYTES32,
        topic3 to BYTES32,
        topic4 to BYTES32,
    ) {
        Log4(
            offset.force(),
            size.force(),
            topic1.force(),
            topic2.force(),
            topic3.force(),
            topic4.force(),
        )
    }

/**
 * The output value is the created address, checked as address; callValue, offset and len are
 * uint256 operands.
 */
fun create1Binding(
    value: CollectingResult<VMParam.Named, CVLError>,
    callValue: CollectingResult<VMParam.Named, CVLError>,
    offset: CollectingResult<VMParam.Named, CVLError>,
    len: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Create1, CVLError> =
    bindSlots("CREATE1", value to ADDRESS, callValue to UINT256, offset to UINT256, len to UINT256) {
        Create1(value.force(), callValue.force(), offset.force(), len.force())
    }

/**
 * CREATE2 repeats the CREATE1 slots and adds a bytes32 salt as the last one.
 */
fun create2Binding(
    value: CollectingResult<VMParam.Named, CVLError>,
    callValue: CollectingResult<VMParam.Named, CVLError>,
    offset: CollectingResult<VMParam.Named, CVLError>,
    len: CollectingResult<VMParam.Named, CVLError>,
    salt: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Create2, CVLError> =
    bindSlots("CREATE2", value to ADDRESS, callValue to UINT256, offset to UINT256, len to UINT256, salt to BYTES32) {
        Create2(value.force(), callValue.force(), offset.force(), len.force(), salt.force())
    }

/**
 * Here value is a uint256 output, as in the other call bindings, and addr is the only address
 * among the eight slots.
 */
fun callBinding(
    value: CollectingResult<VMParam.Named, CVLError>,
    gas: CollectingResult<VMParam.Named, CVLError>,
    addr: CollectingResult<VMParam.Named, CVLError>,
    callValue: CollectingResult<VMParam.Named, CVLError>,
    argsOffset: CollectingResult<VMParam.Named, CVLError>,
    argsLength: CollectingResult<VMParam.Named, CVLError>,
    retOffset: CollectingResult<VMParam.Named, CVLError>,
    retLength: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Call, CVLError> =
    bindSlots(
        "CALL",
        value to UINT256,
        gas to UINT256,
        addr to ADDRESS,
        callValue to UINT256,
        argsOffset to UINT256,
        argsLength to UINT256,
        retOffset to UINT256,
        retLength to UINT256,
    ) {
        // Arguments follow the slot order above exactly; swapping two here would build a Call
        // whose fields were checked against other slots' types.
        Call(
            value.force(),
            gas.force(),
            addr.force(),
            callValue.force(),
            argsOffset.force(),
            argsLength.force(),
            retOffset.force(),
            retLength.force(),
        )
    }

/**
 * CALLCODE checks exactly the same eight slots and types as CALL, in the same order.
 */
fun callcodeBinding(
    value: CollectingResult<VMParam.Named, CVLError>,
    gas: CollectingResult<VMParam.Named, CVLError>,
    addr: CollectingResult<VMParam.Named, CVLError>,
    callValue: CollectingResult<VMParam.Named, CVLError>,
    argsOffset: CollectingResult<VMParam.Named, CVLError>,
    argsLength: CollectingResult<VMParam.Named, CVLError>,
    retOffset: CollectingResult<VMParam.Named, CVLError>,
    retLength: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Callcode, CVLError> =
    bindSlots(
        "CALLCODE",
        value to UINT256,
        gas to UINT256,
        addr to ADDRESS,
        callValue to UINT256,
        argsOffset to UINT256,
        argsLength to UINT256,
        retOffset to UINT256,
        retLength to UINT256,
    ) {
        Callcode(
            value.force(),
            gas.force(),
            addr.force(),
            callValue.force(),
            argsOffset.force(),
            argsLength.force(),
            retOffset.force(),
            retLength.force(),
        )
    }

/**
 * DELEGATECALL and STATICCALL bind seven slots with no callValue, because those EVM opcodes take
 * no value operand; the remaining types match CALL.
 */
fun delegatecallBinding(
    value: CollectingResult<VMParam.Named, CVLError>,
    gas: CollectingResult<VMParam.Named, CVLError>,
    addr: CollectingResult<VMParam.Named, CVLError>,
    argsOffset: CollectingResult<VMParam.Named, CVLError>,
    argsLength: CollectingResult<VMParam.Named, CVLError>,
    retOffset: CollectingResult<VMParam.Named, CVLError>,
    retLength: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Delegatecall, CVLError> =
    bindSlots(
        "DELEGATECALL",
        value to UINT256,
        gas to UINT256,
        addr to ADDRESS,
        argsOffset to UINT256,
        argsLength to UINT256,
        retOffset to UINT256,
        retLength to UINT256,
    ) {
        Delegatecall(
            value.force(),
            gas.force(),
            addr.force(),
            argsOffset.force(),
            argsLength.force(),
            retOffset.force(),
            retLength.force(),
        )
    }

fun staticcallBinding(
    value: CollectingResult<VMParam.Named, CVLError>,
    gas: CollectingResult<VMParam.Named, CVLError>,
    addr: CollectingResult<VMParam.Named, CVLError>,
    argsOffset: CollectingResult<VMParam.Named, CVLError>,
    argsLength: CollectingResult<VMParam.Named, CVLError>,
    retOffset: CollectingResult<VMParam.Named, CVLError>,
    retLength: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Staticcall, CVLError> =
    bindSlots(
        "STATICCALL",
        value to UINT256,
        gas to UINT256,
        addr to ADDRESS,
        argsOffset to UINT256,
        argsLength to UINT256,
        retOffset to UINT256,
        retLength to UINT256,
    ) {
        Staticcall(
            value.force(),
            gas.force(),
            addr.force(),
            argsOffset.force(),
            argsLength.force(),
            retOffset.force(),
            retLength.force(),
        )
    }

/**
 * REVERT has no output; offset and size locate the revert data in memory, and both are uint256.
 */
fun revertBinding(
    offset: CollectingResult<VMParam.Named, CVLError>,
    size: CollectingResult<VMParam.Named, CVLError>,
): CollectingResult<Revert, CVLError> =
    bindSlots("REVERT", offset to UINT256, size to UINT256) { Revert(offset.force(), size.force()) }

/**
 * This is the only binding whose single slot is an operand rather than an output. addr must
 * resolve to address, as with `address a`.
 */
fun selfdestructBinding(addr: CollectingResult<VMParam.Named, CVLError>): CollectingResult<Selfdestruct, CVLError> =
    bindSlots("SELFDESTRUCT", addr to ADDRESS) { Selfdestruct(addr.force()) }
