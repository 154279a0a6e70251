package spec.cvlast

/**
 * A place in a spec file.
 */
data class CVLRange(val file: String, val line: Int, val column: Int)
