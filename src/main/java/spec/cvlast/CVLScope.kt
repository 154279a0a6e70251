package spec.cvlast

/**
 * The scope a hook is typechecked in, handed in by the spec parser.
 */
class CVLScope
