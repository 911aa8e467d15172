/*
 * Exposes a Java annotation instance as a binding value under an optional class id.
 */
package unnamed

import java.lang.annotation.Annotation

class JavaAnnotationDescriptor(
  classId: ClassId?,
  val annotation: Annotation
) : EnumEntryBase(classId), ValueProvider {
  override val binding: Binding
    get() = Binding(annotation)
}
