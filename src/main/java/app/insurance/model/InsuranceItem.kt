/*
 * Base for insurance entries, exposing a string id and integer kind.
 */
package app.insurance.model

abstract class InsuranceItem {
    abstract val id: String
    abstract val kind: Int
}
