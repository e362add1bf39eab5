@file:JvmName("TypeResolver")

package app.resolve

// Reads a value of the reified type T from the given source.
private inline fun <reified T : Any> resolveTyped(h: ValueSource): T {
    // Reified T is not erased, so its Class is available at runtime.
    return h.read(T::class.java)
}
