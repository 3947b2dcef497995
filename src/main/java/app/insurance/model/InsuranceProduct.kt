/*
 * Plain product record with integer ids; it does not extend InsuranceItem.
 */
package app.insurance.model

data class InsuranceProduct(
    val id: Int,
    val policyId: Int,
    val name: String,
    val model: String,
    val brand: String,
    val code: String
)
