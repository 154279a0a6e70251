package spec

/**
 * Resolves the type names a spec writes to the canonical names of Solidity's elementary value types.
 */
class TypeResolver {
    private val sized = Regex("(u?int)([1-9][0-9]{0,2})|bytes([1-9][0-9]?)")

    /** The canonical name of [name] (`uint` is `uint256`), or null where it is no elementary value type. */
    fun resolveVMType(name: String): String? {
        if (name == "uint" || name == "int") return "${name}256"
        if (name == "address" || name == "bool") return name
        val (int, bits, bytes) = sized.matchEntire(name)?.destructured ?: return null
        return name.takeIf { if (int.isEmpty()) bytes.toInt() <= 32 else bits.toInt() in 8..256 step 8 }
    }
}
