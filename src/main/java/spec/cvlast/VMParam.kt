package spec.cvlast

/**
 * A hook parameter whose type is resolved to its canonical VM type name.
 */
sealed class VMParam {
    data class Named(val id: String, val type: String, val range: CVLRange) : VMParam()
}
