/*
 * Carries annotations for a field descriptor tied to its corresponding property descriptor.
 */
package unnamed

class AnnotatedPropertyDescriptor(
  annotations: Annotations,
  val correspondingProperty: PropertyDescriptor
) : AnnotatedImpl(annotations), FieldDescriptor {
}
