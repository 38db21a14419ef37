package defaults

/**
 * const values are inlined into callers, so changing one needs those callers rebuilt.
 */
object AdDefaults {
    /** Stored config update time that means "never updated". */
    const val updateTime: Long = 0L
}
