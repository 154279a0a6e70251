package spec.cvlast

/**
 * A typechecked hook pattern: what a hook matches, with the parameters it binds.
 */
sealed interface CVLHookPattern

/**
 * The pattern of an opcode hook; each field is a declared parameter, in its slot.
 */
sealed interface GeneratedOpcodeHook : CVLHookPattern

/** `hook ADDRESS() address value` */
data class Address(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook BALANCE(address addr) uint value` */
data class Balance(val value: VMParam.Named, val addr: VMParam.Named) : GeneratedOpcodeHook

/** `hook ORIGIN() address value` */
data class Origin(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook CALLER() address value` */
data class Caller(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook CALLVALUE() uint value` */
data class CallValue(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook CODESIZE() uint value` */
data class Codesize(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook CODECOPY(uint destOffset, uint offset, uint length)` */
data class Codecopy(
    val destOffset: VMParam.Named,
    val offset: VMParam.Named,
    val length: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook GASPRICE() uint value` */
data class Gasprice(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook EXTCODESIZE(address addr) uint value` */
data class Extcodesize(val value: VMParam.Named, val addr: VMParam.Named) : GeneratedOpcodeHook

/** `hook EXTCODECOPY(address addr, uint destOffset, uint offset, uint length)` */
data class Extcodecopy(
    val addr: VMParam.Named,
    val destOffset: VMParam.Named,
    val offset: VMParam.Named,
    val length: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook EXTCODEHASH(address addr) bytes32 value` */
data class Extcodehash(val value: VMParam.Named, val addr: VMParam.Named) : GeneratedOpcodeHook

/** `hook BLOCKHASH(uint blockNum) bytes32 value` */
data class Blockhash(val value: VMParam.Named, val blockNum: VMParam.Named) : GeneratedOpcodeHook

/** `hook COINBASE() address value` */
data class Coinbase(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook TIMESTAMP() uint value` */
data class Timestamp(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook NUMBER() uint value` */
data class Number(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook DIFFICULTY() uint value` */
data class Difficulty(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook GASLIMIT() uint value` */
data class Gaslimit(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook CHAINID() uint value` */
data class Chainid(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook SELFBALANCE() uint value` */
data class Selfbalance(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook BASEFEE() uint value` */
data class Basefee(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook MSIZE() uint value` */
data class Msize(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook GAS() uint value` */
data class Gas(val value: VMParam.Named) : GeneratedOpcodeHook

/** `hook LOG0(uint offset, uint size)` */
data class Log0(val offset: VMParam.Named, val size: VMParam.Named) : GeneratedOpcodeHook

/** `hook LOG1(uint offset, uint size, bytes32 topic1)` */
data class Log1(val offset: VMParam.Named, val size: VMParam.Named, val topic1: VMParam.Named) : GeneratedOpcodeHook

/** `hook LOG2(uint offset, uint size, bytes32 topic1, bytes32 topic2)` */
data class Log2(
    val offset: VMParam.Named,
    val size: VMParam.Named,
    val topic1: VMParam.Named,
    val topic2: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook LOG3(uint offset, uint size, bytes32 topic1, bytes32 topic2, bytes32 topic3)` */
data class Log3(
    val offset: VMParam.Named,
    val size: VMParam.Named,
    val topic1: VMParam.Named,
    val topic2: VMParam.Named,
    val topic3: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook LOG4(uint offset, uint size, bytes32 topic1, bytes32 topic2, bytes32 topic3, bytes32 topic4)` */
data class Log4(
    val offset: VMParam.Named,
    val size: VMParam.Named,
    val topic1: VMParam.Named,
    val topic2: VMParam.Named,
    val topic3: VMParam.Named,
    val topic4: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook CREATE1(uint callValue, uint offset, uint len) address value` */
data class Create1(
    val value: VMParam.Named,
    val callValue: VMParam.Named,
    val offset: VMParam.Named,
    val len: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook CREATE2(uint callValue, uint offset, uint len, bytes32 salt) address value` */
data class Create2(
    val value: VMParam.Named,
    val callValue: VMParam.Named,
    val offset: VMParam.Named,
    val len: VMParam.Named,
    val salt: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook CALL(uint gas, address addr, uint callValue, uint argsOffset, uint argsLength, uint retOffset, uint retLength) uint value` */
data class Call(
    val value: VMParam.Named,
    val gas: VMParam.Named,
    val addr: VMParam.Named,
    val callValue: VMParam.Named,
    val argsOffset: VMParam.Named,
    val argsLength: VMParam.Named,
    val retOffset: VMParam.Named,
    val retLength: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook CALLCODE(uint gas, address addr, uint callValue, uint argsOffset, uint argsLength, uint retOffset, uint retLength) uint value` */
data class Callcode(
    val value: VMParam.Named,
    val gas: VMParam.Named,
    val addr: VMParam.Named,
    val callValue: VMParam.Named,
    val argsOffset: VMParam.Named,
    val argsLength: VMParam.Named,
    val retOffset: VMParam.Named,
    val retLength: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook DELEGATECALL(uint gas, address addr, uint argsOffset, uint argsLength, uint retOffset, uint retLength) uint value` */
data class Delegatecall(
    val value: VMParam.Named,
    val gas: VMParam.Named,
    val addr: VMParam.Named,
    val argsOffset: VMParam.Named,
    val argsLength: VMParam.Named,
    val retOffset: VMParam.Named,
    val retLength: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook STATICCALL(uint gas, address addr, uint argsOffset, uint argsLength, uint retOffset, uint retLength) uint value` */
data class Staticcall(
    val value: VMParam.Named,
    val gas: VMParam.Named,
    val addr: VMParam.Named,
    val argsOffset: VMParam.Named,
    val argsLength: VMParam.Named,
    val retOffset: VMParam.Named,
    val retLength: VMParam.Named,
) : GeneratedOpcodeHook

/** `hook REVERT(uint offset, uint size)` */
data class Revert(val offset: VMParam.Named, val size: VMParam.Named) : GeneratedOpcodeHook

/** `hook SELFDESTRUCT(address addr)` */
data class Selfdestruct(val addr: VMParam.Named) : GeneratedOpcodeHook
