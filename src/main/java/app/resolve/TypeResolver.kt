@file:JvmName("TypeResolver")

package app.resolve

// Reads a value of the reified type T from the given source.
private inline fun <reified T : Any> resolveTyped(source: ValueSource): T {
    // Reified T is not erased, so its Class is available at runtime.
    return source.read(T::class.java)
}
