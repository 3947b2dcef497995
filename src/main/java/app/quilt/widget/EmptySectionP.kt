/*
 * Adds no members, so render falls back to Section2's logging default.
 */
package app.quilt.widget

class EmptySectionP: Section2() {

}
