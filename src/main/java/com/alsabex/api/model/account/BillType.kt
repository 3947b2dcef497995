package com.alsabex.api.model.account

/** A bill's type: a regular invoice, a sales invoice or a pending invoice. */
enum class BillType { regular, sales, pending }
