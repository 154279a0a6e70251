/*
 * Turns a hook parameter as written in a spec into a VMParam.Named whose type is the resolver's
 * canonical name.
 */
package com.certora.evmverifier.cvl

import spec.TypeResolver
import spec.cvlast.CVLRange
import spec.cvlast.CVLScope
import spec.cvlast.VMParam
import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.asError
import utils.CollectingResult.Companion.lift

/**
 * A hook parameter as the spec declares it, e.g. `uint v`.
 */
data class NamedParam(val type: String, val id: String, val range: CVLRange) {
    /**
     * A type that resolveVMType rejects, such as `uint7`, becomes an error at the parameter's
     * range instead of a parameter.
     */
    fun toNamedVMParam(resolver: TypeResolver, scope: CVLScope): CollectingResult<VMParam.Named, CVLError> =
        resolver.resolveVMType(type)?.let { VMParam.Named(id, it, range).lift() }
            ?: CVLError.General(range, "Unknown type $type of parameter $id").asError()
}
