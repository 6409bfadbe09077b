/*
 * Supplies the JVM target's actual getPlatform, always returning the fixed string "Jvm".
 */
package nl.solvitec.tba

private val platform: String = "Jvm"

actual fun getPlatform(): String = platform
