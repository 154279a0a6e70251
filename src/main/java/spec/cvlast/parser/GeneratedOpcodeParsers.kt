/*
 * Turns a parsed opcode hook declaration into a CVLHookPattern, for each EVM opcode that can be
 * handled by one uniform procedure. supportsAutoParse says which hook types take that path, and
 * handleParse, which must only be given those types, picks one branch per opcode. Each branch
 * first checks the declared output and the parameter count, returning a CVLError through asError
 * when they do not fit. It then converts the output and every input with toNamedVMParam against
 * the same resolver and scope. Finally it hands the converted values to bindMany, with a block
 * that calls that opcode's binding function; no state is kept between calls.
 */
package spec.cvlast.parser

import com.certora.evmverifier.cvl.HookType
import com.certora.evmverifier.cvl.NamedParam
import spec.TypeResolver
import spec.cvlast.CVLHookPattern
import spec.cvlast.CVLRange
import spec.cvlast.CVLScope
import spec.cvlast.typechecker.CVLError
import utils.CollectingResult
import utils.CollectingResult.Companion.asError
import utils.CollectingResult.Companion.bindMany

/** Typechecking logic for the opcodes. Mostly:
 * 1. Type check the inputs
 * 2. Work out the right type-equivalence bindings
 * */
object GeneratedOpcodeParsers {

    /**
     * Returns true for exactly the 35 hook types that have a branch in handleParse, and false for
     * every other type. The two lists must be kept in step. A type added here but not there makes
     * handleParse throw UnsupportedOperationException. A branch added there but not here would
     * never be chosen by callers that test this function first. For example, ADDRESS gives true,
     * while any hook type not named below falls to the else arm and gives false.
     */
    fun supportsAutoParse(hookType: HookType): Boolean = when(hookType) {
        HookType.ADDRESS -> true
        HookType.BALANCE -> true
        HookType.ORIGIN -> true
        HookType.CALLER -> true
        HookType.CALLVALUE -> true
        HookType.CODESIZE -> true
        HookType.CODECOPY -> true
        HookType.GASPRICE -> true
        HookType.EXTCODESIZE -> true
        HookType.EXTCODECOPY -> true
        HookType.EXTCODEHASH -> true
        HookType.BLOCKHASH -> true
        HookType.COINBASE -> true
        HookType.TIMESTAMP -> true
        HookType.NUMBER -> true
        HookType.DIFFICULTY -> true
        HookType.GASLIMIT -> true
        HookType.CHAINID -> true
        HookType.SELFBALANCE -> true
        HookType.BASEFEE -> true
        HookType.MSIZE -> true
        HookType.GAS -> true
        HookType.LOG0 -> true
        HookType.LOG1 -> true
        HookType.LOG2 -> true
        HookType.LOG3 -> true
        HookType.LOG4 -> true
        HookType.CREATE1 -> true
        HookType.CREATE2 -> true
        HookType.CALL -> true
        HookType.CALLCODE -> true
        HookType.DELEGATECALL -> true
        HookType.STATICCALL -> true
        HookType.REVERT -> true
        HookType.SELFDESTRUCT -> true
        else -> false
    }

    /**
     * Builds the hook pattern for one opcode hook. valueParam is the declared output and params
     * are the declared inputs in source order; cvlRange is attached to every error so that it
     * points at the hook declaration. Output and count errors come back at once as a failed
     * CollectingResult. A hook type outside supportsAutoParse is not reported as an error result
     * but as a thrown UnsupportedOperationException, so callers are expected to check
     * supportsAutoParse before calling.
     */
    fun handleParse(
        resolver: TypeResolver,
        scope: CVLScope,
        hookType: HookType,
        valueParam: NamedParam?,
        params: List<NamedParam>,
        cvlRange: CVLRange): CollectingResult<CVLHookPattern, CVLError> {
        // The when is the returned expression, so the bindMany result at the end of a branch
        // becomes the method's result. The early returns inside the branches leave the method
        // directly and skip that final step.
        return when (hookType) {
            // Every opcode that produces a value follows the same four steps: require an output,
            // check the input count, convert the output and then the inputs, and bind. ADDRESS
            // takes no inputs, so only the output is converted and bound.
            HookType.ADDRESS -> {
            // The output is mandatory here. If valueParam is null, the elvis falls into run, and
            // the return inside that lambda is a non-local return from handleParse because run is
            // inline. No later step of the branch runs in that case.
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode ADDRESS produces a value, but no output was declared").asError()
                }
            
            // The count must match exactly, so neither extra nor missing parameters are accepted.
            // This check comes after the output check, so a hook that lacks an output and also has
            // a wrong count reports only the missing output. For ADDRESS with one parameter, the
            // message reads "Opcode ADDRESS expects 0 parameters, got 1".
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode ADDRESS expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            // toNamedVMParam resolves the declared CVL parameter against resolver and scope. Its
            // result, not the raw NamedParam, is what bindMany and the binding function receive.
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            // bindMany receives every converted value, and its block builds the pattern by calling
            // this opcode's binding function with those same values. The argument order must match
            // the binding function's own parameter order, with the output first.
            bindMany(retValVMParam) {
                addressBinding(retValVMParam)
            }
            }
            // BALANCE takes one input, matching the single stack input of the EVM opcode. A
            // BALANCE hook with exactly one parameter passes the count check, and params[0]
            // becomes param0VMParam.
            HookType.BALANCE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode BALANCE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 1
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode BALANCE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            // The output is converted before the input. The bindMany call and the binding call
            // below keep that same order: output, then inputs by index.
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            // params[0] is only read after the size check has passed, so the index cannot go out
            // of bounds. The same holds for every indexed access in the later branches.
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam, param0VMParam) {
                balanceBinding(retValVMParam, param0VMParam)
            }
            }
            // ORIGIN repeats the ADDRESS branch step for step; only the opcode name in the
            // messages and the binding function differ.
            HookType.ORIGIN -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode ORIGIN produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode ORIGIN expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                originBinding(retValVMParam)
            }
            }
            // CALLER has the same shape: a required output and an empty parameter list.
            HookType.CALLER -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode CALLER produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode CALLER expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                callerBinding(retValVMParam)
            }
            }
            // With no declared output, this branch returns the error "Opcode CALLVALUE produces a
            // value, but no output was declared", carrying cvlRange, before the parameters are
            // looked at.
            HookType.CALLVALUE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode CALLVALUE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode CALLVALUE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                callValueBinding(retValVMParam)
            }
            }
            // CODESIZE produces a value and takes no inputs. CODECOPY, just below, is the reverse:
            // it takes inputs and produces no value.
            HookType.CODESIZE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode CODESIZE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode CODESIZE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                codesizeBinding(retValVMParam)
            }
            }
            // CODECOPY produces no value, so this branch has no output step. valueParam is never
            // read, and only the three inputs, as many as the EVM opcode takes from the stack, are
            // checked, converted and bound.
            HookType.CODECOPY -> {
            
            // With no output check, the count check is the only validation. A CODECOPY hook with
            // two parameters gets "Opcode CODECOPY expects 3 parameters, got 2".
            val expectedNumberOfParams = 3
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode CODECOPY expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            // Only inputs are passed on here, so the output slot that value-producing branches put
            // first is absent from both bindMany and the binding call.
            bindMany(param0VMParam, param1VMParam, param2VMParam) {
                codecopyBinding(param0VMParam, param1VMParam, param2VMParam)
            }
            }
            // GASPRICE is another no-input opcode with a required output.
            HookType.GASPRICE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode GASPRICE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode GASPRICE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                gaspriceBinding(retValVMParam)
            }
            }
            // EXTCODESIZE, EXTCODEHASH and BLOCKHASH each take one input and produce one output,
            // the same shape as BALANCE. Each therefore passes two converted values to bindMany:
            // the output, then params[0].
            HookType.EXTCODESIZE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode EXTCODESIZE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 1
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode EXTCODESIZE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam, param0VMParam) {
                extcodesizeBinding(retValVMParam, param0VMParam)
            }
            }
            // EXTCODECOPY is CODECOPY with one more input, four in all, matching the extra address
            // operand the EVM opcode takes. Like CODECOPY, it produces no value, so valueParam is
            // not read.
            HookType.EXTCODECOPY -> {
            
            val expectedNumberOfParams = 4
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode EXTCODECOPY expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            val param3VMParam = 
                params[3].toNamedVMParam(resolver, scope)
            
            // Four inputs and no output means four values reach bindMany and the binding function,
            // in params order.
            bindMany(param0VMParam, param1VMParam, param2VMParam, param3VMParam) {
                extcodecopyBinding(param0VMParam, param1VMParam, param2VMParam, param3VMParam)
            }
            }
            HookType.EXTCODEHASH -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode EXTCODEHASH produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 1
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode EXTCODEHASH expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam, param0VMParam) {
                extcodehashBinding(retValVMParam, param0VMParam)
            }
            }
            // A BLOCKHASH hook with no parameters fails the count check with "Opcode BLOCKHASH
            // expects 1 parameters, got 0", provided an output was declared; otherwise the
            // missing-output error is returned first.
            HookType.BLOCKHASH -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode BLOCKHASH produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 1
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode BLOCKHASH expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam, param0VMParam) {
                blockhashBinding(retValVMParam, param0VMParam)
            }
            }
            // From COINBASE through GAS, every branch is a no-input, one-output opcode. A hook for
            // any of them must declare an output and an empty parameter list.
            HookType.COINBASE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode COINBASE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode COINBASE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                coinbaseBinding(retValVMParam)
            }
            }
            HookType.TIMESTAMP -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode TIMESTAMP produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode TIMESTAMP expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                timestampBinding(retValVMParam)
            }
            }
            HookType.NUMBER -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode NUMBER produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode NUMBER expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                numberBinding(retValVMParam)
            }
            }
            HookType.DIFFICULTY -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode DIFFICULTY produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode DIFFICULTY expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                difficultyBinding(retValVMParam)
            }
            }
            HookType.GASLIMIT -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode GASLIMIT produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode GASLIMIT expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                gaslimitBinding(retValVMParam)
            }
            }
            HookType.CHAINID -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode CHAINID produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode CHAINID expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                chainidBinding(retValVMParam)
            }
            }
            // SELFBALANCE differs from BALANCE only in taking no input. The expected count is 0
            // here against 1 there, and only the output is converted and bound.
            HookType.SELFBALANCE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode SELFBALANCE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode SELFBALANCE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                selfbalanceBinding(retValVMParam)
            }
            }
            HookType.BASEFEE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode BASEFEE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode BASEFEE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                basefeeBinding(retValVMParam)
            }
            }
            HookType.MSIZE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode MSIZE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode MSIZE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                msizeBinding(retValVMParam)
            }
            }
            // GAS is the last no-input opcode that produces a value. The LOG branches after it
            // produce nothing.
            HookType.GAS -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode GAS produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 0
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode GAS expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam) {
                gasBinding(retValVMParam)
            }
            }
            // The LOG opcodes produce no value, so valueParam is not read. LOGn takes n + 2
            // inputs, the two memory operands plus n topics as in the EVM. So LOG0 expects 2, LOG1
            // 3, and so on up to LOG4 with 6.
            HookType.LOG0 -> {
            
            val expectedNumberOfParams = 2
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode LOG0 expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            bindMany(param0VMParam, param1VMParam) {
                log0Binding(param0VMParam, param1VMParam)
            }
            }
            // LOG1 needs 1 + 2 = 3 inputs. A LOG1 hook written with only the two memory parameters
            // gets "Opcode LOG1 expects 3 parameters, got 2".
            HookType.LOG1 -> {
            
            val expectedNumberOfParams = 3
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode LOG1 expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            bindMany(param0VMParam, param1VMParam, param2VMParam) {
                log1Binding(param0VMParam, param1VMParam, param2VMParam)
            }
            }
            // LOG2 needs 2 + 2 = 4 inputs. All four are converted in index order before binding.
            HookType.LOG2 -> {
            
            val expectedNumberOfParams = 4
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode LOG2 expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            val param3VMParam = 
                params[3].toNamedVMParam(resolver, scope)
            
            bindMany(param0VMParam, param1VMParam, param2VMParam, param3VMParam) {
                log2Binding(param0VMParam, param1VMParam, param2VMParam, param3VMParam)
            }
            }
            // LOG3 needs 3 + 2 = 5 inputs, and param0 through param4 reach log3Binding in that
            // order.
            HookType.LOG3 -> {
            
            val expectedNumberOfParams = 5
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode LOG3 expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            val param3VMParam = 
                params[3].toNamedVMParam(resolver, scope)
            
            val param4VMParam = 
                params[4].toNamedVMParam(resolver, scope)
            
            bindMany(param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam) {
                log3Binding(param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam)
            }
            }
            // LOG4 is the largest LOG form, with 4 + 2 = 6 inputs. The six converted values go to
            // bindMany and log4Binding in the same index order.
            HookType.LOG4 -> {
            
            val expectedNumberOfParams = 6
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode LOG4 expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            val param3VMParam = 
                params[3].toNamedVMParam(resolver, scope)
            
            val param4VMParam = 
                params[4].toNamedVMParam(resolver, scope)
            
            val param5VMParam = 
                params[5].toNamedVMParam(resolver, scope)
            
            bindMany(param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam) {
                log4Binding(param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam)
            }
            }
            // CREATE1 requires an output and three inputs, as many as the EVM CREATE opcode takes
            // from the stack.
            HookType.CREATE1 -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode CREATE1 produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 3
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode CREATE1 expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            // With the output first, bindMany receives four values here, one more than the input
            // count.
            bindMany(retValVMParam, param0VMParam, param1VMParam, param2VMParam) {
                create1Binding(retValVMParam, param0VMParam, param1VMParam, param2VMParam)
            }
            }
            // CREATE2 adds one input to CREATE1, four in all, which corresponds to the salt
            // operand of the EVM opcode. It still requires an output.
            HookType.CREATE2 -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode CREATE2 produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 4
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode CREATE2 expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            val param3VMParam = 
                params[3].toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam) {
                create2Binding(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam)
            }
            }
            // CALL needs an output and seven inputs, as many as the EVM opcode takes from the
            // stack. The output is bound first, so eight values reach bindMany.
            HookType.CALL -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode CALL produces a value, but no output was declared").asError()
                }
            
            // For example, a CALL hook declared with six parameters, the DELEGATECALL form, fails
            // here with "Opcode CALL expects 7 parameters, got 6".
            val expectedNumberOfParams = 7
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode CALL expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            val param3VMParam = 
                params[3].toNamedVMParam(resolver, scope)
            
            val param4VMParam = 
                params[4].toNamedVMParam(resolver, scope)
            
            val param5VMParam = 
                params[5].toNamedVMParam(resolver, scope)
            
            val param6VMParam = 
                params[6].toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam, param6VMParam) {
                callBinding(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam, param6VMParam)
            }
            }
            // CALLCODE has the same shape as CALL, seven inputs plus a required output. Only its
            // messages and binding function differ.
            HookType.CALLCODE -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode CALLCODE produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 7
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode CALLCODE expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            val param3VMParam = 
                params[3].toNamedVMParam(resolver, scope)
            
            val param4VMParam = 
                params[4].toNamedVMParam(resolver, scope)
            
            val param5VMParam = 
                params[5].toNamedVMParam(resolver, scope)
            
            val param6VMParam = 
                params[6].toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam, param6VMParam) {
                callcodeBinding(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam, param6VMParam)
            }
            }
            // DELEGATECALL and STATICCALL take six inputs, one fewer than CALL and CALLCODE,
            // matching the EVM forms that take no value operand. They still require an output.
            HookType.DELEGATECALL -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode DELEGATECALL produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 6
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode DELEGATECALL expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            val param3VMParam = 
                params[3].toNamedVMParam(resolver, scope)
            
            val param4VMParam = 
                params[4].toNamedVMParam(resolver, scope)
            
            val param5VMParam = 
                params[5].toNamedVMParam(resolver, scope)
            
            // Seven values reach bindMany here: the output and six inputs.
            bindMany(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam) {
                delegatecallBinding(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam)
            }
            }
            // STATICCALL has the same shape as DELEGATECALL: six inputs, a required output, and
            // its own binding function.
            HookType.STATICCALL -> {
            val retVal = 
                valueParam ?: run {
                    return CVLError.General(cvlRange, "Opcode STATICCALL produces a value, but no output was declared").asError()
                }
            
            val expectedNumberOfParams = 6
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode STATICCALL expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val retValVMParam = 
                retVal.toNamedVMParam(resolver, scope)
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            val param2VMParam = 
                params[2].toNamedVMParam(resolver, scope)
            
            val param3VMParam = 
                params[3].toNamedVMParam(resolver, scope)
            
            val param4VMParam = 
                params[4].toNamedVMParam(resolver, scope)
            
            val param5VMParam = 
                params[5].toNamedVMParam(resolver, scope)
            
            bindMany(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam) {
                staticcallBinding(retValVMParam, param0VMParam, param1VMParam, param2VMParam, param3VMParam, param4VMParam, param5VMParam)
            }
            }
            // REVERT produces no value and takes two inputs, the EVM memory offset and size.
            // valueParam is not read, so only the count is validated.
            HookType.REVERT -> {
            
            val expectedNumberOfParams = 2
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode REVERT expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            val param1VMParam = 
                params[1].toNamedVMParam(resolver, scope)
            
            bindMany(param0VMParam, param1VMParam) {
                revertBinding(param0VMParam, param1VMParam)
            }
            }
            // SELFDESTRUCT is the last supported opcode, with one input and no output. Any hook
            // type not handled above reaches the else arm, which throws
            // UnsupportedOperationException naming the type instead of returning an error result.
            HookType.SELFDESTRUCT -> {
            
            val expectedNumberOfParams = 1
            if (params.size != expectedNumberOfParams) {
                return CVLError.General(cvlRange, "Opcode SELFDESTRUCT expects $expectedNumberOfParams parameters, got ${params.size}").asError()
            }
            
            val param0VMParam = 
                params[0].toNamedVMParam(resolver, scope)
            
            // The single converted input is the only argument both to bindMany and to the binding
            // function.
            bindMany(param0VMParam) {
                selfdestructBinding(param0VMParam)
            }
            }
            else -> throw UnsupportedOperationException("cannot auto parse $hookType")
        }
        
    }

}
