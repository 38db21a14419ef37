/*
 * Mutable four-edge offsets plus a gravity, each starting at zero.
 */
package app.geometry

class Insets {
    var left: Int = 0
    var top: Int = 0
    var right: Int = 0
    var bottom: Int = 0
    var gravity: Int = 0
}
