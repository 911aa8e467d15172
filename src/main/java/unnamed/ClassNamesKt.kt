package unnamed

/**
 * JVM name of the class: the package name and the relative class name joined by '.',
 * with nested classes separated by '$'.
 */
val ClassDescriptor2.jvmName: String
  get() {
    return jvmName2
  }

val ClassDescriptor2.jvmName2: String
  get() {
    val base = relativeClassName.asString().replace('.', '$')
    // For example, package a.b with class Outer.Inner gives a.b.Outer$Inner. In the root package
    // it gives Outer$Inner.
    return if (packageFqName.isRoot()) base else "${packageFqName}.$base"
  }
