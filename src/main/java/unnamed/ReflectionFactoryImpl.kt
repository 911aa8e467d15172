/*
 * Open factory for the kotlin.jvm.internal reflection types. Class and package requests wrap the
 * Java Class in KotlinClassReference or ClassReferenceImpl. Function and property references are
 * returned unchanged as their reflective interfaces. Lambdas are rendered from their first generic
 * interface.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.TypeReference

internal open class ReflectionFactoryImpl {
    open fun makeKotlinClass(jClass: Class<*>): KotlinClass = KotlinClassReference(jClass)

    open fun makePackageReference(jClass: Class<*>, name: String?): DeclarationContainer = ClassReferenceImpl(jClass, name)

    /**
     * The prefix "kotlin.jvm.functions." is 21 characters long, so
     * "kotlin.jvm.functions.Function1<A, B>" becomes "Function1<A, B>". Any other description is
     * returned as it is. genericInterfaces[0] throws if the class implements no interface.
     */
    open fun renderLambda(function: FunctionBase<*>): String {
        val type = function.javaClass.genericInterfaces[0]
        val description = type.toString()
        return if (description.startsWith("kotlin.jvm.functions.")) description.substring(21) else description
    }

    /**
     * Treats the Lambda as a FunctionBase and reuses the rendering above.
     */
    open fun renderLambda(lambda: Lambda<*>): String = renderLambda(lambda as FunctionBase<*>)

    open fun makeTypeReference(
        classifier: Classifier?,
        arguments: List<TypeProjection>,
        isMarkedNullable: Boolean
    ): KotlinType =
        TypeReference(classifier, arguments, isMarkedNullable)

    open fun function(reference: FunctionReference): KotlinFunction = reference

    open fun mutableProperty1(reference: MutablePropertyReference1): MutableProperty1 = reference

    open fun property0(reference: PropertyReference0): Property0 = reference

    open fun property1(reference: PropertyReference1): Property1 = reference


}
