/*
 * Implemented by classes that hold an injection component, which the injection code reads.
 */
package unnamed

interface ComponentHolder {
    fun generatedComponent(): Any
}
