package nl.solvitec.tba

/**
 * Name of the platform the library runs on; each platform supplies the actual value.
 */
expect fun getPlatform(): String
