package spec.cvlast.typechecker

import spec.cvlast.CVLRange

/**
 * An error found while typechecking a spec, at the place in the spec where it stands.
 */
sealed class CVLError {
    data class General(val range: CVLRange, val message: String) : CVLError()
}
