/*
 * A TypeResolver subtype that adds no members of its own.
 */
package unnamed

interface DescriptorTypeProvider : TypeResolver
