/*
 * Parses a raw bills response body as JSON into an ActionModel that holds a bill history list and
 * an optional credit cap. Each known top-level section is read with the org.json opt accessors, so
 * a missing or mistyped key yields null, false, 0 or "" and its block is skipped instead of
 * throwing. The credit cap and the entries from "pending" and "bills" are the values passed to the
 * returned model; the pending entry comes first, then the bills in array order.
 */
package com.alsabex.selfcare.model.bills

import account.json.AccountParser
import app.referral.ActionModel
import app.referral.ChargeItem
import app.referral.CreditCap
import com.alsabex.api.model.account.BillHistoryModel
import device.DateFormatter
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

object BillsRepositoryGetBills1: Function1<Response<ResponseBody>, ActionModel> {
    override fun invoke(response: Response<ResponseBody>): ActionModel {
        // string() reads the whole body and closes it, so the body cannot be read a second time
        // after this call.
        val billsResponse = response.body()?.string()
        val billsJson = JSONObject(billsResponse)

        // Stays null unless a "creditCap" object is present; declared as var because it is
        // assigned inside the let block below.
        var creditCap: CreditCap? = null
        val bills: ArrayList<BillHistoryModel> = ArrayList()

        // creditCap
        val creditCapObject = billsJson.optJSONObject("creditCap")
        creditCapObject?.let {
            // optBoolean yields false when the key is missing or not a boolean, so an absent flag
            // reads as no payment required.
            val paymentRequired = it.optBoolean("paymentRequired")
            // Any of these three amounts can be null when its key is missing; each is handed to
            // AccountParser.parsePrice as is.
            val outstandingAmount = it.optJSONObject("outstandingAmount")
            val paymentAmount = it.optJSONObject("paymentAmount")
            val paidAmount = it.optJSONObject("paidAmount")
            creditCap = CreditCap(
                paymentRequired,
                AccountParser.parsePrice(outstandingAmount),
                AccountParser.parsePrice(paymentAmount),
                AccountParser.parsePrice(paidAmount)
            )
        }

        // waivers
        val waiversObject = billsJson.optJSONObject("waivers")
        waiversObject?.let {
            val paid = it.optJSONObject("paid")
            paid?.let {
                AccountParser.parsePrice(paid)
            }
        }

        // overpayment
        val overpaymentObject = billsJson.optJSONObject("overpayment")
        AccountParser.parsePrice(overpaymentObject)

        // instant_charges
        val instantChargesObject = billsJson.optJSONObject("instant_charges")
        instantChargesObject?.let {
            val paid = AccountParser.parsePrice(it.optJSONObject("paid"))
            val label = it.optString("label")
            val list = it.optJSONArray("list")
            val items = arrayListOf<ChargeItem>()
            // A missing or non-array "list" gives a length of 0, so the loop runs zero times;
            // entries that are not objects come back null from optJSONObject and are skipped.
            for (i in 0 until (list?.length() ?: 0)) {
                val itemObject = list?.optJSONObject(i)
                itemObject?.let {
                    val id = it.optString("id")
                    val labelChargeItem = it.optString("label")
                    val date = it.optString("date")
                    // Instant charge entries take their price from the "paid" key, whereas
                    // one-time charge entries below read "price".
                    val price = it.optJSONObject("paid")
                    val item = ChargeItem(
                        id,
                        labelChargeItem,
                        AccountParser.parsePrice(price),
                        DateFormatter.parse(date)
                    )
                    items.add(item)
                }
            }
        }


        // one_time_charges
        val oneTimeChargesObject = billsJson.optJSONObject("one_time_charges")
        oneTimeChargesObject?.let {
            val paid = AccountParser.parsePrice(it.optJSONObject("paid"))
            val label = it.optString("label")
            val otc_list = it.optJSONArray("list")
            val items = arrayListOf<ChargeItem>()
            // Same bounds as the instant charges loop: a missing list means no iterations and
            // non-object entries are skipped.
            for (i in 0 until (otc_list?.length() ?: 0)) {
                val itemObject = otc_list?.optJSONObject(i)
                itemObject?.let {
                    val id = it.optString("id")
                    val labelChargeItem = it.optString("label")
                    val date = it.optString("date")
                    val price = it.optJSONObject("price")
                    val item = ChargeItem(
                        id,
                        labelChargeItem,
                        AccountParser.parsePrice(price),
                        DateFormatter.parse(date)
                    )
                    items.add(item)
                }
            }
        }


        // refunds
        val refundsObject = billsJson.optJSONObject("refunds")
        refundsObject?.let {
            val paid = AccountParser.parsePrice(it.optJSONObject("paid"))
            val label = it.optString("label")
        }


        // pending
        val pendingObject = billsJson.optJSONObject("pending")
        // The result is null-checked, so a missing or unparsable "pending" section adds nothing;
        // when present it becomes index 0 of the list.
        val pendingBill = AccountParser.parseBillHistory(pendingObject)
        pendingBill?.let {
            bills.add(pendingBill)
        }


        // bills
        val billsArray = billsJson.optJSONArray("bills")
        billsArray?.let {
            for (i in 0 until it.length()) {
                // Indexes billsArray, the same array as it, so every element in 0 until length is
                // visited and non-object elements reach parseBillHistory as null.
                val element = billsArray.optJSONObject(i)
                val bill = AccountParser.parseBillHistory(element)
                // Only non-null parse results are kept, so the list can be shorter than the JSON
                // array.
                bill?.let {
                    bills.add(it)
                }
            }
        }


        // bills_info
        val billsInfoObject = billsJson.optJSONObject("bills_info")
        billsInfoObject?.let {
            val currentBillingCycleObject = it.optJSONObject("current_billing_cycle")
            currentBillingCycleObject?.let {
                val startDateFormatter = DateFormatter.parse(it.optString("start_date"))
                val endDateFormatter = DateFormatter.parse(it.optString("end_date"))
            }

            // current_basic_bill
            val currentBasicObject = it.optJSONObject("current_basic_bill")
            currentBasicObject?.let {
                val basicBill = AccountParser.parsePrice(it.optJSONObject("price"))
            }

            val activatedDate = it.optString("activated_date")
            val activatedDateFormatter = DateFormatter.parse(activatedDate)

            // optInt yields 0 for a missing duration, and optString yields "" for missing dates,
            // which is what DateFormatter.parse then receives.
            val processingDuration = it.optInt("bill_processing_duration")
            val currentDate = it.optString("current_date")
            val currentDateFormat = DateFormatter.parse(currentDate)
            val firstBill = it.optBoolean("first_bill")
            val descriptionInfo = it.optString("bills_info_description")
            val disclaimerText = it.optString("disclaimer_text")
            val current_extra = it.optJSONObject("current_extra")
            current_extra?.let {
                it.optJSONObject("calls")?.let {
                    AccountParser.parseExtraAddon(it)
                }

                it.optJSONObject("data")?.let {
                    AccountParser.parseExtraAddon(it)
                }

                it.optJSONObject("sms")?.let {
                    AccountParser.parseExtraAddon(it)
                }
            }
        }
        // bills can be empty and creditCap null when the response lacks those sections.
        return ActionModel(
            bills,
            creditCap
        )
    }
}
