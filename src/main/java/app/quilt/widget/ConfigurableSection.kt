/*
 * Holds a JSON-mapped configurations object with one nullable flag, backgroundDisabled. It does
 * not override render, so rendering falls back to Section2's logging default. Configurations
 * compares, hashes and prints by that flag alone.
 */
package app.quilt.widget

import json.JsonField

class ConfigurableSection : Section2() {

    @JsonField("configurations")
    public var configurations: Configurations? = null
        private set

     class Configurations {

        @JsonField("backgroundDisabled")
        public val backgroundDisabled: Boolean? = null

        override
        public operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Configurations) return false

            if (backgroundDisabled != other.backgroundDisabled) return false

            return true
        }

        override
        public fun hashCode(): Int {
            // A null flag hashes to 0, so two null-flag instances are equal and hash alike.
            val result = backgroundDisabled?.hashCode() ?: 0
            return result
        }

        override
        public fun toString(): String =
            "Configurations(backgroundDisabled=${backgroundDisabled})"
    }
}
