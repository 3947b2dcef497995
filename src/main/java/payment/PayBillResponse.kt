package payment

/** The reply of a bill payment, as the outstanding bills list reads it. */
typealias PayBillResponse = billing.model.BillPaymentResponse
