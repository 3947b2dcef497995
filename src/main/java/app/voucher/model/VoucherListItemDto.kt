/*
 * An immutable value holder for one voucher list entry, with a Long creation timestamp.
 */
package app.voucher.model

data class VoucherListItemDto(
    val title: String,
    val description: String,
    val status: String,
    val id:String,
    val imageUrl: String,
    val validity : String,
    val createdTimeStamp: Long
)
